/*
 * Targets the config-info endpoint. getUrl is the fixed host plus getSubUrl, and the HTTP method
 * is left to VolleyRequest.
 */
package com.car.cjj.android.transport.http.model.request.carnet.obd;

import com.car.cjj.android.transport.http.engine_wrapping.VolleyRequest;

/**
 * 获取配置信息
 */

public class SysIniParamsRequest extends VolleyRequest {
    @Override
    public String getUrl() {
        return "https://www.carnet.example" + getSubUrl();
    }

    @Override
    public String getSubUrl() {
        return "/data-center-open/obd/configInfo";
    }
}
