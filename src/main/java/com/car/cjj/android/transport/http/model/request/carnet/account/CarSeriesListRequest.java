/*
 * Builds on VolleyRequest and resolves to the vehicle-network host plus
 * /data-center-open/obd/carSeries, with the leading slash of the sub-path acting as the separator.
 */
package com.car.cjj.android.transport.http.model.request.carnet.account;

import com.car.cjj.android.transport.http.engine_wrapping.VolleyRequest;

/**
 * 车系列表
 */
public class CarSeriesListRequest extends VolleyRequest {

    @Override
    public String getUrl() {
        return "https://www.vehiclenet.example" + getSubUrl();
    }

    @Override
    public String getSubUrl() {
        return "/data-center-open/obd/carSeries";
    }

    /**
     * This only defers to VolleyRequest's method, so the HTTP method is the same as the parent's.
     */
    @Override
    public int getHttpMethod() {
        return super.getHttpMethod();
    }
}
