/*
 * Draws a grey cover with a centred prompt over the image until the first drag or lift, then
 * removes the cover for good, since nothing here resets the flag.
 */
package com.car.cjj.android.ui.carservice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 刮刮卡: 盖着一层灰色涂层, 手指刮过后露出下面的图
 */
public class ScratchView extends ImageView {
    private boolean scratched;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any move or lift reveals the whole image at once; there is no partial scratch.
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            scratched = true;
            invalidate();
        }
        // The view consumes every event, including the down, so that it goes on to receive the
        // later move and up events.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!scratched) {
            paint.setColor(Color.GRAY);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            // The text size is a quarter of the height, e.g. a view 200 px tall gives 50 px text.
            // The y value is the baseline, so the text sits just above the middle.
            paint.setTextSize(getHeight() / 4f);
            canvas.drawText("刮一刮", getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
