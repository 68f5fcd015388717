/*
 * Draws a progress bar whose filled width follows a progress value from 0 to 100, with a caption
 * centred over it. The setters normalise their input and request a redraw, and onDraw reads the
 * progress, the title and the finished flag on every frame. After finishLoad the caption shows the
 * fixed finished text for good, since nothing clears the flag.
 */
package com.brisalor.android.obd.yz_golo.inspection.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download bar: the filled part, the title and the percent drawn over it; "完成" once finished.
 */
public class FlickerProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int progress;
	private String progressTitle = "";
	private boolean finished;

	public FlickerProgressBar(Context context) {
		super(context);
	}

	public FlickerProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		// Clamping keeps the fill inside the view: 150 is stored as 100 and -5 as 0.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public String getProgressTitle() {
		return progressTitle;
	}

	public void setProgressTitle(String progressTitle) {
		this.progressTitle = progressTitle == null ? "" : progressTitle;
		invalidate();
	}

	public void finishLoad() {
		finished = true;
		progress = 100;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(0xFFDDDDDD);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(0xFF2E8B57);
		// At a width of 400 and progress 25, the filled rectangle ends at x = 100.
		canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
		paint.setColor(0xFF000000);
		paint.setTextSize(Math.max(12, getHeight() / 4f));
		String text = finished ? "完成" : progressTitle + " " + progress + "%";
		canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, getHeight() / 2f + paint.getTextSize() / 3, paint);
	}
}
