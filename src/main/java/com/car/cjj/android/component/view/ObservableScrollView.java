/*
 * ScrollView that reports each vertical scroll step to a single listener as a direction constant.
 * Only the XML constructor exists, so it is created by inflation.
 */
package com.car.cjj.android.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 报告滚动方向的ScrollView：向上翻回（下拉）报SCROLL_DOWN，向下翻报SCROLL_UP
 */
public class ObservableScrollView extends ScrollView {
    public static final int SCROLL_UP = 1;
    public static final int SCROLL_DOWN = 16;

    public interface ScrollListener {
        void scrollOrientation(int orientation);
    }

    private ScrollListener mScrollListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener listener) {
        // Replaces any earlier listener; passing null stops the reports.
        mScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Steps that change only the horizontal offset are ignored.
        if (mScrollListener != null && t != oldt) {
            // A shrinking offset, e.g. oldt 300 to t 250, gives SCROLL_DOWN; a growing one gives
            // SCROLL_UP.
            mScrollListener.scrollOrientation(t < oldt ? SCROLL_DOWN : SCROLL_UP);
        }
    }
}
