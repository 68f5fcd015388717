/*
 * Declares no fields of its own; it only supplies the sub-URL userCar/gets.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class MyCarListRequest extends BaseRequest
{
    @Override
    public String getSubUrl()
    {
        return "userCar/gets";
    }
}
