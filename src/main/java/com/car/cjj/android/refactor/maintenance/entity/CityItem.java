/*
 * Mutable city record that pairs an id with a name, both strings, with plain getters and setters
 * and no checks.
 */
package com.car.cjj.android.refactor.maintenance.entity;

/**
 * 城市 (area_id, area_name)
 */
public class CityItem {
    private String area_id;
    private String area_name;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }
}
