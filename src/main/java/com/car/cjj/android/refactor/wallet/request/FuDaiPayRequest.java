/*
 * Carries a lucky-bag purchase to the "user/luckyPay" path: the payment method, the amount and the
 * bag id.
 */
package com.car.cjj.android.refactor.wallet.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 购买福袋：pay_type 为 alipay 或 wxpay
 */
public class FuDaiPayRequest extends BaseRequest {

    private String pay_type;
    private String money;
    private String lb_id;

    public FuDaiPayRequest(boolean aliPay, String money, String lb_id) {
        super();
        // true maps to "alipay" and false to "wxpay", so no other value can reach pay_type.
        this.pay_type = aliPay ? "alipay" : "wxpay";
        // The amount is stored as text, exactly as given, with no check.
        this.money = money;
        this.lb_id = lb_id;
    }

    @Override
    public String getSubUrl() {
        return "user/luckyPay";
    }
}
