/*
 * Read-only reply to an order submission, giving both order_id and order_sn as Strings.
 */
package com.car.cjj.android.transport.http.model.response.carmall;

public class SubmitOrderResp {
    private String order_id;
    private String order_sn;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }
}
