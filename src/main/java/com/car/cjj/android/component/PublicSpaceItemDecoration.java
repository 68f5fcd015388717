/*
 * Adds a fixed gap before each list item: on the left for horizontal lists and on top for vertical
 * ones. The first adapter position gets the gap only when withFirst is set.
 */
package com.car.cjj.android.component;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项间距: horizontal 为横向列表, space 为间距(px), withFirst 时第一项前也留间距
 */
public class PublicSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final boolean horizontal;
    private final int space;
    private final boolean withFirst;

    public PublicSpaceItemDecoration(boolean horizontal, int space, boolean withFirst) {
        this.horizontal = horizontal;
        this.space = space;
        this.withFirst = withFirst;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean first = parent.getChildAdapterPosition(view) == 0;
        // With space 10 and withFirst false, item 0 gets 0 and item 1 gets 10. The trailing edge
        // is never set.
        int before = first && !withFirst ? 0 : space;
        if (horizontal) {
            outRect.left = before;
        } else {
            outRect.top = before;
        }
    }
}
