/*
 * Asks "userCar/getRepairList" for a car's repair records by mobile number and plate. Both are
 * free text with getters and setters, and each stays null until set.
 */
package com.car.cjj.android.transport.http.model.request.car;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * Repair records of a car, by the member's mobile and the plate.
 */
public class RepairListRequest extends BaseRequest {
    private String mobile;
    private String plate;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    @Override
    public String getSubUrl() {
        return "userCar/getRepairList";
    }
}
