/*
 * Carries one record's text fields as received. Every getter returns the stored field except
 * getStart_time and getDeadline_time, which pass the stored timestamp and the pattern "yyyy-MM-dd"
 * to ToolUtil.timeStampDate and return its result. Setters store whatever they are given, so reads
 * of the two times come back formatted while all other reads give the raw values.
 */
package com.car.cjj.android.transport.http.model.response.carservice;

import com.car.cjj.android.component.util.ToolUtil;

public class PrePayHBBean {

    private String hongbao_id;
    private String car_theme_id;
    private String hongbao_content;
    /**
     * hongbao_price is text too and, unlike the two times, is returned exactly as set.
     */
    private String hongbao_price;
    private String start_time;
    private String deadline_time;
    private String state;
    private String descrip;
    private String type;
    /**
     * The four discount fields are plain text with no defaults or checks; nothing here ties
     * discount_min, discount_cost and discount together or parses them, so callers must handle
     * null and non-numeric text.
     */
    private String discount_type;
    private String discount_min;
    private String discount_cost;
    private String discount;
    private String hb_code;
    /**
     * is_new is a text flag; compare its value as a string.
     */
    private String is_new;
    private String lb_id;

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

    public String getCar_theme_id() {
        return car_theme_id;
    }

    public void setCar_theme_id(String car_theme_id) {
        this.car_theme_id = car_theme_id;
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

    public String getStart_time() {
        // Each read formats the stored timestamp; the field itself keeps the value that was set.
        return ToolUtil.timeStampDate(start_time,"yyyy-MM-dd");
    }

    /**
     * Store the raw timestamp here, not a formatted date: getStart_time formats on every read, so
     * a value set here does not come back unchanged.
     */
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getDeadline_time() {
        // Same as getStart_time: returns the "yyyy-MM-dd" text and leaves the field as it was set.
        return ToolUtil.timeStampDate(deadline_time,"yyyy-MM-dd");
    }

    /**
     * Takes the same raw timestamp form as setStart_time, since getDeadline_time formats it the
     * same way.
     */
    public void setDeadline_time(String deadline_time) {
        this.deadline_time = deadline_time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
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

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getHb_code() {
        return hb_code;
    }

    public void setHb_code(String hb_code) {
        this.hb_code = hb_code;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }
}
