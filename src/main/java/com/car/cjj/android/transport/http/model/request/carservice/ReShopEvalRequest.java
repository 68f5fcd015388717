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

    @Override
    public String getSubUrl() {
        return "store/addComment";
    }
}
