/*
 * Targets the basic configuration endpoint. getUrl is the fixed host plus getSubUrl, and the HTTP
 * method is whatever VolleyRequest gives by default.
 */
package com.car.cjj.android.transport.http.model.request.carnet.obd;

import com.car.cjj.android.transport.http.engine_wrapping.VolleyRequest;

/**
 * 基本配置参数
 */

public class ConfigParamsRequest extends VolleyRequest {

    @Override
    public String getUrl() {
        return "https://www.carnet.example" + getSubUrl();
    }

    @Override
    public String getSubUrl() {
        return "/data-center-open/obd/carEobd";
    }
}
