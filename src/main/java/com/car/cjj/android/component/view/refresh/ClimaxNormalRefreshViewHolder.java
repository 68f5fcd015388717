/*
 * Supplies the fixed tip texts that ClimaxRefreshLayout shows while refreshing and while loading
 * more, and passes the load-more flag to its base class.
 */
package com.car.cjj.android.component.view.refresh;

import android.content.Context;

/**
 * 默认样式：一行提示文字
 */
public class ClimaxNormalRefreshViewHolder extends ClimaxRefreshViewHolder {

    public ClimaxNormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    @Override
    public String getRefreshingText() {
        return "正在刷新...";
    }

    @Override
    public String getLoadingMoreText() {
        return "加载中...";
    }
}
