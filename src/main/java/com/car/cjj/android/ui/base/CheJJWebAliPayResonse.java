/*
 * Holds one payment response as plain string fields, filled either by Gson deserialization or by
 * the all-arguments constructor, then read and changed through getters and setters. No field is
 * checked, converted or derived: each value stays exactly as received, and a key absent from the
 * JSON leaves its field null.
 */
package com.car.cjj.android.ui.base;

import com.google.gson.annotations.SerializedName;

public class CheJJWebAliPayResonse {
    private String orderInfo;
    private String notify_url;
    private String alipayappid;
    private String alipaypartnerid;
    private String alipaytimestamp;
    private String alipaynoncestr;
    /**
     * Gson reads and writes this field under the JSON key package, since package is a reserved
     * word in Java and cannot be used as a field name.
     */
    @SerializedName("package")
    private String alipaypackagev;
    private String alipayprepayid;
    private String alipaypaySign;
    private String order_sn;

    /**
     * When a no-argument constructor exists, Gson uses it to create the instance and then sets the
     * fields reflectively.
     */
    public CheJJWebAliPayResonse() {
    }

    /**
     * Takes the ten values in field-declaration order. All are strings, so swapping two arguments
     * still compiles and only shows up later as wrong payment values.
     */
    public CheJJWebAliPayResonse(String orderInfo, String notify_url, String alipayappid, String alipaypartnerid, String alipaytimestamp, String alipaynoncestr, String alipaypackagev, String alipayprepayid, String alipaypaySign, String order_sn) {
        this.orderInfo = orderInfo;
        this.notify_url = notify_url;
        this.alipayappid = alipayappid;
        this.alipaypartnerid = alipaypartnerid;
        this.alipaytimestamp = alipaytimestamp;
        this.alipaynoncestr = alipaynoncestr;
        this.alipaypackagev = alipaypackagev;
        this.alipayprepayid = alipayprepayid;
        this.alipaypaySign = alipaypaySign;
        this.order_sn = order_sn;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getAlipayappid() {
        return alipayappid;
    }

    public void setAlipayappid(String alipayappid) {
        this.alipayappid = alipayappid;
    }

    public String getAlipaypartnerid() {
        return alipaypartnerid;
    }

    public void setAlipaypartnerid(String alipaypartnerid) {
        this.alipaypartnerid = alipaypartnerid;
    }

    public String getAlipaytimestamp() {
        return alipaytimestamp;
    }

    public void setAlipaytimestamp(String alipaytimestamp) {
        this.alipaytimestamp = alipaytimestamp;
    }

    public String getAlipaynoncestr() {
        return alipaynoncestr;
    }

    public void setAlipaynoncestr(String alipaynoncestr) {
        this.alipaynoncestr = alipaynoncestr;
    }

    public String getAlipaypackagev() {
        return alipaypackagev;
    }

    public void setAlipaypackagev(String alipaypackagev) {
        this.alipaypackagev = alipaypackagev;
    }

    public String getAlipayprepayid() {
        return alipayprepayid;
    }

    public void setAlipayprepayid(String alipayprepayid) {
        this.alipayprepayid = alipayprepayid;
    }

    public String getAlipaypaySign() {
        return alipaypaySign;
    }

    public void setAlipaypaySign(String alipaypaySign) {
        this.alipaypaySign = alipaypaySign;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
