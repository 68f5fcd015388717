/*
 * Vertical layout that wraps one inflated content view between a header tip and a footer tip, both
 * hidden and both added after inflation. It watches touches without ever intercepting them. A
 * downward drag past the touch slop while the content is at its top starts a refresh; an upward
 * drag while it is at its bottom starts loading more. Each shows its tip and calls the delegate.
 * While either is running no new one starts, until endRefreshing or endLoadingMore clears it.
 */
package com.car.cjj.android.component.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多：在内容顶部下拉开始刷新，在底部上拉开始加载，由delegate处理，结束时调用end方法
 */
public class ClimaxRefreshLayout extends LinearLayout {

    public interface ClimaxRefreshLayoutDelegate {
        void onClimaxRefreshLayoutBeginRefreshing(ClimaxRefreshLayout refreshLayout);

        boolean onClimaxRefreshLayoutBeginLoadingMore(ClimaxRefreshLayout refreshLayout);
    }

    private ClimaxRefreshLayoutDelegate mDelegate;
    private ClimaxRefreshViewHolder mViewHolder;
    private boolean mPullDownRefreshEnable = true;
    /**
     * Each is true from the start of its action until the matching end call.
     */
    private boolean mRefreshing, mLoadingMore;
    private final TextView mHeader, mFooter;
    private final int mTouchSlop;
    private float mDownY;

    public ClimaxRefreshLayout(Context context) {
        this(context, null);
    }

    public ClimaxRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = tip(context);
        mFooter = tip(context);
    }

    private TextView tip(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 20, 0, 20);
        tv.setVisibility(GONE);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header goes first and the footer last, so the inflated content sits at index 1.
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDelegate(ClimaxRefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(ClimaxRefreshViewHolder viewHolder) {
        mViewHolder = viewHolder;
    }

    public void setPullDownRefreshEnable(boolean enable) {
        mPullDownRefreshEnable = enable;
    }

    public void endRefreshing() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    public void endLoadingMore() {
        mLoadingMore = false;
        mFooter.setVisibility(GONE);
    }

    private View content() {
        // The content counts only when there are more than two children, meaning header, footer
        // and at least one inflated child at index 1; otherwise touches are ignored.
        return getChildCount() > 2 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View c = content();
        // Content, delegate and view holder must all be set, or gestures start nothing.
        if (c == null || mDelegate == null || mViewHolder == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing && !mLoadingMore) {
            float dy = ev.getY() - mDownY;
            // canScrollVertically(-1) being false means the content is at its top; the drag is
            // measured from the down point.
            if (dy > mTouchSlop && mPullDownRefreshEnable && !c.canScrollVertically(-1)) {
                mRefreshing = true;
                mHeader.setText(mViewHolder.getRefreshingText());
                mHeader.setVisibility(VISIBLE);
                mDelegate.onClimaxRefreshLayoutBeginRefreshing(this);
            } else if (dy < -mTouchSlop && mViewHolder.isLoadingMoreEnabled() && !c.canScrollVertically(1)) {
                mLoadingMore = true;
                mFooter.setText(mViewHolder.getLoadingMoreText());
                mFooter.setVisibility(VISIBLE);
                // A delegate that returns false declines the load, so the footer is hidden again
                // at once.
                if (!mDelegate.onClimaxRefreshLayoutBeginLoadingMore(this)) endLoadingMore();
            }
        }
        // Always false, so events go on to the content, which keeps scrolling during the drag.
        return false;
    }
}
