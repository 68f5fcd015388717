/*
 * Keeps one hongbao item as fourteen string fields. They cover identity (hongbao_id, hongbao_sn,
 * lb_id), text (hongbao_content, descrip), value (hongbao_price, discount_type, discount_min,
 * discount_cost), timing (get_time, start_time, deadline_time), plus status and type. The item is
 * filled either through the no-argument constructor and then setters, or all at once through the
 * fourteen-argument constructor. Getters return whatever was stored, with no parsing or checks.
 */
package com.car.cjj.android.refactor.maintenance.entity;

public class HbItem {

    private String hongbao_id;
    private String hongbao_sn;
    private String hongbao_content;
    private String hongbao_price;
    private String get_time;
    private String deadline_time;
    private String status;
    private String descrip;
    private String type;
    private String discount_type;
    /**
     * discount_min and discount_cost are plain text, and nothing here relates them to
     * hongbao_price or to each other. A caller that compares amounts must parse them first and
     * handle null.
     */
    private String discount_min;
    private String discount_cost;
    /**
     * No order among get_time, start_time and deadline_time is checked here; the item stores
     * whatever strings it is given.
     */
    private String start_time;
    private String lb_id;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Every field stays null until a setter runs.
     */
    public HbItem() {
    }

    /**
     * All fourteen parameters are Strings, so passing them out of order still compiles and
     * silently swaps fields. start_time and lb_id come last, right after discount_cost.
     */
    public HbItem(String hongbao_id, String hongbao_sn, String hongbao_content, String hongbao_price, String get_time, String deadline_time, String status, String descrip, String type, String discount_type, String discount_min, String discount_cost, String start_time, String lb_id) {
        this.hongbao_id = hongbao_id;
        this.hongbao_sn = hongbao_sn;
        this.hongbao_content = hongbao_content;
        this.hongbao_price = hongbao_price;
        this.get_time = get_time;
        this.deadline_time = deadline_time;
        this.status = status;
        this.descrip = descrip;
        this.type = type;
        this.discount_type = discount_type;
        this.discount_min = discount_min;
        this.discount_cost = discount_cost;
        this.start_time = start_time;
        this.lb_id = lb_id;
    }

    public String getLb_id() {
        return lb_id;
    }

    public void setLb_id(String lb_id) {
        this.lb_id = lb_id;
    }

    public String getHongbao_id() {
        return hongbao_id;
    }

    public void setHongbao_id(String hongbao_id) {
        this.hongbao_id = hongbao_id;
    }

    public String getHongbao_sn() {
        return hongbao_sn;
    }

    public void setHongbao_sn(String hongbao_sn) {
        this.hongbao_sn = hongbao_sn;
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

    public String getGet_time() {
        return get_time;
    }

    public void setGet_time(String get_time) {
        this.get_time = get_time;
    }

    public String getDeadline_time() {
        return deadline_time;
    }

    public void setDeadline_time(String deadline_time) {
        this.deadline_time = deadline_time;
    }

    /**
     * status is returned as stored and is null if neither constructor nor setter supplied it.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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


}
