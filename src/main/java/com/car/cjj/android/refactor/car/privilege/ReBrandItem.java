/*
 * Read-only brand record of id, name and icon; it has no setters, so nothing in this class fills
 * the fields.
 */
package com.car.cjj.android.refactor.car.privilege;

/**
 * A brand that has special cars.
 */
public class ReBrandItem {
    private String brand_id;
    private String brand_name;
    private String brand_icon;

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getBrand_icon() {
        return brand_icon;
    }
}
