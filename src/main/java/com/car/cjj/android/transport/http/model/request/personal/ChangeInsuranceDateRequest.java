/*
 * Updates the insurance date keyed by plate_number at "userCar/upApplicantDate". The date is a
 * String, so its format is whatever the caller sets.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 修改保险日期
 */
public class ChangeInsuranceDateRequest extends BaseRequest {
    private String applicantDate;
    private String plate_number;

    public void setApplicantDate(String applicantDate) {
        this.applicantDate = applicantDate;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    @Override
    public String getSubUrl() {
        return "userCar/upApplicantDate";
    }
}
