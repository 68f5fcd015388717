/*
 * Holds one personal consumption voucher as twenty-four String fields covering codes, plate,
 * description, names, class, buyer, amount, dates, state, verification and store data. No
 * constructor is declared, so Java supplies the no-argument one and each instance starts with
 * every field null, then is filled field by field through setters. All values, including amounts
 * and dates, stay text for callers to parse or compare.
 */
package com.car.cjj.android.refactor.wallet.entity;

/***
 * 个人消费券实体类
 */

public class Voucher {

    /**
     * uc_vcode : 体验码
     */

    private String uc_vcode;

    /**
     * Plate value, stored and returned unchanged like every other field.
     */
    private String uc_plate;
    /**
     * pc_desc : 消费券描述
     */
    private String pc_desc;

    /**
     * Record id, separate from uc_pc_id; both are set on their own and never compared here.
     */
    private String id;
    /**
     * uc_verify : 是否核实  0 未核实 1 已核实
     */

    private String uc_verify;

    /**
     * Bag id stored as a string; the only link to a bag is this value, since no FuDai object is
     * held.
     */
    private String lb_id;
    /**
     * uc_pc_name : 商品券名称
     */

    private String uc_pc_name;
    /**
     * uc_pc_id : 商品券id
     */

    private String uc_pc_id;
    /**
     * uc_class_name : 商品券类型
     */

    private String uc_class_name;
    /**
     * uc_class_id : 商品券类型id
     */

    private String uc_class_id;
    /**
     * uc_member_mobile : 购买人电话
     */

    private String uc_member_mobile;
    /**
     * uc_deduction_price : 抵扣金额
     */

    private String uc_deduction_price;
    /**
     * uc_endtime : 截止时间
     */

    private String uc_endtime;
    /**
     * uc_state : 状态
     */

    private String uc_state;
    /**
     * uc_verify_people_id : 核实人Id
     */

    private String uc_verify_people_id;
    /**
     * uc_verify_people : 核实人员
     */

    private String uc_verify_people;
    /**
     * uc_store_name : 使用门店
     */

    private String uc_store_name;
    /**
     * uc_use_storeid : 使用门店Id
     */

    private String uc_use_storeid;
    /**
     * uc_verify_time : 核实时间
     */

    private String uc_verify_time;

    /**
     * Add time, in whatever format was stored.
     */
    private String uc_addtime;

    /**
     * Use condition as free text, not parsed into rules here.
     */
    private String uc_use_condition;

    /**
     * Spelled if_offs here, unlike the if_off field of RedEnvelope and OtherVoucher, with
     * getIf_offs and setIf_offs as its accessors.
     */
    private String if_offs;

    /**
     * Effective date, kept apart from uc_endtime with no check that it comes first.
     */
    private String uc_effective_date;

    /**
     * Member id, declared last but with its getter and setter placed beside uc_member_mobile.
     */
    private String uc_member_id;

    public String getUc_vcode() {
        return uc_vcode;
    }

    public void setUc_vcode(String uc_vcode) {
        this.uc_vcode = uc_vcode;
    }

    public String getUc_plate() {
        return uc_plate;
    }

    public void setUc_plate(String uc_plate) {
        this.uc_plate = uc_plate;
    }

    public String getPc_desc() {
        return pc_desc;
    }

    public void setPc_desc(String pc_desc) {
        this.pc_desc = pc_desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Verification flag as text, so the verified case is the string "1"; it is not tied to
     * uc_verify_time or uc_verify_people, which are set independently.
     */
    public String getUc_verify() {
        return uc_verify;
    }

    public void setUc_verify(String uc_verify) {
        this.uc_verify = uc_verify;
    }

    public String getLb_id() {
        return lb_id;
    }

    public void setLb_id(String lb_id) {
        this.lb_id = lb_id;
    }

    public String getUc_pc_name() {
        return uc_pc_name;
    }

    public void setUc_pc_name(String uc_pc_name) {
        this.uc_pc_name = uc_pc_name;
    }

    public String getUc_pc_id() {
        return uc_pc_id;
    }

    public void setUc_pc_id(String uc_pc_id) {
        this.uc_pc_id = uc_pc_id;
    }

    public String getUc_class_name() {
        return uc_class_name;
    }

    public void setUc_class_name(String uc_class_name) {
        this.uc_class_name = uc_class_name;
    }

    public String getUc_class_id() {
        return uc_class_id;
    }

    public void setUc_class_id(String uc_class_id) {
        this.uc_class_id = uc_class_id;
    }

    /**
     * Buyer phone number kept as text, so leading zeros or a plus sign survive unchanged.
     */
    public String getUc_member_mobile() {
        return uc_member_mobile;
    }

    public void setUc_member_mobile(String uc_member_mobile) {
        this.uc_member_mobile = uc_member_mobile;
    }

    public String getUc_member_id() {
        return uc_member_id;
    }

    public void setUc_member_id(String uc_member_id) {
        this.uc_member_id = uc_member_id;
    }

    /**
     * Deduction amount stays text; callers parse it and handle null and non-numeric values.
     */
    public String getUc_deduction_price() {
        return uc_deduction_price;
    }

    public void setUc_deduction_price(String uc_deduction_price) {
        this.uc_deduction_price = uc_deduction_price;
    }

    public String getUc_endtime() {
        return uc_endtime;
    }

    public void setUc_endtime(String uc_endtime) {
        this.uc_endtime = uc_endtime;
    }

    /**
     * State is text, with no fixed set of codes enforced here.
     */
    public String getUc_state() {
        return uc_state;
    }

    public void setUc_state(String uc_state) {
        this.uc_state = uc_state;
    }

    public String getUc_verify_people_id() {
        return uc_verify_people_id;
    }

    public void setUc_verify_people_id(String uc_verify_people_id) {
        this.uc_verify_people_id = uc_verify_people_id;
    }

    public String getUc_verify_people() {
        return uc_verify_people;
    }

    public void setUc_verify_people(String uc_verify_people) {
        this.uc_verify_people = uc_verify_people;
    }

    public String getUc_store_name() {
        return uc_store_name;
    }

    public void setUc_store_name(String uc_store_name) {
        this.uc_store_name = uc_store_name;
    }

    public String getUc_use_storeid() {
        return uc_use_storeid;
    }

    public void setUc_use_storeid(String uc_use_storeid) {
        this.uc_use_storeid = uc_use_storeid;
    }

    public String getUc_verify_time() {
        return uc_verify_time;
    }

    public void setUc_verify_time(String uc_verify_time) {
        this.uc_verify_time = uc_verify_time;
    }

    public String getUc_addtime() {
        return uc_addtime;
    }

    public void setUc_addtime(String uc_addtime) {
        this.uc_addtime = uc_addtime;
    }

    public String getUc_use_condition() {
        return uc_use_condition;
    }

    public void setUc_use_condition(String uc_use_condition) {
        this.uc_use_condition = uc_use_condition;
    }

    public String getIf_offs() {
        return if_offs;
    }

    public void setIf_offs(String if_offs) {
        this.if_offs = if_offs;
    }

    public String getUc_effective_date() {
        return uc_effective_date;
    }

    public void setUc_effective_date(String uc_effective_date) {
        this.uc_effective_date = uc_effective_date;
    }

}
