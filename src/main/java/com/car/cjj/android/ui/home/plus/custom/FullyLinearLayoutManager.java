/*
 * Linear layout manager that measures itself to fit all its children and never scrolls vertically,
 * leaving scrolling to the enclosing list.
 */
package com.car.cjj.android.ui.home.plus.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在列表行里的RecyclerView用：按全部内容量高度，自身不滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
