/*
 * A TextView toggle that shows one of two string resources according to isSelect and flips the
 * state on each click. Its font is loaded from an asset file named by the first iconView
 * attribute, and the second attribute sets the starting state. Every refresh through setIconText
 * reports the current state to the checked-change listener; a click also reports the new state to
 * the click listener afterwards.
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
 * The suppression covers the four-argument TextView constructor, which exists only from API level
 * 21.
 */
@SuppressLint("NewApi")
public class IconViewCheckBox extends TextView implements View.OnClickListener {

    /**
     * Called from setIconText, so it fires on every refresh, not only when the state actually
     * changes.
     */
    private IconOnCheckedChangeListener mListener;
    private IconOnClickListener mIconOnClickListener;
    private boolean isSelect = false;

    public IconViewCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IconViewCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public IconViewCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public void setIconOnCheckedChangeListener(IconOnCheckedChangeListener listener) {
        mListener = listener;
        // Refreshing here calls the new listener at once with the current state.
        setIconText();
    }

    public void setIconOnClickListener(IconOnClickListener listener) {
        mIconOnClickListener = listener;
    }

    public void setSelect(boolean isSelect) {
        // The checked-change listener is notified even when the value does not change.
        this.isSelect = isSelect;
        setIconText();
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.iconView);
        // Index 0 and 1 are positions in the iconView styleable; a value N loads "fonts/N.ttf"
        // from the application's assets, and an empty or missing value keeps the default typeface.
        String ttfId = a.getString(0);
        isSelect = a.getBoolean(1, false);
        if (!TextUtils.isEmpty(ttfId)) {
            Typeface typeFace = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/" + ttfId + ".ttf");
            setTypeface(typeFace);
        }
        // Recycled only after both values are read, as TypedArray requires.
        a.recycle();

        initView();
    }

    private void initView() {
        setOnClickListener(this);
        setIconText();
    }

    private void setIconText() {
        if (isSelect) {
            setText(R.string.radiobutton_checked);
            setTextColor(Color.parseColor("#57a1e6"));
        } else {
            setText(R.string.radiobutton_no_checked);
            setTextColor(Color.parseColor("#57a1e6"));
        }

        if (mListener != null) mListener.isSelect(this, isSelect);
    }

    public interface IconOnCheckedChangeListener {

        public void isSelect(View view, boolean isSelect);
    }

    public interface IconOnClickListener {

        public void onIconClick(View view, boolean isSelect);
    }

    @Override
    public void onClick(View v) {
        // The state flips before either listener runs, so both see the new value.
        isSelect = !isSelect;
        setIconText();
        if (mIconOnClickListener != null) mIconOnClickListener.onIconClick(v, isSelect);
    }
}
