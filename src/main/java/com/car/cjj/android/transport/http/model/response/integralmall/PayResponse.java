/*
 * Carries a payment reply: the signed parameters a mobile payment client needs, plus the store id,
 * payment id and order number used for paying in store. The signed values have both getters and
 * setters, while the last three can only be read.
 */
package com.car.cjj.android.transport.http.model.response.integralmall;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 微信支付参数，以及到店支付的订单号
 */
public class PayResponse implements Serializable {
    private String appid;
    private String partnerid;
    private String prepay_id;
    private String noncestr;
    private String timestamp;
    /**
     * package is a Java keyword and can't name a field, so Gson maps the JSON key package onto
     * packagev; changing the annotation value would leave this field null after parsing.
     */
    @SerializedName("package")
    private String packagev;
    private String paySign;
    /**
     * store_id, pay_id and pay_ordersn lack setters, so only a reflective mapper such as Gson can
     * fill them.
     */
    private String store_id;
    private String pay_id;
    private String pay_ordersn;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackagev() {
        return packagev;
    }

    public void setPackagev(String packagev) {
        this.packagev = packagev;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getPay_id() {
        return pay_id;
    }

    public String getPay_ordersn() {
        return pay_ordersn;
    }
}
