package com.car.cjj.android.component.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * Drawer layout of the brand screens: the brand list is the content, the car list the right drawer.
 */
public class SliderDrawarLayout extends DrawerLayout {

    public SliderDrawarLayout(Context context) {
        super(context);
    }

    public SliderDrawarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderDrawarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
