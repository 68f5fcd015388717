/*
 * Holds the detail record of one goods item in the car privilege area, as a plain bean of string
 * fields plus a list of image strings. Each getter returns the stored field as it is, with no
 * fallback for null or empty values, and each setter overwrites it. The only other state is the
 * serialization version inherited through BaseBean's serialization contract.
 */
package com.car.cjj.android.transport.http.model.response.privilege;

import com.car.cjj.android.transport.http.model.response.base.BaseBean;

import java.util.ArrayList;

public class CarPrivilegeCarDetailBean extends BaseBean {
    /**
     * All fields are Strings, including prices, deposits and storage, so any arithmetic or
     * comparison needs the caller to parse them first and to handle null.
     */
    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_store_price;
    private String goods_sub_name;
    private String goods_body;
    private String goods_area;
    private String store_id;
    private String goods_attr_html;
    private String goods_brand;
    private String spec_goods_storage;
    private String goods_discount_note;
    private String goods_deposit_pay;
    private String goods_deposit;
    /**
     * List of extra image strings; it stays null until set, so callers must check it before
     * iterating.
     */
    private ArrayList<String> goods_image_more;

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize into this class.
     */
    private static final long serialVersionUID = 5656570582815540029L;

    /**
     * Static accessor for the serialization version; it reads the constant and touches no instance
     * state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * Returns the list itself, so changes the caller makes to it are visible through this bean.
     */
    public ArrayList<String> getGoods_image_more() {
        return goods_image_more;
    }

    public void setGoods_image_more(ArrayList<String> goods_image_more) {
        this.goods_image_more = goods_image_more;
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

    public String getGoods_sub_name() {
        return goods_sub_name;
    }

    public void setGoods_sub_name(String goods_sub_name) {
        this.goods_sub_name = goods_sub_name;
    }

    public String getGoods_body() {
        return goods_body;
    }

    public void setGoods_body(String goods_body) {
        this.goods_body = goods_body;
    }

    public String getGoods_area() {
        return goods_area;
    }

    public void setGoods_area(String goods_area) {
        this.goods_area = goods_area;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getGoods_attr_html() {
        return goods_attr_html;
    }

    public void setGoods_attr_html(String goods_attr_html) {
        this.goods_attr_html = goods_attr_html;
    }

    public String getGoods_brand() {
        return goods_brand;
    }

    public void setGoods_brand(String goods_brand) {
        this.goods_brand = goods_brand;
    }

    public String getSpec_goods_storage() {
        return spec_goods_storage;
    }

    public void setSpec_goods_storage(String spec_goods_storage) {
        this.spec_goods_storage = spec_goods_storage;
    }

    public String getGoods_discount_note() {
        return goods_discount_note;
    }

    public void setGoods_discount_note(String goods_discount_note) {
        this.goods_discount_note = goods_discount_note;
    }

    public String getGoods_deposit_pay() {
        return goods_deposit_pay;
    }

    public void setGoods_deposit_pay(String goods_deposit_pay) {
        this.goods_deposit_pay = goods_deposit_pay;
    }

    public String getGoods_deposit() {
        return goods_deposit;
    }

    public void setGoods_deposit(String goods_deposit) {
        this.goods_deposit = goods_deposit;
    }
}
