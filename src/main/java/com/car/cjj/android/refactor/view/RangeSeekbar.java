/*
 * Two-cursor range selector over evenly spaced text marks. The marks lie on a line inset by a
 * padding that grows with the view's height, and the cursors are stored as mark indices. With at
 * least two marks, the setters and touch handling keep the left index below the right one. On
 * touch down the nearer cursor is chosen, and every event of the gesture, down included, snaps
 * that cursor to the nearest mark and notifies the listener when it moves.
 */
package com.car.cjj.android.refactor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar with two cursors over a row of text marks; each cursor stops on a mark.
 */
public class RangeSeekbar extends View {

    public interface OnCursorChangeListener {
        void onLeftCursorChanged(int index, String value);

        void onRightCursorChanged(int index, String value);
    }

    /**
     * Never null, so the length checks in drawing and touch handling need no null test.
     */
    private CharSequence[] mTextMarks = new CharSequence[0];
    private int mLeftIndex;
    private int mRightIndex;
    private boolean mMovingLeft;
    private OnCursorChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekbar(Context context) {
        super(context);
    }

    public RangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextMarks(CharSequence... marks) {
        mTextMarks = marks == null ? new CharSequence[0] : marks;
        mLeftIndex = 0;
        // Resets both cursors to the two ends, so five marks give indices 0 and 4. The listener is
        // not told.
        mRightIndex = Math.max(0, mTextMarks.length - 1);
        invalidate();
    }

    public void setLeftSelection(int index) {
        // Rejects an index at or beyond the right cursor. To move both cursors rightwards past it,
        // set the right one first.
        if (index < 0 || index >= mTextMarks.length || index >= mRightIndex) {
            return;
        }
        mLeftIndex = index;
        invalidate();
    }

    public void setRightSelection(int index) {
        if (index < 0 || index >= mTextMarks.length || index <= mLeftIndex) {
            return;
        }
        mRightIndex = index;
        invalidate();
    }

    public int getLeftCursorIndex() {
        return mLeftIndex;
    }

    public int getRightCursorIndex() {
        return mRightIndex;
    }

    public void setOnCursorChangeListener(OnCursorChangeListener listener) {
        mListener = listener;
    }

    private float markX(int i) {
        // n is the number of gaps, floored at 1 so that a single mark does not divide by zero.
        int n = Math.max(1, mTextMarks.length - 1);
        float pad = getHeight() / 4f + 20;
        // Example: height 80 gives pad 40, and a width of 440 with five marks puts mark 2 at 40 +
        // 360*2/4 = 220.
        return pad + (getWidth() - 2 * pad) * i / n;
    }

    private int nearestMark(float x) {
        // Only a strictly smaller distance replaces best, so of two equally close marks the lower
        // index wins. With no marks the result is 0.
        int best = 0;
        for (int i = 1; i < mTextMarks.length; i++) {
            if (Math.abs(markX(i) - x) < Math.abs(markX(best) - x)) {
                best = i;
            }
        }
        return best;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTextMarks.length == 0) {
            return;
        }
        float y = getHeight() / 3f;
        mPaint.setColor(Color.LTGRAY);
        mPaint.setStrokeWidth(6);
        canvas.drawLine(markX(0), y, markX(mTextMarks.length - 1), y, mPaint);
        mPaint.setColor(Color.BLUE);
        canvas.drawLine(markX(mLeftIndex), y, markX(mRightIndex), y, mPaint);
        canvas.drawCircle(markX(mLeftIndex), y, 14, mPaint);
        canvas.drawCircle(markX(mRightIndex), y, 14, mPaint);
        mPaint.setColor(Color.DKGRAY);
        // Text shrinks as marks are added so each label fits its spacing, capped at 24 px. Ten
        // marks on 480 px give 480/25 = 19.2.
        mPaint.setTextSize(Math.min(24, getWidth() / (2.5f * mTextMarks.length)));
        for (int i = 0; i < mTextMarks.length; i++) {
            String s = mTextMarks[i].toString();
            // Each label is centred under its mark at 85% of the height, below the line drawn at
            // one third.
            canvas.drawText(s, markX(i) - mPaint.measureText(s) / 2, getHeight() * 0.85f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fewer than two marks leave no range, so the touch is not consumed.
        if (mTextMarks.length < 2) {
            return false;
        }
        int index = nearestMark(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Decided only on ACTION_DOWN, with a tie going to the left cursor. The choice holds
            // for the rest of the gesture, so a drag cannot switch cursors midway.
            mMovingLeft = Math.abs(markX(mLeftIndex) - event.getX()) <= Math.abs(markX(mRightIndex) - event.getX());
        }
        // A cursor moves only when the nearest mark differs from its index and stays strictly
        // inside the other cursor. A drag past the other cursor leaves this one at the last mark
        // it reached.
        if (mMovingLeft && index != mLeftIndex && index < mRightIndex) {
            mLeftIndex = index;
            if (mListener != null) {
                mListener.onLeftCursorChanged(index, mTextMarks[index].toString());
            }
        } else if (!mMovingLeft && index != mRightIndex && index > mLeftIndex) {
            mRightIndex = index;
            if (mListener != null) {
                mListener.onRightCursorChanged(index, mTextMarks[index].toString());
            }
        }
        // Redraws on every event, even when no cursor moved.
        invalidate();
        return true;
    }
}
