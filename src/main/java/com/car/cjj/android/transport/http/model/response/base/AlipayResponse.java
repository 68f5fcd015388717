/*
 * Plain data holder for a payment order reply: the order string and notify URL, a group of signing
 * values, and the payment record fields such as ids, amounts, status and channel. Every field is a
 * String and every accessor is a bare getter or setter, so nothing is parsed, checked or converted
 * here. Unlike AppraiserBean it neither extends BaseBean nor implements Serializable. Under Gson's
 * default naming each field name doubles as its JSON key, with the single exception renamed by the
 * annotation below.
 */
package com.car.cjj.android.transport.http.model.response.base;

import com.google.gson.annotations.SerializedName;

public class AlipayResponse {
    private String orderInfo;
    private String notify_url;
    /**
     * The alipay-prefixed fields from here through alipaypaySign hold the signing values of the
     * reply; this class only stores them and never combines or verifies them.
     */
    private String alipayappid;
    private String alipaypartnerid;
    private String alipaytimestamp;
    private String alipaynoncestr;
    /**
     * package is a reserved word in Java, so no field can carry that name; this annotation makes
     * Gson read and write the JSON key "package" into alipaypackagev instead.
     */
    @SerializedName("package")
    private String alipaypackagev;
    private String alipayprepayid;
    private String alipaypaySign;
    /**
     * The fields from here on describe the stored payment record; a key missing from the reply
     * leaves its field null.
     */
    private String pay_id;
    private String order_sn;
    private String pay_ordersn;
    private String member_id;
    private String add_time;
    private String pay_status;
    private String pay_result_id;
    private String pay_want_money;
    private String pay_money;
    private String discount_money;
    private String store_id;
    private String reservation_order_sn;
    private String pay_points;
    private String source;
    private String pay_channel;
    private String enabled;
    private String hb_id;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    /**
     * Concatenates name='value' pairs for the listed fields in declaration order. A null field
     * shows as the text null, e.g. pay_status='null', because string concatenation turns a null
     * reference into "null".
     */
    @Override
    public String toString() {
        return "AlipayResponse{" +
                "orderInfo='" + orderInfo + '\'' +
                ", notify_url='" + notify_url + '\'' +
                ", alipayappid='" + alipayappid + '\'' +
                ", alipaypartnerid='" + alipaypartnerid + '\'' +
                ", alipaytimestamp='" + alipaytimestamp + '\'' +
                ", alipaynoncestr='" + alipaynoncestr + '\'' +
                ", alipaypackagev='" + alipaypackagev + '\'' +
                ", alipayprepayid='" + alipayprepayid + '\'' +
                ", alipaypaySign='" + alipaypaySign + '\'' +
                ", pay_id='" + pay_id + '\'' +
                ", pay_ordersn='" + pay_ordersn + '\'' +
                ", member_id='" + member_id + '\'' +
                ", add_time='" + add_time + '\'' +
                ", pay_status='" + pay_status + '\'' +
                ", pay_result_id='" + pay_result_id + '\'' +
                ", pay_want_money='" + pay_want_money + '\'' +
                ", pay_money='" + pay_money + '\'' +
                ", discount_money='" + discount_money + '\'' +
                ", store_id='" + store_id + '\'' +
                ", reservation_order_sn='" + reservation_order_sn + '\'' +
                ", pay_points='" + pay_points + '\'' +
                ", source='" + source + '\'' +
                ", pay_channel='" + pay_channel + '\'' +
                ", enabled='" + enabled + '\'' +
                ", hb_id='" + hb_id + '\'' +
                '}';
    }

    /**
     * The order string comes back exactly as received; any splitting or signing of it happens
     * outside this class.
     */
    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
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

    /**
     * Returns the value that arrived under the JSON key "package", as mapped by the annotation on
     * the field.
     */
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

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Status is kept as raw text, so comparisons must use equals on the string, not numeric
     * checks.
     */
    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getPay_result_id() {
        return pay_result_id;
    }

    public void setPay_result_id(String pay_result_id) {
        this.pay_result_id = pay_result_id;
    }

    /**
     * The money values stay Strings, so an amount such as "12.50" must be parsed by the caller,
     * and a null means the key was absent.
     */
    public String getPay_want_money() {
        return pay_want_money;
    }

    public void setPay_want_money(String pay_want_money) {
        this.pay_want_money = pay_want_money;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getReservation_order_sn() {
        return reservation_order_sn;
    }

    public void setReservation_order_sn(String reservation_order_sn) {
        this.reservation_order_sn = reservation_order_sn;
    }

    public String getPay_points() {
        return pay_points;
    }

    public void setPay_points(String pay_points) {
        this.pay_points = pay_points;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPay_channel() {
        return pay_channel;
    }

    public void setPay_channel(String pay_channel) {
        this.pay_channel = pay_channel;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    /**
     * hb_id has the same name as the field in MyWalletDetailRequest, so a value read here can be
     * passed to setHb_id there unchanged.
     */
    public String getHb_id() {
        return hb_id;
    }

    public void setHb_id(String hb_id) {
        this.hb_id = hb_id;
    }

    /**
     * These accessors sit last, apart from the field's declaration, but behave like the rest: null
     * until set by the setter or filled from JSON.
     */
    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }
}
