/*
 * Request model for binding a car, sub-URL userCar/bindCar. It gathers city, four brand ids, plate
 * area and number, dates, insurer, chassis and engine numbers, car id, type, store and two mileage
 * values, all as plain strings. Every field is null until its setter runs. No setter checks
 * format, so dates and numbers are stored exactly as the caller writes them.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class AddChangeCarRequest extends BaseRequest {

    private String city_code_id; // 车辆城市id

    /**
     * brand1_id to brand4_id are four independent fields; nothing here requires them to be filled
     * in order or all together.
     */
    private String brand1_id; // 品牌信息

    private String brand2_id;

    private String brand3_id;

    private String brand4_id;

    private String plate_area; // 车牌号区域

    private String buy_date; // 购车日期

    private String insurance_id; // 投保公司id

    private String applicant_date; // 车辆申办时间

    /**
     * car_id is one more optional string; nothing in this class changes behaviour based on whether
     * it is set.
     */
    private String car_id; // 车辆id

    private String type; // 车辆类型

    private String chassis_number; // 车架号码

    private String engine_number; // 发动机编号

    private String regist_number; // 初次发证日期

    private String plate_number; // 车牌号

    /**
     * store_id has no description; like the rest it is null until setStore_id is called.
     */
    private String store_id;
    /**
     * evaluateMileage and mileage are two separate strings, and neither is derived from the other.
     */
    private String evaluateMileage;

    private String mileage;

    /**
     * The mileage setters come before their getters and ahead of the other accessors; this
     * grouping does not affect the stored values.
     */
    public void setEvaluateMileage(String evaluateMileage) {
        this.evaluateMileage = evaluateMileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getEvaluateMileage() {
        return evaluateMileage;
    }

    public String getMileage() {
        return mileage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getBrand1_id() {
        return brand1_id;
    }

    public void setBrand1_id(String brand1_id) {
        this.brand1_id = brand1_id;
    }

    public String getBrand2_id() {
        return brand2_id;
    }

    public void setBrand2_id(String brand2_id) {
        this.brand2_id = brand2_id;
    }

    public String getBrand3_id() {
        return brand3_id;
    }

    public void setBrand3_id(String brand3_id) {
        this.brand3_id = brand3_id;
    }

    public String getBrand4_id() {
        return brand4_id;
    }

    public void setBrand4_id(String brand4_id) {
        this.brand4_id = brand4_id;
    }

    public String getPlate_area() {
        return plate_area;
    }

    public void setPlate_area(String plate_area) {
        this.plate_area = plate_area;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getChassis_number() {
        return chassis_number;
    }

    public void setChassis_number(String chassis_number) {
        this.chassis_number = chassis_number;
    }

    public String getEngine_number() {
        return engine_number;
    }

    public void setEngine_number(String engine_number) {
        this.engine_number = engine_number;
    }

    public String getRegist_number() {
        return regist_number;
    }

    public void setRegist_number(String regist_number) {
        this.regist_number = regist_number;
    }

    public String getCity_code_id() {
        return city_code_id;
    }

    public void setCity_code_id(String city_code_id) {
        this.city_code_id = city_code_id;
    }

    public String getBuy_date() {
        return buy_date;
    }

    public void setBuy_date(String buy_date) {
        this.buy_date = buy_date;
    }

    public String getInsurance_id() {
        return insurance_id;
    }

    public void setInsurance_id(String insurance_id) {
        this.insurance_id = insurance_id;
    }

    public String getApplicant_date() {
        return applicant_date;
    }

    public void setApplicant_date(String applicant_date) {
        this.applicant_date = applicant_date;
    }

    @Override
    public String getSubUrl() {
        return "userCar/bindCar";
    }

}
