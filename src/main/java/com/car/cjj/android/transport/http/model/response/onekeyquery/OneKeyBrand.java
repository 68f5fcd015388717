/*
 * Describes one car brand with id, name, brand_initial and icon, and is Serializable for Java
 * serialization. Id and name can be set, while brand_initial and brand_icon are read-only.
 */
package com.car.cjj.android.transport.http.model.response.onekeyquery;

import java.io.Serializable;

public class OneKeyBrand implements Serializable {
    private String brand_id;
    private String brand_name;
    private String brand_initial;
    private String brand_icon;

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_initial() {
        return brand_initial;
    }

    public String getBrand_icon() {
        return brand_icon;
    }
}
