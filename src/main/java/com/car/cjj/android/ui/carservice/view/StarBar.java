/*
 * Draws five circles in a row and fills the leading ones in orange to show a score from 0 to 5.
 * Setting the score clamps it and redraws.
 */
package com.car.cjj.android.ui.carservice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 五星评分条 (只显示)
 */
public class StarBar extends View {
    protected static final int COUNT = 5;
    protected float starMark;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarMark(float mark) {
        // e.g. 7 gives 5 and -1 gives 0.
        starMark = Math.max(0, Math.min(COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each cell is square. e.g. a 500 by 60 px view gives size 60, radius 24 and centres at
        // 30, 90, ..., 270, so the row is left-aligned.
        float size = Math.min(getHeight(), getWidth() / (float) COUNT);
        float r = size * 0.4f;
        for (int i = 0; i < COUNT; i++) {
            // Fractions round up: with a score of 2.5, cells 0, 1 and 2 are filled.
            paint.setColor(i < starMark ? Color.rgb(255, 170, 0) : Color.LTGRAY);
            canvas.drawCircle(size * i + size / 2, size / 2, r, paint);
        }
    }
}
