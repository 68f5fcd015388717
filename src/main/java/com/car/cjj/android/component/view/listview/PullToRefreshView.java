/*
 * Tracks each gesture from its down point. When the finger has moved up more than three touch
 * slops and the content can scroll no further down, it calls the listener once. It then stays
 * locked until onFooterRefreshComplete. Every event is still passed on unchanged, so children
 * scroll as usual.
 */
package com.car.cjj.android.component.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * 上拉加载更多的容器：内部列表（或滚动页）已到底部时上拉，回调 OnFooterRefreshListener。
 * 在 dispatchTouchEvent 里看整个手势：列表滚动后会禁止父容器拦截，onInterceptTouchEvent 就看不到后面的移动了
 */
public class PullToRefreshView extends LinearLayout {

	private OnFooterRefreshListener mOnFooterRefreshListener;
	private boolean mFooterRefreshing = false;
	private float mLastMotionY;
	/**
	 * Three times the system slop, so only a clear upward drag counts.
	 */
	private final int mTouchSlop;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	/**
	 * 加载更多完成后调用
	 */
	public void onFooterRefreshComplete() {
		mFooterRefreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionY = e.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// Distance is measured from the down point, not the last move: with a threshold of
				// 24 px, a finger 30 px above its start passes. Later moves stay past it, and
				// footerRefresh's flag keeps them from firing again.
				if (mLastMotionY - e.getRawY() > mTouchSlop && isContentAtBottom()) {
					footerRefresh();
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(e);
	}

	private void footerRefresh() {
		if (mFooterRefreshing || mOnFooterRefreshListener == null) {
			return;
		}
		mFooterRefreshing = true;
		mOnFooterRefreshListener.onFooterRefresh(this);
	}

	private boolean isContentAtBottom() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AbsListView) {
				AbsListView list = (AbsListView) child;
				int count = list.getCount();
				// The first list child alone decides: an empty list counts as the bottom;
				// otherwise the last row must be visible and the list unable to scroll down.
				return count == 0 || (list.getLastVisiblePosition() >= count - 1 && !list.canScrollVertically(1));
			}
			if (child.canScrollVertically(1)) {
				return false;
			}
		}
		// With no list child, each child and then this view itself must be unable to scroll
		// further down.
		return !canScrollVertically(1);
	}

	/**
	 * 上拉加载更多的回调
	 */
	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
