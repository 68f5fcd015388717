/*
 * Request that sends the ids string to the userCar/saveClaim path; ids stays null until setIds is
 * called, and the class has no getter for it.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 保存认领的车辆，ids以逗号分隔
 */
public class SaveMyCarRequest extends BaseRequest {
    private String ids;

    public void setIds(String ids) {
        this.ids = ids;
    }

    @Override
    public String getSubUrl() {
        return "userCar/saveClaim";
    }
}
