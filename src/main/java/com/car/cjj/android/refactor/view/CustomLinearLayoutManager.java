/*
 * LinearLayoutManager whose scrolling can be switched off. With the flag false both canScroll
 * checks report false, so the RecyclerView itself does not scroll; with it true, the orientation
 * decides as usual.
 */
package com.car.cjj.android.refactor.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可禁止滚动的LinearLayoutManager（嵌在ScrollView中时由外层滚动）
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
