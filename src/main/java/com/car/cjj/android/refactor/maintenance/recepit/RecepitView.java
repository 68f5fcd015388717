package com.car.cjj.android.refactor.maintenance.recepit;

import com.car.cjj.android.refactor.presenter.BasePresenterView;

/**
 * 功能：订单收据信息的展示层
 */

public interface RecepitView extends BasePresenterView {

    /**
     * 界面显示正常的UI
     */
    void showStateNormal();

    /**
     * 显示无配置的ui
     */
    void showStateEC();

    /**
     * 显示构建异常UI
     */
    void showStateEP();

    /**
     * 是否有开票信息
     * @param result 是否有开票信息
     */
    void showKaiPiaoInfo(boolean result);
}
