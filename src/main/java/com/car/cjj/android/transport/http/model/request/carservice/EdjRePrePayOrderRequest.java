/*
 * Holds a store id, a payment id and a payment order number for the store/rePrePayOrder call, on
 * top of PageRequest. All three start null and are changed only through their setters.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.PageRequest;

public class EdjRePrePayOrderRequest extends PageRequest{

    private String store_id;
    private String pay_id;
    private String pay_ordersn;

    /**
     * RePrePayOrderRequest returns this same path and also carries pay_result_id.
     */
    @Override
    public String getSubUrl() {
        return "store/rePrePayOrder";
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getPay_ordersn() {
        return pay_ordersn;
    }

    public void setPay_ordersn(String pay_ordersn) {
        this.pay_ordersn = pay_ordersn;
    }
}
