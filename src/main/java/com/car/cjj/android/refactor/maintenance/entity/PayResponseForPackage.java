/*
 * Payment response for a package order: everything in PayResponse plus the order's reservation_id,
 * held as a settable string.
 */
package com.car.cjj.android.refactor.maintenance.entity;

import com.car.cjj.android.transport.http.model.response.integralmall.PayResponse;

/**
 * 套餐订单的微信支付参数
 */
public class PayResponseForPackage extends PayResponse {
    private String reservation_id;

    public String getReservation_id() {
        return reservation_id;
    }

    public void setReservation_id(String reservation_id) {
        this.reservation_id = reservation_id;
    }
}
