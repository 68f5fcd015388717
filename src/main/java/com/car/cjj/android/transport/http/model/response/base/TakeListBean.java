/*
 * Serializable bean for one saved delivery address: contact name and phones, area and city ids, a
 * display area_info, the street address, a zip code and a default flag, all as Strings. Most
 * fields have setters, so a caller can change an address in place. address_id, tel_phone and
 * city_id have getters only.
 */
package com.car.cjj.android.transport.http.model.response.base;

import java.io.Serializable;

/**
 * 收货地址
 */
public class TakeListBean implements Serializable {
    private String address_id;
    private String true_name;
    private String mob_phone;
    private String tel_phone;
    private String area_id;
    private String city_id;
    private String area_info;
    private String address;
    private String zip_code;
    /**
     * The default flag is a String, not a boolean, so callers compare it as text. A missing value
     * reads as null.
     */
    private String is_default;

    public String getAddress_id() {
        return address_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getMob_phone() {
        return mob_phone;
    }

    public void setMob_phone(String mob_phone) {
        this.mob_phone = mob_phone;
    }

    public String getTel_phone() {
        return tel_phone;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getArea_info() {
        return area_info;
    }

    public void setArea_info(String area_info) {
        this.area_info = area_info;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
