/*
 * Targets the device GPS info path for detail records. getUrl joins the fixed host with getSubUrl
 * and leaves method and parameters to VolleyRequest.
 */
package com.car.cjj.android.transport.http.model.request.carnet.statistics;

import com.car.cjj.android.transport.http.engine_wrapping.VolleyRequest;

/**
 * 详情记录
 */

public class DrivingStatisticsDetailRequest extends VolleyRequest {

    @Override
    public String getUrl() {
        return "https://www.carnet.example" + getSubUrl() ;
    }

    @Override
    public String getSubUrl() {
        return "/data-center-open/device/getDeviceGpsInfo";
    }
}
