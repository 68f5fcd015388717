/*
 * Holds one shop voucher as thirteen String fields: ids, names, class, deduction amount, dates,
 * state, use condition, store ids and add time. Every value, money included, stays text for
 * callers to parse, and any field may be null. It is built empty and filled through setters, or in
 * one call through the thirteen-argument constructor, whose parameters follow the field order.
 */
package com.car.cjj.android.refactor.wallet.entity;

public class ShopVoucherDetail {

    /**
     * Voucher id; this type has no field named plain id, so uc_pc_id is its own identifier.
     */
    private String uc_pc_id;
    /**
     * 福袋id
     */
    private String lb_id;
    /**
     * 商品劵名称
     */
    private String uc_pc_name;
    /**
     * 商品劵小计
     */
    private String uc_xiaoji;
    /**
     * 商品劵类型名称
     */
    private String uc_class_name;
    /**
     * 商品劵类型id
     */
    private String uc_class_id;
    /**
     * 商品劵抵扣金额
     */
    private String uc_deduction_price;
    /**
     * 截止时间
     */
    private String uc_endtime;
    /**
     * 商品劵状态
     */
    private String uc_state;
    /**
     * 商品劵使用条件
     */
    private String uc_use_condition;
    /**
     * 生效日期
     */
    private String uc_effective_date;
    /**
     * 是否通用
     */
    private String pc_store_ids;

    /**
     * Add time, set last by the full constructor and read through the accessors at the end of the
     * class.
     */
    private String uc_addtime;

    public String getUc_pc_id() {
        return uc_pc_id;
    }

    public void setUc_pc_id(String uc_pc_id) {
        this.uc_pc_id = uc_pc_id;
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

    public String getUc_xiaoji() {
        return uc_xiaoji;
    }

    public void setUc_xiaoji(String uc_xiaoji) {
        this.uc_xiaoji = uc_xiaoji;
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
     * Deduction amount as text; turning it into a number, and handling null or non-numeric text,
     * falls to the caller.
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

    public String getUc_state() {
        return uc_state;
    }

    public void setUc_state(String uc_state) {
        this.uc_state = uc_state;
    }

    public String getUc_use_condition() {
        return uc_use_condition;
    }

    public void setUc_use_condition(String uc_use_condition) {
        this.uc_use_condition = uc_use_condition;
    }

    public String getUc_effective_date() {
        return uc_effective_date;
    }

    public void setUc_effective_date(String uc_effective_date) {
        this.uc_effective_date = uc_effective_date;
    }

    /**
     * Store ids are kept as one string; nothing here splits or validates it.
     */
    public String getPc_store_ids() {
        return pc_store_ids;
    }

    public void setPc_store_ids(String pc_store_ids) {
        this.pc_store_ids = pc_store_ids;
    }

    /**
     * All thirteen fields start null.
     */
    public ShopVoucherDetail() {
    }

    /**
     * Assigns each argument to the field at the same position, uc_pc_id first through uc_addtime
     * last; as every argument is a String, the compiler will not flag two swapped values.
     */
    public ShopVoucherDetail(String uc_pc_id, String lb_id, String uc_pc_name, String uc_xiaoji, String uc_class_name, String uc_class_id, String uc_deduction_price, String uc_endtime, String uc_state, String uc_use_condition, String uc_effective_date, String pc_store_ids, String uc_addtime) {
        this.uc_pc_id = uc_pc_id;
        this.lb_id = lb_id;
        this.uc_pc_name = uc_pc_name;
        this.uc_xiaoji = uc_xiaoji;
        this.uc_class_name = uc_class_name;
        this.uc_class_id = uc_class_id;
        this.uc_deduction_price = uc_deduction_price;
        this.uc_endtime = uc_endtime;
        this.uc_state = uc_state;
        this.uc_use_condition = uc_use_condition;
        this.uc_effective_date = uc_effective_date;
        this.pc_store_ids = pc_store_ids;
        this.uc_addtime = uc_addtime;
    }

    public String getUc_addtime() {
        return uc_addtime;
    }

    public void setUc_addtime(String uc_addtime) {
        this.uc_addtime = uc_addtime;
    }
}
