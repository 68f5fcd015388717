/*
 * Request type whose only behaviour is returning the reservation-record endpoint path from
 * getSubUrl.
 */
package com.car.cjj.android.refactor.home.homepage;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class OrderRequest extends BaseRequest {

    @Override
    public String getSubUrl() {
        return "reservation/getRecord";
    }
}
