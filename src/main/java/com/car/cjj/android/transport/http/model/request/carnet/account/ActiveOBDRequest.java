/*
 * Builds on VolleyRequest instead of BaseRequest. getUrl joins the vehicle-network host to a
 * sub-path that begins with a slash, because the host string has no trailing slash.
 */
package com.car.cjj.android.transport.http.model.request.carnet.account;

import com.car.cjj.android.transport.http.engine_wrapping.VolleyRequest;

/**
 * OBD激活
 */
public class ActiveOBDRequest extends VolleyRequest {

    @Override
    public String getUrl() {
        return "https://www.vehiclenet.example" + getSubUrl();
    }

    @Override
    public String getSubUrl() {
        return "/data-center-open/obd/activeObd";
    }

}
