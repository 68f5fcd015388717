package com.car.cjj.android.refactor.car.privilege;

/**
 * A special car in the list: its price, its special price and how many people bought it.
 */
public class PrivilegeCarItem {
    private String goods_id;
    private String goods_name;
    private String goods_image;
    private String goods_price;
    private String goods_store_price;
    private String goods_person;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_store_price() {
        return goods_store_price;
    }

    public String getGoods_person() {
        return goods_person;
    }
}
