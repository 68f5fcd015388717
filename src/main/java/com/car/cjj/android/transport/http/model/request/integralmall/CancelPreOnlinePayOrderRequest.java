/*
 * Request model holding one pay order number, pay_ordersn, for the fixed sub-URL
 * pointsOrder/preOLPayCancel; the field is declared after its accessors and is null until set.
 */
package com.car.cjj.android.transport.http.model.request.integralmall;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class CancelPreOnlinePayOrderRequest extends BaseRequest {

    @Override
    public String getSubUrl() {
        return "pointsOrder/preOLPayCancel";
    }



    public String getPay_ordersn() {
        return pay_ordersn;
    }

    public void setPay_ordersn(String pay_ordersn) {
        this.pay_ordersn = pay_ordersn;
    }

    private String pay_ordersn;



}
