/*
 * Draws a fixed column of 27 index labels, A to Z and then "#", each in an equal slice of the view
 * height, and maps touches on that column to a label. Every touch event except the final lift
 * reports the label under the finger to the listener and shows it in the attached text view;
 * lifting the finger hides that text view. Both the listener and the text view are optional.
 */
package com.brisalor.android.obd.yz_golo.inspection.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z letter bar beside a list; touching a letter reports it and shows it in a text view.
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
	private OnTouchingLetterChangedListener listener;
	private TextView textView;
	private final Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The slice height is an integer, and each label's baseline sits at the bottom of its
		// slice.
		int h = getHeight() / LETTERS.length;
		paint.setTextSize(Math.max(10, h * 0.8f));
		paint.setColor(0xFF666666);
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f - paint.measureText(LETTERS[i]) / 2, h * (i + 1), paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A floor of 1 keeps the division defined before the view has been laid out.
		int height = Math.max(1, getHeight());
		// At a height of 540, a touch at y = 110 gives 110 / 540 × 27 = 5.5, truncated to 5, which
		// is "F". Indices outside 0 to 26 are skipped.
		int i = (int) (event.getY() / height * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
		} else if (i >= 0 && i < LETTERS.length) {
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[i]);
			}
			if (textView != null) {
				textView.setText(LETTERS[i]);
				textView.setVisibility(View.VISIBLE);
			}
		}
		// Returning true consumes every event, so this view keeps receiving the rest of the
		// gesture.
		return true;
	}
}
