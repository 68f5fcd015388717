/*
 * Horizontal progress bar that draws a reached segment, the whole-number percentage right after
 * it, and the unreached remainder after the text. setMax ignores non-positive values and
 * setProgress clamps into 0..max, so onDraw never divides by zero.
 */
package com.car.cjj.android.refactor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的进度条
 */
public class NumberProgressBar extends View {
    private int mMax = 100;
    private int mProgress = 0;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mReachedPaint.setColor(Color.rgb(66, 145, 241));
        mUnreachedPaint.setColor(Color.rgb(204, 204, 204));
        mTextPaint.setColor(Color.rgb(66, 145, 241));
        mTextPaint.setTextSize(12 * density);
        setMinimumHeight((int) (20 * density));
    }

    public void setMax(int max) {
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    public int getMax() {
        return mMax;
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplying before dividing keeps small ratios from truncating to 0. Integer division
        // still drops the fraction: 1 of 3 gives 33%.
        String text = mProgress * 100 / mMax + "%";
        float textWidth = mTextPaint.measureText(text);
        // The text width is taken out of the bar length, so the label that moves with the progress
        // stops at the right padding instead of running past it.
        float barWidth = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float reached = barWidth * mProgress / mMax;
        float cy = getHeight() / 2f;
        float left = getPaddingLeft();
        canvas.drawRect(left, cy - 2, left + reached, cy + 2, mReachedPaint);
        canvas.drawText(text, left + reached, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        // The unreached segment starts after the text, so the percentage sits in a gap between the
        // two segments.
        canvas.drawRect(left + reached + textWidth, cy - 1, left + barWidth + textWidth, cy + 1, mUnreachedPaint);
    }
}
