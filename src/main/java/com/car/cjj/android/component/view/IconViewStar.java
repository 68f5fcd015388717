/*
 * A single star for IconViewRatingBar: a TextView that shows one of two fixed text values, chosen
 * by isSelect, in a font loaded from assets. Clicking flips the state while the star handles its
 * own clicks; inside the rating bar that listener is replaced.
 */
package com.car.cjj.android.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brisalor.android.R;

/**
 * 星级评分（ic_level1 to ic_level5）中的单个星星
 */

@SuppressLint("NewApi")
public class IconViewStar extends TextView implements View.OnClickListener {

	/**
	 * Starts from the second iconView attribute, false when it is absent.
	 */
	private boolean isSelect = false;

	public IconViewStar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public IconViewStar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	public IconViewStar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	/**
	 * Only redraws the text and notifies no one, so the rating bar tracks its level on its own.
	 */
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
		setIconText();
	}

	public boolean isSelect() {
		return isSelect;
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.iconView);
		String ttfId = a.getString(0);
		isSelect = a.getBoolean(1, false);

		// The font name is the first iconView attribute; a value N loads "fonts/N.ttf", and an
		// empty value keeps the default typeface.
		if (!TextUtils.isEmpty(ttfId)) {
			Typeface typeFace = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/" + ttfId + ".ttf");
			setTypeface(typeFace);
		}
		a.recycle();

		initView();
	}

	private void initView() {
		setOnClickListener(this);
		setIconText();
	}

	private void setIconText() {
		if (isSelect) {
			setText("\uE69D");
			// Both states use the same colour, so selection shows only through the text.
			setTextColor(Color.parseColor("#57a1e6"));
		} else {
			setText("\uE6A5");
			setTextColor(Color.parseColor("#57a1e6"));
		}
	}

	@Override
	public void onClick(View v) {
		// Used only when no other click listener has replaced this one.
		isSelect = !isSelect;
		setIconText();
	}

}
