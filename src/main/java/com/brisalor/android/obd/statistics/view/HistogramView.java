/*
 * Draws a seven-bar histogram, one bar per day for the seven days ending on a given date, with a
 * horizontal grid and unit labels on the left. The constructor fixes the paints, builds the
 * weekday labels oldest first and notes whether the date lies in the future. onDraw recomputes
 * every coordinate from the current view size on each pass, scales the grid so its top line
 * exceeds the largest item value, then draws bars from the first seven items in list order. The
 * type chooses the grid: 1 for counts, 2 for litres, anything else for kilometres.
 */
package com.brisalor.android.obd.statistics.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.car.cjj.android.transport.http.model.response.carnet.statistics.StatisticsBean;
import com.brisalor.android.R;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

public class HistogramView extends View {
	private int startX, startY;
	private int endX, endY;
	/**
	 * Horizontal distance between bar centres, one eighth of the plot width left after the label
	 * column.
	 */
	private int step;
	private int topOffset;
	/**
	 * With 1 the grid has 3 steps, and otherwise it has 10 steps labelled in litres for 2 or in
	 * kilometres for other values.
	 */
	private int type;
	private float density;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mUnitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mTextHeight;
	private float mTextHeightOffset;
	private List<StatisticsBean.Item> dataList;
	/**
	 * True only when the given date is later than construction time; days then limits which bars
	 * get value labels.
	 */
	private boolean weilai;
	private int days;
	/**
	 * Seven weekday names ending with the given date's weekday, in drawing order.
	 */
	private LinkedList<String> weekDay;
	private Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private static String[] weeks = { "星期日", "星期一", "星期二", "星期三", "星期四",
			"星期五", "星期六" };
	private int offset = 20; 

