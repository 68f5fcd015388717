/*
 * A star bar that starts at five and sets its score from the cell the finger is lifted over.
 */
package com.car.cjj.android.ui.carservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可点选的五星评分条, 默认五星
 */
public class ViewStarBar extends StarBar {

    public ViewStarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        starMark = COUNT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            float size = Math.min(getHeight(), getWidth() / (float) COUNT);
            // e.g. size 60 and x 130 give 2 + 1 = 3. A lift past the fifth cell is clamped to 5 by
            // setStarMark.
            setStarMark((int) (event.getX() / size) + 1);
        }
        return true;
    }
}
