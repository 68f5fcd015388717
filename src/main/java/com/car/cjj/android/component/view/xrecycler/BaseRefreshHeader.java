/*
 * Contract for a pull-to-refresh header: state codes 0 to 3, plus callbacks for the drag offset,
 * the release and the end of a refresh.
 */
package com.car.cjj.android.component.view.xrecycler;

interface BaseRefreshHeader {
    /**
     * 正常状态
     */
    int STATE_NORMAL = 0;

    /**
     * 释放刷新
     */
    int STATE_RELEASE_TO_REFRESH = 1;

    /**
     * 正在刷新
     */
    int STATE_REFRESHING = 2;

    /**
     * 刷新完成
     */
    int STATE_DONE = 3;


    void onMove(float offset);

    boolean releaseAction();

    void refreshComplete();

}
