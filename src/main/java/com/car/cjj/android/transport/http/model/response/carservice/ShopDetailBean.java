/*
 * Holds the detail fields of one store as strings, filled through the setters and read back
 * through the getters. Most getters return the stored text unchanged. The online-payment score
 * getter and the three p_ score getters turn empty text into "0" and round to one decimal place.
 * The two date getters pass non-null values to ToolUtil.timeStampDate with a yyyy-MM-dd pattern,
 * and getDiscount_money replaces null with "0". No getter writes back to its field, so each read
 * applies its conversion again to the value last set.
 */
package com.car.cjj.android.transport.http.model.response.carservice;

import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.ToolUtil;

import java.math.BigDecimal;

//保养店详情
public class ShopDetailBean {
    private String store_id;
    private String store_distance;//距离
    private String brand_name;
    private String store_name;
    private String store_logo;
    private String store_address;
    private String store_tel;
    private String store_point;
    private String praise_rate;//好评率
    private String store_sort;
    private String is_4s;
    private String store_zhong;
    private String discount_name;
    private String discount_money;
    /**
     * p_service, p_ambient and p_price keep the score text as it was set; only their getters round
     * it, so the fields themselves keep full precision.
     */
    private String p_service;
    private String p_ambient ;
    private String p_price ;
    private String pnum;//评价数量
    private String start_date;//有效期
    private String end_date;
    private String discount_state;//优惠卷状态
    private String last_store;
    private String store_app_show;
    private String store_point_power;//动力点评分
    private String store_online_pay_point;//在线支付积分
    private String store_online_pay_count;//在线支付订单数
    private String first_pay;//首次在线支付



    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_distance() {
        // The distance is returned exactly as set, with no default for null or empty text.
        return store_distance;
    }

    public void setStore_distance(String store_distance) {
        this.store_distance = store_distance;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public String getStore_tel() {
        return store_tel;
    }

    public void setStore_tel(String store_tel) {
        this.store_tel = store_tel;
    }

    public String getStore_point() {
        return store_point;
    }

    public void setStore_point(String store_point) {
        this.store_point = store_point;
    }

    public String getPraise_rate() {
        return praise_rate;
    }

    public void setPraise_rate(String praise_rate) {
        this.praise_rate = praise_rate;
    }

    public String getStore_sort() {
        return store_sort;
    }

    public void setStore_sort(String store_sort) {
        this.store_sort = store_sort;
    }

    public String getIs_4s() {
        return is_4s;
    }

    public void setIs_4s(String is_4s) {
        this.is_4s = is_4s;
    }

    public String getStore_zhong() {
        return store_zhong;
    }

    public void setStore_zhong(String store_zhong) {
        this.store_zhong = store_zhong;
    }

    public String getStore_point_power() {
        return store_point_power;
    }

    public void setStore_point_power(String store_point_power) {
        this.store_point_power = store_point_power;
    }

    public String getLast_store() {
        return last_store;
    }

    public void setLast_store(String last_store) {
        this.last_store = last_store;
    }

    public String getStore_app_show() {
        return store_app_show;
    }

    public void setStore_app_show(String store_app_show) {
        this.store_app_show = store_app_show;
    }

    public String getStore_online_pay_point() {
        // When StringUtils.isEmpty reports the stored text empty, "0" is parsed instead, so an
        // unset score comes out as "0.0". Any other text must be a decimal number, because new
        // BigDecimal throws NumberFormatException otherwise.
        String point=StringUtils.isEmpty(store_online_pay_point)?"0":store_online_pay_point;
        // setScale(1, ROUND_HALF_UP) keeps one decimal and rounds a tie away from zero, so "4.25"
        // gives "4.3", "4" gives "4.0" and "-4.25" gives "-4.3".
        return String.valueOf(new BigDecimal(point).setScale(1, BigDecimal.ROUND_HALF_UP));
    }

    public void setStore_online_pay_point(String store_online_pay_point) {
        this.store_online_pay_point = store_online_pay_point;
    }

    /**
     * Unlike the score getter above, the order count is returned raw, so it may be null or empty.
     */
    public String getStore_online_pay_count() {
        return store_online_pay_count;
    }

    public void setStore_online_pay_count(String store_online_pay_count) {
        this.store_online_pay_count = store_online_pay_count;
    }

    public String getDiscount_name() {
        return discount_name;
    }

    public void setDiscount_name(String discount_name) {
        this.discount_name = discount_name;
    }

    public String getStart_date() {
        // A null date is returned as null without conversion. Otherwise the yyyy-MM-dd text is
        // returned and the field keeps the value given to setStart_date, so each read gives the same.
        if(start_date!=null)
            return ToolUtil.timeStampDate(start_date,"yyyy-MM-dd");
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        // Same as getStart_date: null is left as is, and otherwise the converted text is returned
        // while the field is left unchanged.
        if(end_date!=null)
            return ToolUtil.timeStampDate(end_date,"yyyy-MM-dd");
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getDiscount_state() {
        return discount_state;
    }

    public void setDiscount_state(String discount_state) {
        this.discount_state = discount_state;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getP_service() {
        // Same conversion as getStore_online_pay_point: an empty service score reads as "0.0", and
        // "3.96" reads as "4.0" after rounding to one place.
        String service=StringUtils.isEmpty(p_service)?"0":p_service;
        return String.valueOf(new BigDecimal(service).setScale(1, BigDecimal.ROUND_HALF_UP));
    }

    public void setP_service(String p_service) {
        this.p_service = p_service;
    }

    public String getP_ambient() {
        // Rounds the ambient score the same way, so "4.44" gives "4.4". Non-numeric text throws
        // NumberFormatException from the BigDecimal constructor.
        String ambient=StringUtils.isEmpty(p_ambient)?"0":p_ambient;
        return String.valueOf(new BigDecimal(ambient).setScale(1, BigDecimal.ROUND_HALF_UP));
    }

    public void setP_ambient(String p_ambient) {
        this.p_ambient = p_ambient;
    }

    public String getP_price() {
        // Rounds the price score the same way; "4.45" gives "4.5" because a tie at the dropped
        // digit rounds up.
        String price=StringUtils.isEmpty(p_price)?"0":p_price;
        return String.valueOf(new BigDecimal(price).setScale(1, BigDecimal.ROUND_HALF_UP));
    }

    public void setP_price(String p_price) {
        this.p_price = p_price;
    }

    public String getPnum() {
        return pnum;
    }

    public void setPnum(String pnum) {
        this.pnum = pnum;
    }

    public String getDiscount_money() {
        // Only null is replaced by "0" here; an empty string is returned as it is, because no
        // StringUtils.isEmpty check is made.
        return discount_money==null?"0":discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public String getFirst_pay() {
        return first_pay;
    }

    public void setFirst_pay(String first_pay) {
        this.first_pay = first_pay;
    }
}
