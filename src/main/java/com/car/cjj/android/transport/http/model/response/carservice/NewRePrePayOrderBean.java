/*
 * Holds one payment status value; both order-state accessors read and write the pay_status field.
 */
package com.car.cjj.android.transport.http.model.response.carservice;

public class NewRePrePayOrderBean {

    private String pay_status;

    public String getOrder_state() {
        return pay_status;
    }

    public void setOrder_state(String order_state) {
        this.pay_status = order_state;
    }
}
