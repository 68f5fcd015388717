/*
 * RecyclerView that puts header views ahead of the caller's adapter and raises refresh and
 * load-more events on a LoadingListener. setAdapter wraps the adapter so headers take the first
 * positions and the inner adapter's change events are shifted past them. A downward drag while the
 * list is at its top builds up a damped distance, and refresh fires on release if that distance
 * exceeds 40dp. Load-more fires when scrolling stops with the last item visible. The isRefreshing
 * and isLoadingData flags block repeat calls until refreshComplete or loadMoreComplete clears
 * them.
 */
package com.car.cjj.android.component.view.xrecycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持下拉刷新、上拉加载更多和头部View的RecyclerView
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Header i gets view type -10000 + i, and onCreateViewHolder maps such a type back to that
     * header.
     */
    private static final int TYPE_HEADER_BASE = -10000;
    /**
     * Finger movement is divided by this, so a 120px drag counts as 40px of pull.
     */
    private static final float DRAG_RATE = 3;

    private final List<View> mHeaderViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData = false;
    private boolean isRefreshing = false;
    /**
     * -1 means no touch is being tracked; it is reset whenever a gesture ends.
     */
    private float mLastY = -1;
    private float mPulled = 0;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // Headers added after setAdapter need a full rebind, because every inner position shifts.
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * 主动触发下拉刷新
     */
    public void refresh() {
        // Without a listener, or while a refresh is already running, nothing happens, so repeated
        // pulls fire onRefresh only once.
        if (mLoadingListener != null && !isRefreshing) {
            isRefreshing = true;
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        // Clears both flags, so a load-more started before the refresh is released too.
        isRefreshing = false;
        isLoadingData = false;
    }

    public void loadMoreComplete() {
        isLoadingData = false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A new wrapper is built each time, and it registers its own observer on the inner
        // adapter.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more is checked only when scrolling comes to rest and no load or refresh is
        // running.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || isRefreshing
                || !loadingMoreEnabled) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Needs at least one real item beyond the headers and the last position visible; e.g. 2
        // headers and 10 items give a count of 12, so last must be 11.
        if (layoutManager.getItemCount() > mHeaderViews.size() && last >= layoutManager.getItemCount() - 1) {
            isLoadingData = true;
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                // Pull grows only while the list cannot scroll further up; dragging upward at the
                // top shrinks it.
                if (!canScrollVertically(-1)) {
                    mPulled += (ev.getRawY() - mLastY) / DRAG_RATE;
                }
                mLastY = ev.getRawY();
                break;
            default:
                mLastY = -1;
                // Any other action, such as up or cancel, ends the gesture; at density 3 the pull
                // must exceed 120px, which is a 360px finger drag.
                if (mPulled > getResources().getDisplayMetrics().density * 40) {
                    refresh();
                }
                mPulled = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 包装用户的Adapter，在其前面放头部View
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // Inner positions are shifted by the header count to become wrapper positions.
                    notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is reported as a full data change, not as a shifted move.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mHeaderViews.size()) {
                return TYPE_HEADER_BASE + position;
            }
            return adapter.getItemViewType(position - mHeaderViews.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
                return new ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_BASE)) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header holders need no binding; inner positions are shifted back by the header
            // count.
            if (position >= mHeaderViews.size()) {
                adapter.onBindViewHolder(holder, position - mHeaderViews.size());
            }
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + adapter.getItemCount();
        }
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }
}
