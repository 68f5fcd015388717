// Stand-in for SwipeToLoadLayout: a FrameLayout around a scrolling target; pulling down at its top refreshes and
// pulling up at its bottom loads more, calling the listeners and showing the header or footer meanwhile.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private View header, target, footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true, loadMoreEnabled = true, refreshing, loadingMore;
    private float downY;
    private int pull;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any other child becomes the target and a SwipeLoadMoreFooterLayout child is the footer
        // even without an id; the library finds these views by its swipe_target,
        // swipe_refresh_header and swipe_load_more_footer ids.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            String name = child.getId() > 0 ? getResources().getResourceEntryName(child.getId()) : "";
            if (child instanceof SwipeLoadMoreFooterLayout || "swipe_load_more_footer".equals(name)) footer = child;
            else if ("swipe_refresh_header".equals(name)) header = child;
            else target = child;
        }
        // Header and footer just overlay the target by gravity and visibility, and the header gets
        // no callbacks; the library moves them with the pull and tells the header too.
        if (header != null) place(header, Gravity.TOP);
        if (footer != null) place(footer, Gravity.BOTTOM);
    }

    private static void place(View v, int gravity) {
        ((LayoutParams) v.getLayoutParams()).gravity = gravity;
        v.setVisibility(GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing || (refreshing && !refreshEnabled)) return;
        this.refreshing = refreshing;
        if (header != null) header.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing && refreshListener != null) refreshListener.onRefresh();
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == this.loadingMore || (loadingMore && !loadMoreEnabled)) return;
        this.loadingMore = loadingMore;
        SwipeLoadMoreFooterLayout f = footer instanceof SwipeLoadMoreFooterLayout ? (SwipeLoadMoreFooterLayout) footer : null;
        if (footer != null) footer.setVisibility(loadingMore ? VISIBLE : GONE);
        if (loadingMore) {
            if (f != null) f.onLoadMore();
            if (loadMoreListener != null) loadMoreListener.onLoadMore();
        } else if (f != null) {
            f.onComplete();
            f.onReset();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            pull = 0;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !loadingMore && target != null) {
            float dy = e.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dy > slop && refreshEnabled && !target.canScrollVertically(-1)) pull = 1;
            if (dy < -slop && loadMoreEnabled && !target.canScrollVertically(1)) {
                pull = -1;
                if (footer instanceof SwipeLoadMoreFooterLayout) ((SwipeLoadMoreFooterLayout) footer).onPrepare();
            }
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0) onInterceptTouchEvent(e);
        int dy = (int) (e.getY() - downY);
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && pull < 0 && footer instanceof SwipeLoadMoreFooterLayout) {
            ((SwipeLoadMoreFooterLayout) footer).onMove(dy, false, false);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // A fixed 64dp here; the library's trigger offset defaults to the header or footer
            // height.
            boolean far = Math.abs(dy) > 64 * getResources().getDisplayMetrics().density && e.getActionMasked() == MotionEvent.ACTION_UP;
            if (pull < 0 && footer instanceof SwipeLoadMoreFooterLayout) ((SwipeLoadMoreFooterLayout) footer).onRelease();
            if (far && pull > 0) setRefreshing(true);
            if (far && pull < 0) setLoadingMore(true);
            pull = 0;
        }
        return pull != 0 || e.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
