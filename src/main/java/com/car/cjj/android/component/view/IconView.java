/*
 * TextView subclass with no behaviour of its own; it forwards all three constructor forms, so it
 * can be inflated and styled like any TextView.
 */
package com.car.cjj.android.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图标文字控件：以文字显示的图标
 */
public class IconView extends TextView {

    public IconView(Context context) {
        super(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
