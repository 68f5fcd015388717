/*
 * Holds twelve string fields behind plain getter and setter pairs with no defaults or conversion,
 * so every getter returns either the stored value or null when unset.
 */
package com.car.cjj.android.transport.http.model.response.integralmall;

public class FlashSaleListBean {
    private String pgoods_id;
    private String pgoods_virtual;
    private String pgoods_name;
    /**
     * pgoods_virtual_long is separate from pgoods_virtual. The two are set and read independently,
     * and nothing keeps them consistent.
     */
    private String pgoods_virtual_long;
    /**
     * Start and end times are plain text. Nothing here parses them or checks that the start comes
     * before the end, so callers must parse both before comparing.
     */
    private String pgoods_starttime;//start time
    private String pgoods_endtime;//end time
    /**
     * FlashExchangeBean's getters for points, pointnum and paynum fall back to "0". The matching
     * getters here return the raw value, so a missing count reads as null and a literal "null"
     * stays as text.
     */
    private String pgoods_points;
    /**
     * pgoods_ifpay is also text, and any test of its value is left to the caller.
     */
    private String pgoods_ifpay;
    private String pgoods_pointnum;
    private String pgoods_paynum;
    private String pgoods_image;
    private String pgoods_price;

    /**
     * Every setter in this class accepts any string, including null or empty, without validation.
     */
    public String getPgoods_id() {
        return pgoods_id;
    }

    public void setPgoods_id(String pgoods_id) {
        this.pgoods_id = pgoods_id;
    }

    public String getPgoods_virtual() {
        return pgoods_virtual;
    }

    public void setPgoods_virtual(String pgoods_virtual) {
        this.pgoods_virtual = pgoods_virtual;
    }

    public String getPgoods_name() {
        return pgoods_name;
    }

    public void setPgoods_name(String pgoods_name) {
        this.pgoods_name = pgoods_name;
    }

    public String getPgoods_virtual_long() {
        return pgoods_virtual_long;
    }

    public void setPgoods_virtual_long(String pgoods_virtual_long) {
        this.pgoods_virtual_long = pgoods_virtual_long;
    }

    public String getPgoods_starttime() {
        return pgoods_starttime;
    }

    public void setPgoods_starttime(String pgoods_starttime) {
        this.pgoods_starttime = pgoods_starttime;
    }

    public String getPgoods_endtime() {
        return pgoods_endtime;
    }

    public void setPgoods_endtime(String pgoods_endtime) {
        this.pgoods_endtime = pgoods_endtime;
    }

    public String getPgoods_points() {
        return pgoods_points;
    }

    public void setPgoods_points(String pgoods_points) {
        this.pgoods_points = pgoods_points;
    }

    public String getPgoods_ifpay() {
        return pgoods_ifpay;
    }

    public void setPgoods_ifpay(String pgoods_ifpay) {
        this.pgoods_ifpay = pgoods_ifpay;
    }

    public String getPgoods_pointnum() {
        return pgoods_pointnum;
    }

    public void setPgoods_pointnum(String pgoods_pointnum) {
        this.pgoods_pointnum = pgoods_pointnum;
    }

    public String getPgoods_paynum() {
        return pgoods_paynum;
    }

    public void setPgoods_paynum(String pgoods_paynum) {
        this.pgoods_paynum = pgoods_paynum;
    }

    public String getPgoods_image() {
        return pgoods_image;
    }

    public void setPgoods_image(String pgoods_image) {
        this.pgoods_image = pgoods_image;
    }

    public String getPgoods_price() {
        return pgoods_price;
    }

    public void setPgoods_price(String pgoods_price) {
        this.pgoods_price = pgoods_price;
    }
}
