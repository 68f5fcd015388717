/*
 * Adds vertical space above RecyclerView items. By default the item at adapter position 0 is
 * skipped, so space appears only between items; includeFirst puts it above the first item too.
 */
package com.car.cjj.android.component.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView条目间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;
    private boolean mIncludeFirst;

    /**
     * @param includeFirst 第一条上方是否也留间距
     */
    public SpaceItemDecoration(int space, boolean includeFirst) {
        mSpace = space;
        mIncludeFirst = includeFirst;
    }

    public SpaceItemDecoration(int space) {
        this(space, false);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mIncludeFirst || parent.getChildAdapterPosition(view) != 0) {
            // Only top is set, so the last item gets no space below it.
            outRect.top = mSpace;
        }
    }
}
