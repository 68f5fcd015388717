/*
 * Paged request for store/rePrePayOrder carrying store, payment, payment order number and payment
 * result identifiers. It targets the same path as EdjRePrePayOrderRequest and adds pay_result_id
 * to that class's three fields. Neither class extends the other.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.PageRequest;

public class RePrePayOrderRequest extends PageRequest{

    private String store_id;
    private String pay_id;
    private String pay_ordersn;
    /**
     * The one field that EdjRePrePayOrderRequest does not have.
     */
    private String pay_result_id;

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

    public String getPay_result_id() {
        return pay_result_id;
    }

    public void setPay_result_id(String pay_result_id) {
        this.pay_result_id = pay_result_id;
    }

}
