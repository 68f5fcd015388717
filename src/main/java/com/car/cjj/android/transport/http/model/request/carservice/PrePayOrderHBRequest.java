/*
 * Holds a store id and a reservation id for the red-packet lookup. Both setters store the text as
 * given, and getSubUrl always returns "store/getPrePayHongbao".
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 到店支付可用的红包
 */
public class PrePayOrderHBRequest extends BaseRequest {
    private String store_id;
    private String reservation_id;

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setReservation_id(String reservation_id) {
        this.reservation_id = reservation_id;
    }

    @Override
    public String getSubUrl() {
        return "store/getPrePayHongbao";
    }
}
