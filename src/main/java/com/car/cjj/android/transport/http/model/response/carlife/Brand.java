/*
 * Response bean for one brand: its name and icon, plus the list of BrandDetail goods under it. The
 * list is stored and returned as the same object, so changes made through getBrand_detail affect
 * this bean, and a missing list reads as null.
 */
package com.car.cjj.android.transport.http.model.response.carlife;

import java.util.List;

public class Brand {
    private String brand_name;
    private String brand_icon;
    private List<BrandDetail> brand_detail;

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

    public List<BrandDetail> getBrand_detail() {
        return brand_detail;
    }

    public void setBrand_detail(List<BrandDetail> brand_detail) {
        this.brand_detail = brand_detail;
    }
}
