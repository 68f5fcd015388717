/*
 * Draws a slide-to-verify puzzle over the image. A size change picks a random square hole,
 * setOffsetX moves a matching square along the hole's row, and deal() tells the listener whether
 * the square stopped within TOLERANCE pixels of the hole. mTargetX, mTargetY and mPieceSize are
 * set only in onSizeChanged, so onDraw and deal() rely on layout having run first.
 */
package com.car.cjj.android.refactor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

/**
 * 滑块验证图：图上随机位置留一个缺口，滑块按 offsetX 横向移动，deal() 判断是否对准缺口
 */
public class SlideValidationView extends ImageView {

    /** 允许的对准误差（像素） */
    private static final int TOLERANCE = 6;

    private SlideListener mListener;
    private int mOffsetX;
    /**
     * -1 means the view has not been laid out yet; onDraw then draws no squares and deal() always
     * reports failure.
     */
    private int mTargetX = -1;
    private int mTargetY;
    private int mPieceSize;
    private final Paint mHolePaint = new Paint();
    private final Paint mPiecePaint = new Paint();

    public SlideValidationView(Context context) {
        this(context, null);
    }

    public SlideValidationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHolePaint.setColor(Color.argb(160, 0, 0, 0));
        mPiecePaint.setColor(Color.argb(220, 255, 255, 255));
    }

    public void setListener(SlideListener listener) {
        mListener = listener;
    }

    public void setOffsetX(int offsetX) {
        // invalidate makes onDraw paint the square at the new x. The value is not clamped, so the
        // square can move past the view's edges.
        mOffsetX = offsetX;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Random random = new Random();
        // The side is a third of the height or a fifth of the width, whichever is smaller, and at
        // least 1; a 600x300 view gives min(100, 120) = 100.
        mPieceSize = Math.max(1, Math.min(h / 3, w / 5));
        // The hole's left edge falls in p..w-2p-1. With w 600 and p 100 that is 100..399, so the
        // hole keeps at least one side-length clear of the right border. Math.max keeps nextInt's
        // bound positive, since nextInt throws on a bound of zero or less.
        mTargetX = mPieceSize + random.nextInt(Math.max(1, w - 3 * mPieceSize));
        // y falls in 0..h-p-1, so the hole stays inside the view; a height of 300 with p 100 gives
        // 0..199.
        mTargetY = random.nextInt(Math.max(1, h - mPieceSize));
    }

    /**
     * 松手时判断滑块是否落在缺口处
     */
    public void deal() {
        // With no listener nothing happens, not even the position check.
        if (mListener == null) {
            return;
        }
        // Both values are view pixels; a target at 200 accepts offsets 194 through 206.
        if (mTargetX >= 0 && Math.abs(mOffsetX - mTargetX) <= TOLERANCE) {
            mListener.onSuccess();
        } else {
            mListener.onFail();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTargetX < 0) {
            return;
        }
        // The hole is drawn first and the square on top, both over the image that super.onDraw
        // painted. The square shares the hole's row, so only its x changes.
        canvas.drawRect(mTargetX, mTargetY, mTargetX + mPieceSize, mTargetY + mPieceSize, mHolePaint);
        canvas.drawRect(mOffsetX, mTargetY, mOffsetX + mPieceSize, mTargetY + mPieceSize, mPiecePaint);
    }
}
