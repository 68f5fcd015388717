/*
 * Converts density-independent sizes to pixels using the display density.
 */
package com.car.cjj.android.component.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 3dp at density 1.5 is 4.5, which becomes
        // 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
