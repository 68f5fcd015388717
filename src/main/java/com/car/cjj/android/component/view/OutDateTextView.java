/*
 * Draws its text struck through and anti-aliased; setFlags at construction replaces any earlier
 * paint flags with exactly these two.
 */
package com.car.cjj.android.component.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class OutDateTextView extends TextView{

	public OutDateTextView(Context context) {
		this(context, null);
	}

	public OutDateTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OutDateTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}

}
