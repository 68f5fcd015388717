/*
 * Field-less request whose whole job is to return the ads/getHomePage path.
 */
package com.car.cjj.android.transport.http.model.request.home;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class HomeAdvertisementRequest extends BaseRequest {
    @Override
    public String getSubUrl() {
        return "ads/getHomePage";
    }
}
