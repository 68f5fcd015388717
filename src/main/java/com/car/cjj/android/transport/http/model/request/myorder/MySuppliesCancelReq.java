/*
 * Cancels a supplies order by order_sn at "yongpin/cancelOrder" and carries a free-text reason.
 * The reason may stay null, because nothing here requires it.
 */
package com.car.cjj.android.transport.http.model.request.myorder;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class MySuppliesCancelReq extends BaseRequest {
    private String order_sn;
    private String reason;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String getSubUrl() {
        return "yongpin/cancelOrder";
    }
}
