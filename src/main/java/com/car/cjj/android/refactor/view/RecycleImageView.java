/*
 * An ImageView that catches runtime failures while drawing, so a view with a recycled bitmap draws
 * nothing for that frame instead of crashing. The three constructors just pass through to
 * ImageView.
 */
package com.car.cjj.android.refactor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片已被回收时不绘制、不崩溃的ImageView
 */
public class RecycleImageView extends ImageView {

    public RecycleImageView(Context context) {
        super(context);
    }

    public RecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every RuntimeException from ImageView's own drawing is caught here, not only the
        // recycled-bitmap one, so other drawing errors are also dropped without a trace.
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            // trying to use a recycled bitmap
        }
    }
}
