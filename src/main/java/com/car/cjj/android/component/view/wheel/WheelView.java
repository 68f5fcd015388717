/*
 * Vertical picker that shows offset*2+1 rows, each 36dp tall, and colours the middle row as
 * selected. setItems pads the list with offset null slots at each end and builds one TextView per
 * slot. Each scroll recolours the rows, and a touch release schedules settle, which snaps to the
 * nearest real row and notifies the listener. Indexes passed to the listener and used by
 * getSeletedItem count the padding.
 */
package com.car.cjj.android.component.view.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：显示 offset*2+1 行，中间一行为选中项。
 * getItems() 为首尾各补 offset 个空位(null)后的列表，选中下标也按此列表计。
 */
public class WheelView<T extends WheelBean> extends ScrollView {

	private LinearLayout views;
	private final List<T> items = new ArrayList<T>();
	/**
	 * Must be set before setItems, which reads it to pad the list and size the view.
	 */
	private int offset = 1;
	private int displayItemCount;
	/**
	 * Padded index; with the default offset, 1 is the first real item.
	 */
	private int selectedIndex = 1;
	private int itemHeight = 0;
	private OnWheelViewListener onWheelViewListener;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setVerticalScrollBarEnabled(false);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
				context.getResources().getDisplayMetrics());
	}

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> list) {
		items.clear();
		for (int i = 0; i < offset; i++) {
			items.add(null);
		}
		if (list != null) {
			items.addAll(list);
		}
		for (int i = 0; i < offset; i++) {
			items.add(null);
		}
		displayItemCount = offset * 2 + 1;
		views.removeAllViews();
		for (T item : items) {
			views.addView(createView(item == null ? "" : item.getValue()));
		}
		setMinimumHeight(itemHeight * displayItemCount);
		refreshItemView(getScrollY());
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	private TextView createView(String text) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
		tv.setSingleLine(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is exactly displayItemCount rows; before setItems the count is 0, and max keeps
		// the height at one row.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(itemHeight * Math.max(displayItemCount, 1), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		refreshItemView(t);
	}

	private void refreshItemView(int y) {
		// Rows scrolled past, rounded, plus offset give the padded index of the middle row; e.g.
		// itemHeight 100, y 149, offset 1: round(1.49) + 1 = 2.
		int position = Math.round(y / (float) itemHeight) + offset;
		for (int i = 0; i < views.getChildCount(); i++) {
			TextView tv = (TextView) views.getChildAt(i);
			tv.setTextColor(i == position ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		// settle runs 200 ms after the finger lifts or the gesture is cancelled, and it uses the
		// scroll position at that time.
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					settle();
				}
			}, 200);
		}
		return handled;
	}

	/**
	 * 滚动停止后对齐到最近一行并回调
	 */
	private void settle() {
		int count = items.size() - offset * 2;
		if (count <= 0) {
			return;
		}
		// The nearest row is clamped to 0..count-1; e.g. itemHeight 100, scrollY 260, count 2:
		// round(2.6) = 3 clamps to 1, so the wheel scrolls to 100.
		int position = Math.min(Math.max(Math.round(getScrollY() / (float) itemHeight), 0), count - 1);
		smoothScrollTo(0, position * itemHeight);
		selectedIndex = position + offset;
		onSelected();
	}

	private void onSelected() {
		if (onWheelViewListener != null) {
			onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
		}
	}

	/**
	 * 选中第 position 项（不含补位）
	 */
	public void setSeletion(int position) {
		final int p = position;
		// position is a real-item index from 0 to count-1, and it is not checked here.
		selectedIndex = p + offset;
		refreshItemView(p * itemHeight);
		// 布局完成前 scrollTo 无效，故再排一次
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(0, p * itemHeight);
			}
		});
	}

	public T getSeletedItem() {
		// Returns null when selectedIndex is a padding slot, e.g. when the item list is empty.
		return items.get(selectedIndex);
	}

	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		this.onWheelViewListener = onWheelViewListener;
	}

	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, WheelBean item);
	}
}
