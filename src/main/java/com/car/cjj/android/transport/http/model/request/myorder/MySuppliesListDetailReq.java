/*
 * Fetches one supplies order by order_sn from "yongpin/getOrderDetail", the same key the cancel
 * and receive requests use.
 */
package com.car.cjj.android.transport.http.model.request.myorder;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class MySuppliesListDetailReq extends BaseRequest {
    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    @Override
    public String getSubUrl() {
        return "yongpin/getOrderDetail";
    }
}
