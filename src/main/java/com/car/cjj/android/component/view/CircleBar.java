/*
 * Draws a grey full ring plus a green arc from the top, sweeping clockwise in proportion to
 * mShown/mMax. update stores the target in mProgress right away and animates mShown toward it,
 * redrawing on every frame.
 */
package com.car.cjj.android.component.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：画出 进度/最大值 的弧，进度变化时在给定时长内走过去
 */
public class CircleBar extends View {
    private final Paint mTrack = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mAnimationTime = 1000;
    /**
     * The value being drawn; it lags mProgress while an animation runs.
     */
    private float mShown;
    private int mProgress;

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrack.setStyle(Paint.Style.STROKE);
        mTrack.setStrokeWidth(12);
        mTrack.setColor(Color.parseColor("#e0e0e0"));
        mArc.setStyle(Paint.Style.STROKE);
        mArc.setStrokeWidth(12);
        mArc.setColor(Color.parseColor("#3ec06b"));
    }

    public void setMaxCrowding(int max) {
        // Does not redraw; the new max takes effect on the next draw.
        mMax = max;
    }

    public void setAnimationTime(int time) {
        mAnimationTime = time;
    }

    public int getProgress() {
        return mProgress;
    }

    public void update(int progress, int time) {
        mProgress = progress;
        ValueAnimator a = ValueAnimator.ofFloat(mShown, progress);
        // A time of zero or less uses mAnimationTime, which is 1000 ms unless set.
        a.setDuration(time > 0 ? time : mAnimationTime);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mShown = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        a.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke width keeps the 12-pixel stroke inside the view.
        float half = mTrack.getStrokeWidth() / 2;
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mOval, 0, 360, false, mTrack);
        // -90 degrees is twelve o'clock. The sweep is 360·shown/max, capped at a full ring, so max
        // 100 and shown 25 give 90 degrees.
        canvas.drawArc(mOval, -90, 360 * Math.min(mShown, mMax) / mMax, false, mArc);
    }
}
