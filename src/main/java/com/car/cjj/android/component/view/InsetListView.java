/*
 * Replaces only the height spec before ListView's own measuring; the width spec passes through
 * unchanged.
 */
package com.car.cjj.android.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView中、高度随内容全部展开的ListView
 */
public class InsetListView extends ListView {

	public InsetListView(Context context) {
		super(context);
	}

	public InsetListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InsetListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size makes ListView measure every row and take their total height.
		// The value is shifted right by two because a MeasureSpec stores its mode in the top two
		// bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
