/*
 * Describes one car the member sells, with brand icon, goods name and add time as read-only
 * strings.
 */
package com.car.cjj.android.transport.http.model.response.myorder;

/**
 * 我出售的车 (myStore/getMySell)
 */
public class MyOrderCarApplyListBean {
    private String brand_icon;
    private String goods_name;
    private String addtime;

    public String getBrand_icon() {
        return brand_icon;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getAddtime() {
        return addtime;
    }
}
