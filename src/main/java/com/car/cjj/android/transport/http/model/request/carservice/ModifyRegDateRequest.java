/*
 * Carries a plate number and a registration date, both as plain strings, for the
 * userCar/upRegplatdateDate path.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class ModifyRegDateRequest extends BaseRequest {

    /**
     * Neither value is checked or reformatted here; each is stored and returned exactly as it was
     * given.
     */
    private String plate_number;
    private String reg_plate_date; //注册日期


    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getReg_plate_date() {
        return reg_plate_date;
    }

    public void setReg_plate_date(String reg_plate_date) {
        this.reg_plate_date = reg_plate_date;
    }

    @Override
    public String getSubUrl() {
        return "userCar/upRegplatdateDate";
    }
}
