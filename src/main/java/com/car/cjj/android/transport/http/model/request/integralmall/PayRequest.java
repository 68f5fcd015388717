/*
 * Builds a payment order. The order number and source identify the order. Money, discount, points
 * and red-packet fields break down the amount, and channels and note add a channel and a remark.
 * Every field is a String with a getter and setter, so amounts are held as text. No arithmetic or
 * check ties the amounts together in this class.
 */
package com.car.cjj.android.transport.http.model.request.integralmall;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 支付下单（微信/支付宝），source为业务来源
 */
public class PayRequest extends BaseRequest {
    private String order_sn;
    private String source;
    /**
     * money, discount_money, pay_want_money and hb_money are separate strings, and this class
     * never checks that they add up. For example, money "100" with hb_money "10" is kept exactly
     * as set.
     */
    private String money;
    private String pay_points;
    private String discount_money;
    private String pay_want_money;
    private String store_id;
    private String hb_id;
    private String hb_money;
    private String channels;
    private String note;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPay_points() {
        return pay_points;
    }

    public void setPay_points(String pay_points) {
        this.pay_points = pay_points;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public String getPay_want_money() {
        return pay_want_money;
    }

    public void setPay_want_money(String pay_want_money) {
        this.pay_want_money = pay_want_money;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getHb_id() {
        return hb_id;
    }

    public void setHb_id(String hb_id) {
        this.hb_id = hb_id;
    }

    public String getHb_money() {
        return hb_money;
    }

    public void setHb_money(String hb_money) {
        this.hb_money = hb_money;
    }

    public String getChannels() {
        return channels;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * The path stays "pay/wxpay" whatever channels holds, so the channel choice is carried only in
     * the field value.
     */
    @Override
    public String getSubUrl() {
        return "pay/wxpay";
    }
}
