/*
 * Request model holding one car_id for the sub-URL userCar/getViolationNew; car_id is null until
 * setCar_id is called.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class ViolationListRequest extends BaseRequest
{


    private String car_id;



    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }









    @Override
    public String getSubUrl()
    {
        return "userCar/getViolationNew";
    }
}
