/*
 * Looks up one exchange order by orderid, not the order_sn key used by the receive request, at
 * "pointsOrder/getDetail".
 */
package com.car.cjj.android.transport.http.model.request.integralmall;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 积分兑换订单详情
 */
public class ExchangeDetailRequest extends BaseRequest {
    private String orderid;

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    @Override
    public String getSubUrl() {
        return "pointsOrder/getDetail";
    }
}
