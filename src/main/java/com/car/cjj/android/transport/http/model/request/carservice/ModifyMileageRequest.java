/*
 * Carries a car's new mileage and its plate number, and names the relative path
 * "userCar/upMileage" through its getSubUrl override of BaseRequest.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 修改行驶里程
 */
public class ModifyMileageRequest extends BaseRequest {
    /**
     * Held as a String, so this class does no numeric check and keeps whatever text is set.
     */
    private String mileage;
    private String plate_number;

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    @Override
    public String getSubUrl() {
        return "userCar/upMileage";
    }
}
