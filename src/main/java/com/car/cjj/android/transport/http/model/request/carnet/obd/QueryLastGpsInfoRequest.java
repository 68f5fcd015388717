/*
 * Asks for the last recorded OBD GPS position with a GET to the fixed host plus getSubUrl. No
 * query parameters are added in this class.
 */
package com.car.cjj.android.transport.http.model.request.carnet.obd;

import com.android.volley.Request;
import com.car.cjj.android.transport.http.engine_wrapping.VolleyRequest;

/**
 * 查询上一次的定位信息
 */

public class  QueryLastGpsInfoRequest extends VolleyRequest {

    @Override
    public String getUrl() {
        return "https://www.carnet.example" + getSubUrl();
    }

    @Override
    public String getSubUrl() {
        return "/chaos/obd/lastObdGpsInfo";
    }

    @Override
    public int getHttpMethod() {
        return Request.Method.GET;
    }
}
