/*
 * Request model holding one plate_number for the sub-URL userCar/checkDate; the plate is stored as
 * given, with no format check.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class MaintainInstanceWarnRequest extends BaseRequest
{
    private String plate_number; // 车牌号码

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    @Override
    public String getSubUrl()
    {
        return "userCar/checkDate";
    }
}
