/*
 * Declares no fields of its own; it only supplies the sub-URL userCar/matchClaimNew.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class HomeCarRequest extends BaseRequest
{
    @Override
    public String getSubUrl()
    {
        return "userCar/matchClaimNew";
    }
}
