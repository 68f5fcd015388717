/*
 * Presenter contract for checking invoicing state and fetching invoice information.
 */
package com.car.cjj.android.refactor.maintenance.recepit;

public interface RecepitPresenter {
    /**
     * 检查开票的状态
     */
    void checkState();

    /**
     * 获取开票信息
     */
    void getInvoice();
}
