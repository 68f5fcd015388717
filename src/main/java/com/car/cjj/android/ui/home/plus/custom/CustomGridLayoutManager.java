/*
 * Grid layout manager whose vertical scrolling can be switched off at run time with
 * setScrollEnabled.
 */
package com.car.cjj.android.ui.home.plus.custom;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可禁止滚动的GridLayoutManager
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold: the flag, and the orientation check in GridLayoutManager.
        return isScrollEnabled && super.canScrollVertically();
    }
}
