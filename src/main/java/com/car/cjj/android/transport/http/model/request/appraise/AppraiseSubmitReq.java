/*
 * Collects an appraisal application as nine text fields with plain getters and setters, and sends
 * it to the "evaluate/add" path. Nothing is checked or converted, so a field that is never set
 * stays null.
 */
package com.car.cjj.android.transport.http.model.request.appraise;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * Old-car appraisal application.
 */
public class AppraiseSubmitReq extends BaseRequest {
    private String name;
    private String phone;
    /**
     * area_infos and area_id are independent; setting one never fills in the other.
     */
    private String area_infos;
    private String area_id;
    private String car_id;
    /**
     * mile is text, so its number format and unit are whatever the caller supplies.
     */
    private String mile;
    private String time;
    /**
     * plate_number and brand are stored exactly as given, with no trimming or change of case.
     */
    private String plate_number;
    private String brand;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea_infos() {
        return area_infos;
    }

    public void setArea_infos(String area_infos) {
        this.area_infos = area_infos;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Override
    public String getSubUrl() {
        return "evaluate/add";
    }
}
