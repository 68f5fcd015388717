/*
 * Flat record of one third-party coupon as a member holds it, with every field, including face
 * value, dates, state and bag membership, kept as a String. Nothing is parsed or checked here, so
 * any numeric value or state code is compared or converted as text by callers, and any field may
 * be null. Instances are either built empty and filled through setters, or set through the
 * fourteen-argument constructor.
 */
package com.car.cjj.android.refactor.wallet.entity;

/**
 * 第三方优惠券实体
 */
public class OtherVoucher {
    /**
     * tc_desc : 备注
     */

    private String tc_desc;
    /**
     * tc_name : 优惠券标题
     */
    private String tc_name;
    /**
     * tgc_id : 优惠券所属分类编号
     */
    private String tgc_id;
    /**
     * tcu_mobile : 领取人手机号码
     */
    private String tcu_mobile;
    /**
     * tcu_price : 优惠券面值
     */
    private String tcu_price;
    /**
     * tcu_endtime : 优惠券有效期限，结束日期
     */
    private String tcu_endtime;
    /**
     * tcu_extime : 优惠券有效期限，生效时间
     */
    private String tcu_extime;
    /**
     * tcu_addtime : 加入时间
     */
    private String tcu_addtime;
    /**
     * tcu_memberid : 会员编号
     */
    private String tcu_memberid;
    /**
     * tc_id : 优惠券编号
     */
    private String tc_id;
    /**
     * tcu_orderid : 领券时，会员身份是商家的不记订单号
     */
    private String tcu_orderid;
    /**
     * tcu_result : 领券返回信息
     */
    private String tcu_result;
    /**
     * lb_id : 福袋id
     */
    private String lb_id;
    /**
     * tcu_state : 1未使用 2已使用
     */
    private String tcu_state;
    /**
     * if_off : 是否在福袋内
     */
    private String if_off;

    public String getTc_desc() {
        return tc_desc;
    }

    public void setTc_desc(String tc_desc) {
        this.tc_desc = tc_desc;
    }

    /**
     * Leaves every field null; setters then fill the object one field at a time.
     */
    public OtherVoucher() {
    }

    /**
     * Each argument goes to the field of the same name in the order listed. Since all fourteen are
     * Strings, swapping two, for example price and state, still compiles, so callers must keep
     * this exact order.
     */
    public OtherVoucher(String tc_name, String tgc_id, String tcu_mobile, String tcu_price, String tcu_endtime, String tcu_extime, String tcu_addtime, String tcu_memberid, String tc_id, String tcu_orderid, String tcu_result, String lb_id, String tcu_state, String if_off) {
        this.tc_name = tc_name;
        this.tgc_id = tgc_id;
        this.tcu_mobile = tcu_mobile;
        this.tcu_price = tcu_price;
        this.tcu_endtime = tcu_endtime;
        this.tcu_extime = tcu_extime;
        this.tcu_addtime = tcu_addtime;
        this.tcu_memberid = tcu_memberid;
        this.tc_id = tc_id;
        this.tcu_orderid = tcu_orderid;
        this.tcu_result = tcu_result;
        this.lb_id = lb_id;
        this.tcu_state = tcu_state;
        this.if_off = if_off;
    }

    public String getTc_name() {
        return tc_name;
    }

    public void setTc_name(String tc_name) {
        this.tc_name = tc_name;
    }

    public String getTgc_id() {
        return tgc_id;
    }

    public void setTgc_id(String tgc_id) {
        this.tgc_id = tgc_id;
    }

    public String getTcu_mobile() {
        return tcu_mobile;
    }

    public void setTcu_mobile(String tcu_mobile) {
        this.tcu_mobile = tcu_mobile;
    }

    /**
     * Returns the face value as the raw text stored; any arithmetic needs the caller to parse it
     * and handle null or non-numeric text.
     */
    public String getTcu_price() {
        return tcu_price;
    }

    public void setTcu_price(String tcu_price) {
        this.tcu_price = tcu_price;
    }

    /**
     * End and start of validity are separate strings with no ordering check between them, so an
     * end time earlier than the start is stored as given.
     */
    public String getTcu_endtime() {
        return tcu_endtime;
    }

    public void setTcu_endtime(String tcu_endtime) {
        this.tcu_endtime = tcu_endtime;
    }

    public String getTcu_extime() {
        return tcu_extime;
    }

    public void setTcu_extime(String tcu_extime) {
        this.tcu_extime = tcu_extime;
    }

    public String getTcu_addtime() {
        return tcu_addtime;
    }

    public void setTcu_addtime(String tcu_addtime) {
        this.tcu_addtime = tcu_addtime;
    }

    public String getTcu_memberid() {
        return tcu_memberid;
    }

    public void setTcu_memberid(String tcu_memberid) {
        this.tcu_memberid = tcu_memberid;
    }

    public String getTc_id() {
        return tc_id;
    }

    public void setTc_id(String tc_id) {
        this.tc_id = tc_id;
    }

    public String getTcu_orderid() {
        return tcu_orderid;
    }

    public void setTcu_orderid(String tcu_orderid) {
        this.tcu_orderid = tcu_orderid;
    }

    public String getTcu_result() {
        return tcu_result;
    }

    public void setTcu_result(String tcu_result) {
        this.tcu_result = tcu_result;
    }

    /**
     * Bag id held only as a string; no FuDai object is referenced, and nothing here checks that
     * such a bag exists.
     */
    public String getLb_id() {
        return lb_id;
    }

    public void setLb_id(String lb_id) {
        this.lb_id = lb_id;
    }

    /**
     * The state code is returned as text, so a check for the unused state compares with the string
     * "1" through equals, not with the number 1.
     */
    public String getTcu_state() {
        return tcu_state;
    }

    public void setTcu_state(String tcu_state) {
        this.tcu_state = tcu_state;
    }

    public String getIf_off() {
        return if_off;
    }

    public void setIf_off(String if_off) {
        this.if_off = if_off;
    }

}
