/*
 * Has no fields of its own; it only names the "/cjj/addUserCar" path under CarNetBaseRequest.
 */
package com.car.cjj.android.transport.http.model.request.carnet.hi_card;

import com.car.cjj.android.transport.http.model.request.carnet.base.CarNetBaseRequest;

/**
 * 添加用户车辆
 */
public class AddUserCarRequest extends CarNetBaseRequest {
    @Override
    public String getSubUrl() {
        return "/cjj/addUserCar";
    }
}
