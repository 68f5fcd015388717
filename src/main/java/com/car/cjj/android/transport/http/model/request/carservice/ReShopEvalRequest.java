/*
 * Collects a store evaluation: the store, the payment id and payment order number, pt, and three
 * scores. getSubUrl is fixed at "store/addComment".
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 到店支付后评价门店
 */
public class ReShopEvalRequest extends BaseRequest {
    private String store_id;
    private String pay_id;
    private String pay_ordersn;
    private String pt;
    /** 服务、环境、价格评分 */
    private String p1;
    /**
     * p2 and p3 take the second and third scores in the order the comment on p1 gives. All three
     * are Strings, so this class enforces no score range.
     */
    private String p2;
    private String p3;

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public void setPay_ordersn(String pay_ordersn) {
        this.pay_ordersn = pay_ordersn;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public void setP2(String p2) {
        this.p2 = p2;
    }

    public void setP3(String p3) {
        this.p3 = p3;
    }

    @Override
    public String getSubUrl() {
        return "store/addComment";
    }
}
