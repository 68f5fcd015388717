/*
 * Carries the detail of one supplies order: identifiers, the good bought with its price and
 * quantity, time, shipping, totals, state, the delivery contact and evaluation data. Every value
 * is a read-only String with no setter.
 */
package com.car.cjj.android.transport.http.model.response.myorder;

public class MyOrderSuppliesDetailBean {
    private String order_id;
    private String order_sn;
    private String goods_id;
    private String goods_name;
    private String goods_image;
    /**
     * goods_price, goods_num, order_amount and shipping_fee are text; a caller computing with them
     * must parse each and cope with null or non-numeric values.
     */
    private String goods_price;
    private String goods_num;
    private String add_time;
    private String shipping_code;
    private String order_amount;
    private String shipping_fee;
    private String order_state;
    private String true_name;
    private String address;
    private String mob_phone;
    /**
     * evaluation_status, evaluation and comment are stored apart, so a status may be present while
     * the text fields are null.
     */
    private String evaluation_status;
    private String evaluation;
    private String comment;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getShipping_code() {
        return shipping_code;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getOrder_state() {
        return order_state;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getAddress() {
        return address;
    }

    public String getMob_phone() {
        return mob_phone;
    }

    public String getEvaluation_status() {
        return evaluation_status;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public String getComment() {
        return comment;
    }
}
