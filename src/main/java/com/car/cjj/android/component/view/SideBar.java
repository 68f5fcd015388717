/*
 * Vertical index strip that draws the 27 entries of LETTERS in equal-height rows and highlights
 * the touched row. It maps the finger's vertical position to a row and tells the listener the
 * letter whenever the row under the finger changes. Lifting or cancelling the touch clears the
 * highlight.
 */
package com.car.cjj.android.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter index bar (A-Z, #) beside a list; touching a letter reports it.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mListener;
    /**
     * Index in LETTERS of the highlighted row, or -1 while no finger is down.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Row height in whole pixels. For example, a 540-pixel bar gives 540/27 = 20, a text size
        // of max(10, 14) = 14, and a baseline for row 0 at 20 - 4 = 16.
        int h = getHeight() / LETTERS.length;
        mPaint.setTextSize(Math.max(10, h * 0.7f));
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.BLUE : Color.DKGRAY);
            float x = (getWidth() - mPaint.measureText(LETTERS[i])) / 2;
            canvas.drawText(LETTERS[i], x, h * (i + 1) - h * 0.2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales y into a row index: with a height of 540, y = 110 gives 110/540*27 = 5.5, so row
        // 5, "F". The zero-height check avoids dividing by zero before layout.
        int c = getHeight() == 0 ? 0 : (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
        } else if (c != mChoose && c >= 0 && c < LETTERS.length) {
            mChoose = c;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[c]);
            }
        }
        invalidate();
        // Returning true keeps the whole gesture on this view, so move events keep arriving.
        return true;
    }
}
