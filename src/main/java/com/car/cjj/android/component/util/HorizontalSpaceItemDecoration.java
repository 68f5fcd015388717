/*
 * Gives RecyclerView items horizontal gaps: each item gets space on its right, and the item at
 * adapter position 0 also gets it on its left, so both ends match the gaps between items.
 */
package com.car.cjj.android.component.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表项之间留出间距（首项左侧也留）
 */
public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HorizontalSpaceItemDecoration(float space) {
        // The cast drops the fraction, so 12.7f becomes 12 pixels.
        this.space = (int) space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = space;
        }
        outRect.right = space;
    }
}
