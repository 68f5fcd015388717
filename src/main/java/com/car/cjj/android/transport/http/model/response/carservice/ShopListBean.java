/*
 * Holds one store entry of a list as strings, filled through setters. Many getters substitute
 * defaults when read. Counts, scores, the 4S flag and the discount amount fall back to "0", while
 * name, address and points fall back to "". The distance falls back to "0" when empty or negative,
 * and the online-payment score is rounded to one decimal place. The fields themselves keep the raw
 * values, and those raw values are what toString prints.
 */
package com.car.cjj.android.transport.http.model.response.carservice;

import com.car.cjj.android.component.util.StringUtils;

import java.math.BigDecimal;

//保养店
public class ShopListBean {
    private String store_id;
    private String store_distance;//距离
    private String store_name;
    private String store_logo;
    private String store_address;
    private String store_tel;
    private String store_points;
    private String praise_rate;//好评率
    private String store_sort;
    private String is_4s;
    private String store_zhong;
    private String store_point_power;//动力点
    private String last_store;
    private String discount_name;//活动名称
    private String discount_money;//活动金额
    private String store_app_show; // app是否开启线上支付
    private String store_online_pay_point; // 在线支付积分
    private String store_online_pay_count; // 在线支付订单
    private String before_store;
    private String first_pay;//首次在线支付
    /**
     * is_daijia has no default; its getter returns null until the setter is called.
     */
    private String is_daijia;
    public String getIs_daijia() {
        return is_daijia;
    }
    public void setIs_daijia(String is_daijia) {
        this.is_daijia = is_daijia;
    }
    public String getLast_store() {
        return last_store;
    }
    public void setLast_store(String last_store) {
        this.last_store = last_store;
    }

    public String getStore_zhong() {
        // Any value that StringUtils.isEmpty reports empty reads as "0", so callers get a
        // numeric-looking string in its place.
        return  StringUtils.isEmpty(store_zhong)?"0":store_zhong;
    }

    public void setStore_zhong(String store_zhong) {
        this.store_zhong = store_zhong;
    }

    public String getStore_point_power() {
        return  StringUtils.isEmpty(store_point_power)?"0":store_point_power;
    }

    public void setStore_point_power(String store_point_power) {
        this.store_point_power = store_point_power;
    }

    public String getStore_app_show() {
        return store_app_show;
    }

    public void setStore_app_show(String store_app_show) {
        this.store_app_show = store_app_show;
    }

    public String getIs_4s() {
        // Empty 4S flag text reads as "0"; any other text, including values other than "0" and
        // "1", is returned unchanged.
        return StringUtils.isEmpty(is_4s)?"0":is_4s;
    }

    public void setIs_4s(String is_4s) {
        this.is_4s = is_4s;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_distance() {
        // Empty text gives "0". Otherwise the text is parsed with Float.parseFloat only to test
        // its sign, so "-1.5" gives "0" while "2.30" is returned as "2.30", not reformatted.
        // Non-numeric text makes Float.parseFloat throw NumberFormatException.
        return StringUtils.isEmpty(store_distance)?"0":(Float.parseFloat(store_distance)<0?"0":store_distance);
    }

    public void setStore_distance(String store_distance) {
        this.store_distance = store_distance;
    }

    public String getStore_name() {
        // An empty name is normalised to the empty string.
        return StringUtils.isEmpty(store_name)?"":store_name;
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
        return StringUtils.isEmpty(store_address)?"":store_address;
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

    public String getStore_points() {
        // Empty points text reads as "", not "0" as the numeric fields do, so a caller parsing it
        // as a number has to check for that first.
        return StringUtils.isEmpty(store_points)?"":store_points;
    }

    public void setStore_points(String store_points) {
        this.store_points = store_points;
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

    public String getStore_online_pay_point() {
        String point=StringUtils.isEmpty(store_online_pay_point)?"0":store_online_pay_point;
        // new BigDecimal throws NumberFormatException on non-numeric text. Numeric text is rounded
        // half up to one decimal, so "4.25" gives "4.3" and "5" gives "5.0".
        BigDecimal bdPoint=new BigDecimal(point);
        return String.valueOf(bdPoint.setScale(1, BigDecimal.ROUND_HALF_UP));//   四舍五入
    }

    public void setStore_online_pay_point(String store_online_pay_point) {
        this.store_online_pay_point = store_online_pay_point;
    }

    public String getStore_online_pay_count() {
        // The order count is not parsed, so any non-empty text, numeric or not, is returned as
        // set.
        return StringUtils.isEmpty(store_online_pay_count)?"0":store_online_pay_count;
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
    public String getDiscount_money() {
        // Empty discount amount reads as "0"; the text is not parsed or rounded, so "10.50" stays
        // "10.50".
        return  StringUtils.isEmpty(discount_money)?"0":discount_money;
    }
    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }
    public String getBefore_store() {
        return before_store;
    }
    public void setBefore_store(String before_store) {
        this.before_store = before_store;
    }

    public String getFirst_pay() {
        return first_pay;
    }

    public void setFirst_pay(String first_pay) {
        this.first_pay = first_pay;
    }

    @Override
    public String toString() {
        // Prints the raw fields, not the getter results, so an unset distance shows as null here
        // though getStore_distance returns "0". is_daijia is not included.
        return "ShopListBean{" +
                "store_id='" + store_id + '\'' +
                ", store_distance='" + store_distance + '\'' +
                ", store_name='" + store_name + '\'' +
                ", store_logo='" + store_logo + '\'' +
                ", store_address='" + store_address + '\'' +
                ", store_tel='" + store_tel + '\'' +
                ", store_points='" + store_points + '\'' +
                ", praise_rate='" + praise_rate + '\'' +
                ", store_sort='" + store_sort + '\'' +
                ", is_4s='" + is_4s + '\'' +
                ", store_zhong='" + store_zhong + '\'' +
                ", store_point_power='" + store_point_power + '\'' +
                ", last_store='" + last_store + '\'' +
                ", store_app_show='" + store_app_show + '\'' +
                ", store_online_pay_point='" + store_online_pay_point + '\'' +
                ", store_online_pay_count='" + store_online_pay_count + '\'' +
                ", discount_name='" + discount_name + '\'' +
                ", discount_money='" + discount_money + '\'' +
                ", before_store='" + before_store + '\'' +
                ", first_pay='" + first_pay + '\'' +
                '}';
    }
}
