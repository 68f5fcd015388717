/*
 * Replaces only the height spec before GridView's own measuring; the width spec passes through
 * unchanged.
 */
package com.car.cjj.android.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在ScrollView中、高度随内容全部展开的GridView
 */
public class InsetGridView extends GridView {

	public InsetGridView(Context context) {
		super(context);
	}

	public InsetGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InsetGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets the grid take its full content height. The size is shifted
		// right by two because a MeasureSpec keeps its mode in the top two bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
