/*
 * Holds one personal red envelope as sixteen String fields: ids, type and online codes, discount
 * settings, face value, dates, state and bag membership. Numeric and coded values stay text, so
 * callers parse prices and discounts and compare codes such as state as strings. An instance is
 * either built empty and filled through setters, or set in full by the sixteen-argument
 * constructor.
 */
package com.car.cjj.android.refactor.wallet.entity;

/***
 * 个人红包实体类
 */

public class RedEnvelope {

    /**
     * Record id, separate from hongbao_id; the two are set independently and never checked against
     * each other.
     */
    private String id;
    /**
     * 分类 //0消毛币 1消费劵
     */
    private String type;
    /**
     * 是否是线上/线下红包 1线上 2线下
     */
    private String if_online;
    /**
     * 消毛币红包 折扣
     */
    private String discount;
    /**
     * 红包类型 1折扣 2固定
     */
    private String discount_type;
    /**
     * 消毛币红包 最低折扣
     */
    private String discount_min;
    /**
     * 消毛币红包 最高价格
     */
    private String discount_cost;
    /**
     * 红包id
     */
    private String hongbao_id;
    /**
     * 红包编号 (红包团体编号)
     */
    private String hb_code;
    /**
     * 红包内容
     */
    private String hongbao_content;
    /**
     * 红包面值
     */
    private String hongbao_price;
    /**
     * 截止时间
     */
    private String deadline_time;
    /**
     * 鸿包状态 //0未使用 1使用中 2已使用
     */
    private String state;
    /**
     * 福袋id
     */
    private String lb_id;
    /**
     * 是否失效，1正常 2失效
     */
    private String if_off;
    /**
     * 生效日期
     */
    private String effective_date;

    /**
     * All sixteen fields start null.
     */
    public RedEnvelope() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * Takes type first and id second, the reverse of the field order, so a call written to follow
     * the field list would put the id into type. With every argument a String, the compiler cannot
     * catch that swap.
     */
    public RedEnvelope(String type, String id, String if_online, String discount, String discount_type, String discount_min, String discount_cost, String hongbao_id, String hb_code, String hongbao_content, String hongbao_price, String deadline_time, String state, String lb_id, String if_off, String effective_date) {
        this.type = type;
        this.id = id;
        this.if_online = if_online;
        this.discount = discount;
        this.discount_type = discount_type;
        this.discount_min = discount_min;
        this.discount_cost = discount_cost;
        this.hongbao_id = hongbao_id;
        this.hb_code = hb_code;
        this.hongbao_content = hongbao_content;
        this.hongbao_price = hongbao_price;
        this.deadline_time = deadline_time;
        this.state = state;
        this.lb_id = lb_id;
        this.if_off = if_off;
        this.effective_date = effective_date;
    }

    public String getLb_id() {
        return lb_id;
    }

    public void setLb_id(String lb_id) {
        this.lb_id = lb_id;
    }

    public String getEffective_date() {
        return effective_date;
    }

    public void setEffective_date(String effective_date) {
        this.effective_date = effective_date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIf_online() {
        return if_online;
    }

    public void setIf_online(String if_online) {
        this.if_online = if_online;
    }

    /**
     * The four discount fields are stored independently; nothing here ties discount_min or
     * discount_cost to discount, so any limits are applied by callers.
     */
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    public String getDiscount_min() {
        return discount_min;
    }

    public void setDiscount_min(String discount_min) {
        this.discount_min = discount_min;
    }

    public String getDiscount_cost() {
        return discount_cost;
    }

    public void setDiscount_cost(String discount_cost) {
        this.discount_cost = discount_cost;
    }

    public String getHongbao_id() {
        return hongbao_id;
    }

    public void setHongbao_id(String hongbao_id) {
        this.hongbao_id = hongbao_id;
    }

    public String getHb_code() {
        return hb_code;
    }

    public void setHb_code(String hb_code) {
        this.hb_code = hb_code;
    }

    public String getHongbao_content() {
        return hongbao_content;
    }

    public void setHongbao_content(String hongbao_content) {
        this.hongbao_content = hongbao_content;
    }

    public String getHongbao_price() {
        return hongbao_price;
    }

    public void setHongbao_price(String hongbao_price) {
        this.hongbao_price = hongbao_price;
    }

    /**
     * Deadline is raw text in whatever format was stored; comparing it with effective_date or the
     * current time needs parsing by the caller.
     */
    public String getDeadline_time() {
        return deadline_time;
    }

    public void setDeadline_time(String deadline_time) {
        this.deadline_time = deadline_time;
    }

    /**
     * State is a code held as text, so the unused state is the string "0" and is matched with
     * equals rather than ==.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * The validity flag is kept apart from state, so the two can disagree; code that needs to know
     * an envelope's full status reads both.
     */
    public String getIf_off() {
        return if_off;
    }

    public void setIf_off(String if_off) {
        this.if_off = if_off;
    }

}
