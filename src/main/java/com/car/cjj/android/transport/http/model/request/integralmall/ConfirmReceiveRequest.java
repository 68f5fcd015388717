/*
 * Identifies a points order by order_sn for "pointsOrder/confirmReceive". The order number is a
 * plain string stored without checks.
 */
package com.car.cjj.android.transport.http.model.request.integralmall;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 积分订单确认收货
 */
public class ConfirmReceiveRequest extends BaseRequest {
    private String order_sn;

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    @Override
    public String getSubUrl() {
        return "pointsOrder/confirmReceive";
    }
}
