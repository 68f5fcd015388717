/*
 * Supplies a fixed endpoint path through getSubUrl, adding no fields or parameters beyond those
 * inherited from BaseRequest.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * Description :用户车辆违章查询
 */
public class QueryViolationRequest extends BaseRequest{
    @Override
    public String getSubUrl() {
        return "userCar/getViolation";
    }
}
