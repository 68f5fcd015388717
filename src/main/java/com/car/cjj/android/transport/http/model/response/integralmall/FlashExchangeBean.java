/*
 * Holds nine string fields. Three getters (points, pointnum and paynum) return "0" when the stored
 * value is null, empty or the literal text "null"; the other six return exactly what was set. The
 * setters store raw input, so the defaulting runs on every read rather than once.
 */
package com.car.cjj.android.transport.http.model.response.integralmall;

import android.text.TextUtils;

public class FlashExchangeBean {
    private String pgoods_image;
    private String pgoods_name;
    private String pgoods_price;
    private String pgoods_points;
    private String pgoods_endtime;
    private String pgoods_paynum;
    private String pgoods_pointnum;
    private String pgoods_virtual;
    private String pgoods_sale;

    public String getPgoods_sale() {
        return pgoods_sale;
    }

    public void setPgoods_sale(String pgoods_sale) {
        this.pgoods_sale = pgoods_sale;
    }

    /**
     * The image, name, price, endtime, virtual and sale getters return the raw field. A stored
     * "null" string therefore comes back as the text "null", and an unset field comes back as
     * null.
     */
    public String getPgoods_image() {
        return pgoods_image;
    }

    public void setPgoods_image(String pgoods_image) {
        this.pgoods_image = pgoods_image;
    }

    public String getPgoods_name() {
        return pgoods_name;
    }

    public void setPgoods_name(String pgoods_name) {
        this.pgoods_name = pgoods_name;
    }

    public String getPgoods_price() {
        return pgoods_price;
    }

    public void setPgoods_price(String pgoods_price) {
        this.pgoods_price = pgoods_price;
    }

    public String getPgoods_points() {
        // "null".equals cannot throw because the literal is the receiver. Examples: stored "null"
        // gives "0", stored "" gives "0", stored null gives "0", and stored "120" gives "120".
        return ("null".equals(pgoods_points) || TextUtils.isEmpty(pgoods_points)) ? "0" : pgoods_points;
    }

    public void setPgoods_points(String pgoods_points) {
        this.pgoods_points = pgoods_points;
    }

    public String getPgoods_virtual() {
        return pgoods_virtual;
    }

    public void setPgoods_virtual(String pgoods_virtual) {
        this.pgoods_virtual = pgoods_virtual;
    }

    public String getPgoods_endtime() {
        return pgoods_endtime;
    }

    public void setPgoods_endtime(String pgoods_endtime) {
        this.pgoods_endtime = pgoods_endtime;
    }

    public String getPgoods_pointnum() {
        return ("null".equals(pgoods_pointnum) || TextUtils.isEmpty(pgoods_pointnum)) ? "0" : pgoods_pointnum;
    }

    public void setPgoods_pointnum(String pgoods_pointnum) {
        this.pgoods_pointnum = pgoods_pointnum;
    }

    public String getPgoods_paynum() {
        return ("null".equals(pgoods_paynum) || TextUtils.isEmpty(pgoods_paynum)) ? "0" : pgoods_paynum;
    }

    public void setPgoods_paynum(String pgoods_paynum) {
        this.pgoods_paynum = pgoods_paynum;
    }
}
