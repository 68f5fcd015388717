/*
 * Request with no fields of its own that supplies just the reservation/commend path.
 */
package com.car.cjj.android.transport.http.model.request.home;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class CarServiceCommendRequest extends BaseRequest {


    @Override
    public String getSubUrl() {
        return "reservation/commend";
    }
}
