/*
 * Matches the insurance-date request field for field, with maintainDate in place of applicantDate
 * and the path "userCar/upMaintainDate". Both values are unchecked strings keyed by plate_number.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 修改保养日期
 */
public class ChangeMaintainDateRequest extends BaseRequest {
    private String maintainDate;
    private String plate_number;

    public void setMaintainDate(String maintainDate) {
        this.maintainDate = maintainDate;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    @Override
    public String getSubUrl() {
        return "userCar/upMaintainDate";
    }
}
