/*
 * Carries one payment record's fields as plain text: each getter returns the stored field and each
 * setter replaces it, with no defaults, parsing or formatting, so unset fields read null.
 * NewRePrePayOrderBean holds a field of the same pay_status name.
 */
package com.car.cjj.android.transport.http.model.response.carservice;

public class RePrePayOrderBean {

    private String pay_id;
    private String pay_ordersn;
    private String member_id;
    /**
     * add_time and pay_result_time are returned as stored, unlike PrePayHBBean, which formats its
     * times on read.
     */
    private String add_time;
    /**
     * pay_status is text, so test it with equals against a string value; null here means the field
     * was never set.
     */
    private String pay_status;
    private String pay_result_id;
    private String pay_result_time;
    /**
     * pay_want_money, pay_money and discount_money are separate strings; nothing here derives one
     * from the others, so a caller that checks amounts must parse each one and handle null.
     */
    private String pay_want_money;
    private String pay_money;
    private String discount_money;
    private String store_id;
    private String reservation_order_sn;
    /**
     * pay_points is text as well; parse it before any arithmetic.
     */
    private String pay_points;
    private String source;
    private String pay_channel;
    /**
     * enabled is a string rather than a boolean, so any flag meaning depends on the text the
     * caller compares against.
     */
    private String enabled;
    /**
     * hb_id shares its name with a field of MaintenanceListBean.HistoryList; neither class links
     * the two.
     */
    private String hb_id;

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

    public String getPay_result_time() {
        return pay_result_time;
    }

    public void setPay_result_time(String pay_result_time) {
        this.pay_result_time = pay_result_time;
    }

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

    public String getHb_id() {
        return hb_id;
    }

    public void setHb_id(String hb_id) {
        this.hb_id = hb_id;
    }
}
