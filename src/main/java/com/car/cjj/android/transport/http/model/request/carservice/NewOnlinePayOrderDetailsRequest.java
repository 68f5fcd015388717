/*
 * Holds one order number and always returns "myStore/getOrderState" from getSubUrl, whatever value
 * order_sn has.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 特价车订单支付状态，按 order_sn 查询
 */
public class NewOnlinePayOrderDetailsRequest extends BaseRequest {

    private String order_sn;

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    @Override
    public String getSubUrl() {
        return "myStore/getOrderState";
    }
}
