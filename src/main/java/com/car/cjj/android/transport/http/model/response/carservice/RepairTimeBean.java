/*
 * Describes one time slot, with its counts, availability flags and prices as text, and extends
 * WheelBean. The count getters return "0" when StringUtils.isEmpty reports the value empty, as in
 * RepairDateBean; every other getter returns the stored field as set.
 */
package com.car.cjj.android.transport.http.model.response.carservice;

import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.view.wheel.WheelBean;

public class RepairTimeBean extends WheelBean {

    private String time; // 时间
    private String total; // 总共多少个位
    private String used; // 已用多少个位
    private String arrive_time; // 年月日
    private String status;
    /**
     * userAvailable and storeAvailable are plain text with no default, so they read null until
     * set.
     */
    private String userAvailable;
    private String storeAvailable;
    private String goods_id;
    /**
     * goods_price and goods_store_price are kept apart and never defaulted, unlike total and used.
     */
    private String goods_price;
    private String goods_store_price;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * An empty total reads "0", so a caller computing total minus used gets a number instead of a
     * parse failure; total "5" with used unset gives 5 - 0 = 5 places.
     */
    public String getTotal() {
        return StringUtils.isEmpty(total) ? "0" : total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUsed() {
        return StringUtils.isEmpty(used) ? "0" : used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getArrive_time() {
        return arrive_time;
    }

    public void setArrive_time(String arrive_time) {
        this.arrive_time = arrive_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserAvailable() {
        return userAvailable;
    }

    public void setUserAvailable(String userAvailable) {
        this.userAvailable = userAvailable;
    }

    public String getStoreAvailable() {
        return storeAvailable;
    }

    public void setStoreAvailable(String storeAvailable) {
        this.storeAvailable = storeAvailable;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_store_price() {
        return goods_store_price;
    }

    public void setGoods_store_price(String goods_store_price) {
        this.goods_store_price = goods_store_price;
    }
}
