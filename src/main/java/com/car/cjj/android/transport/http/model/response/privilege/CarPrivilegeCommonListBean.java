/*
 * Holds one entry of a car privilege goods list, as string fields read and written through getters
 * and setters. Most getters return the field unchanged. Two price getters replace a missing price
 * with "0", and three getters replace a missing value with "". A list screen can therefore show or
 * parse those values without its own null checks, while the stored field keeps whatever was set.
 */
package com.car.cjj.android.transport.http.model.response.privilege;

import android.text.TextUtils;

import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.transport.http.model.response.base.BaseBean;

public class CarPrivilegeCommonListBean extends BaseBean {
    private String goods_id;
    private String brand_id;
    private String goods_store_price;
    private String save_price;
    private String pl;
    private String jqxs;
    private String maxli;
    private String goods_name;
    private String goods_price;
    private String saves;
    private String goods_image;
    private String brand_name;
    private String brand_icon;
    private String goods_brand;

    /**
     * Serialization version for this bean; keep it fixed unless old serialized data should be
     * rejected.
     */
    private static final long serialVersionUID = 5656570582815540029L;

    public String getGoods_brand() {
        return goods_brand;
    }

    public void setGoods_brand(String goods_brand) {
        this.goods_brand = goods_brand;
    }

    /**
     * Static accessor for the serialization version; it needs no instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getGoods_store_price() {
        // Returns "0" when the field is null, empty, or the literal text "null". For example, a
        // stored "null" reads as "0", and "128.00" comes back unchanged.
        return ("null".equals(goods_store_price)||TextUtils.isEmpty(goods_store_price)) ? "0" : goods_store_price;
    }

    public void setGoods_store_price(String goods_store_price) {
        this.goods_store_price = goods_store_price;
    }

    public String getSave_price() {
        return save_price;
    }

    public void setSave_price(String save_price) {
        this.save_price = save_price;
    }

    public String getPl() {
        // Returns "" whenever StringUtils.isEmpty reports the field empty. Otherwise it returns
        // the stored value, so a null never reaches the caller through this getter.
        return StringUtils.isEmpty(pl) ? "" : pl;
    }

    public void setPl(String pl) {
        this.pl = pl;
    }

    public String getJqxs() {
        // Same empty-to-"" substitution as getPl.
        return StringUtils.isEmpty(jqxs) ? "" : jqxs;
    }

    public void setJqxs(String jqxs) {
        this.jqxs = jqxs;
    }

    public String getMaxli() {
        // Same empty-to-"" substitution as getPl.
        return StringUtils.isEmpty(maxli) ? "" : maxli;
    }

    public void setMaxli(String maxli) {
        this.maxli = maxli;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        // Same rule as getGoods_store_price: null, "" or the text "null" all read as "0". Only the
        // getter applies it; the field is left as set.
        return ("null".equals(goods_price) || TextUtils.isEmpty(goods_price)) ? "0" : goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getSaves() {
        return saves;
    }

    public void setSaves(String saves) {
        this.saves = saves;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_icon() {
        return brand_icon;
    }

    public void setBrand_icon(String brand_icon) {
        this.brand_icon = brand_icon;
    }
}
