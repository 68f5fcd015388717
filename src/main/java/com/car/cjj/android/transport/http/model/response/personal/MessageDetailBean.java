/*
 * Carries the detail of one message as strings: its text, type, a detail id, a store name, a
 * discount's name and amount, and firstPay. It has only getters, so it is filled by direct field
 * writes such as reflective parsing.
 */
package com.car.cjj.android.transport.http.model.response.personal;

public class MessageDetailBean {
    private String content;
    private String message_type;
    private String detail_id;
    private String store_name;
    private String discount_name;
    private String discount_money;
    /**
     * Unlike the other fields, this name is camelCase, so a parser that maps keys to field names
     * needs that exact spelling.
     */
    private String firstPay;

    public String getContent() {
        return content;
    }

    public String getMessage_type() {
        return message_type;
    }

    public String getDetail_id() {
        return detail_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getDiscount_name() {
        return discount_name;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public String getFirstPay() {
        return firstPay;
    }
}