	public HistogramView(Context context, Date date, List<StatisticsBean.Item> items,
                         int type) {
		super(context);
		this.type = type;
		// getting the size of the screen density.
		density = context.getResources().getDisplayMetrics().density;
		mPaint.setTextSize(10 * density);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setStyle(Paint.Style.FILL);

		mUnitPaint.setTextSize(14 * density);
		mUnitPaint.setColor(Color.BLACK);
		mUnitPaint.setTextAlign(Paint.Align.RIGHT);
		mUnitPaint.setStyle(Paint.Style.FILL);

		mGrayPaint.setColor(Color.LTGRAY);
		mGrayPaint.setStyle(Paint.Style.FILL);

		// Font extent below the baseline, used to lift value labels clear of the bar top.
		mTextHeightOffset = mPaint.getFontMetrics().bottom;
		mTextHeight = mPaint.getFontMetrics().bottom
				- mPaint.getFontMetrics().ascent;

		rectPaint.setColor(context.getResources().getColor(R.color.green));
		rectPaint.setStyle(Paint.Style.FILL);
		dataList = items;

		// create weekDay
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		weekDay = new LinkedList<String>();
		// Walks back one day at a time and prepends, so a Wednesday date yields Thursday through
		// Wednesday; DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the minus one into weeks.
		for (int i = 7; i > 0; i--) {
			weekDay.addFirst(weeks[dayOfWeek - 1]);
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
			dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		}

		// if selected week is later than today
		Date tody = new Date();
		if (tody.before(date)) {
			// Whole days ahead, truncated: a date 2 days ahead gives tempDays 2 and days 5, so
			// only bars 1 to 4 get value labels.
			int tempDays = (int) (date.getTime() - tody.getTime()) / 1000 / 60
					/ 60 / 24;
			days =  7 - tempDays;
			weilai = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// background color
		canvas.drawColor(getResources().getColor(R.color.bg_color));
		// the start and end point's value is determined for calculating.
		startX = (int) (offset * density);
		// Leaves room below the baseline for the weekday labels, which are drawn mTextHeight below
		// it.
		startY = getHeight() - startX - (int) (mTextHeight * density);
		endX = getWidth() - startX;
		endY = startY;
		topOffset = (int) (offset * density);

		int h;
		h = startY - topOffset;
		TreeSet<Double> set = new TreeSet<Double>();
		for (int i=0; i<dataList.size(); i++) {
			StatisticsBean.Item bean = dataList.get(i);
			set.add(Double.parseDouble(bean.getData()));
		}
		// Requires getData() values that all parse as doubles; an empty dataList gives 0.
		double maxValue = set.isEmpty() ? 0 : set.last();

		float pixelsPerUnit = 1f;
		// Width reserved left of the plot for the unit labels, measured from a wide sample label.
		int unit = (int) mPaint.measureText("100公里");
		// Eight slots with bars on slots 1 to 7, so a spare slot remains at the right edge.
		step = (endX - startX - unit) / 8;

		canvas.drawLine(startX + unit, startY, endX, endY, mPaint);
		if (type == 1) {
			int[] units = { 0, 1, 2, 3 };
			int base = 1;
			if (maxValue > units[units.length - 1]) {
				// Makes the top gridline exceed maxValue. For example, maxValue 7 with top 3 gives base 3, so
				// the labels read 0, 3, 6, 9.
				base = (int) maxValue / units[units.length - 1] + 1;
			}
			// A value v draws a bar v * pixelsPerUnit tall.
			pixelsPerUnit = h / (float)(units[units.length - 1] * base);
			// Integer division, so with h 100 the gridlines sit at 0, 33, 66 and 99 pixels while
			// bars use the exact pixelsPerUnit.
			int lineHei = h / units[units.length - 1];
			for (int i = 0; i <= units[units.length - 1]; i++) {
				canvas.drawLine(startX + unit, startY - i * lineHei, endX,
						endY - i * lineHei, mGrayPaint);
				canvas.drawText(units[i] * base + "次", startX + unit - 10,
						startY - i * lineHei + (int) mTextHeight / 2,
						mUnitPaint);
			}
		}else {
			int[] units = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
			int base = 1;
			if (maxValue > units[units.length - 1]) {
				// For example, maxValue 25 gives base 3, labels 0 to 30 in steps of 3, and
				// pixelsPerUnit h / 30.
				base = (int) maxValue / units[units.length - 1] + 1;
			}
			pixelsPerUnit = h / (float)(units[units.length - 1] * base);
			float lineHei = h / 10f;
			for (int i = 0; i <= units[units.length - 1]; i++) {
				canvas.drawLine(startX + unit, startY - i * lineHei, endX,
						endY - i * lineHei, mGrayPaint);
				if (type == 2)
					canvas.drawText(units[i] * base + "升", startX + unit - 10,
							startY - i * lineHei + (int) mTextHeight / 2,
							mUnitPaint);
				else
					canvas.drawText(units[i] * base + "公里", startX + unit - 5,
							startY - i * lineHei + (int) mTextHeight / 2,
							mUnitPaint);
			}
		}

		// i is the 1-based slot and j the 0-based item and weekday index.
		for (int i = 1, j = 0; i <= 7; i++, j++) {
			String data;
			try {
				// With fewer than seven items get throws, and each missing day draws as a bar of
				// value 0.
				data = dataList.get(j).getData();
			} catch (Exception e) {
				data = "0";
			}

			// Cuts the fraction from the text, so 12.9 draws as 12, and the bar height uses that
			// integer.
			if (data.indexOf(".") != -1) {
				data = data.substring(0, data.indexOf("."));
			}
			int barValue = Integer.parseInt(data);
			canvas.drawText(weekDay.get(j), startX + unit + step * i, startY
					+ (int) mTextHeight, mPaint);
			// The bar is half a step wide, centred on its slot, and rises barValue * pixelsPerUnit
			// from the baseline.
			canvas.drawRect(startX + unit + step * i - step / 4, startY - barValue
					* pixelsPerUnit, startX + unit + step * i + step / 4, endY, rectPaint);
			
			// Weeks not in the future label every bar; future weeks label only slots below days.
			if(!weilai){
				canvas.drawText("" + barValue, startX + unit + step * i, startY - barValue
						* pixelsPerUnit - mTextHeightOffset, mPaint);
			}
			
			if(i < days && weilai){
				canvas.drawText("" + barValue, startX + unit + step * i, startY - barValue
						* pixelsPerUnit - mTextHeightOffset, mPaint);
			}
		}

	}

}
