/*
 * Presenter contract that loads shops for an order, then service times for a chosen store.
 */
package com.car.cjj.android.refactor.maintenance.chooseshop;

public interface ShopPresenter {
    void getData(String orderSn, String packageToken);
    void getTimeData(String orderSn, String packageToken, String packageId, String storeId);

}
