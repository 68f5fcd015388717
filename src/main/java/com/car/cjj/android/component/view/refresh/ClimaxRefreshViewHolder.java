/*
 * Abstract base for a refresh control's prompt style: it keeps the context and a loading-more flag
 * fixed in the constructor, and subclasses supply the refreshing and loading-more texts.
 */
package com.car.cjj.android.component.view.refresh;

import android.content.Context;

/**
 * 刷新控件的提示样式；isLoadingMoreEnabled为false时不上拉加载
 */
public abstract class ClimaxRefreshViewHolder {
    protected final Context mContext;
    private final boolean mIsLoadingMoreEnabled;

    public ClimaxRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return mIsLoadingMoreEnabled;
    }

    public abstract String getRefreshingText();

    public abstract String getLoadingMoreText();
}
