/*
 * Points a request at the serial-number lookup path. getUrl joins the fixed host with getSubUrl,
 * and the leading slash of getSubUrl supplies the separator.
 */
package com.car.cjj.android.transport.http.model.request.carnet.check;

import com.car.cjj.android.transport.http.engine_wrapping.VolleyRequest;

//判断是否绑定了设备
public class QueryIsBindingRequest extends VolleyRequest {

    @Override
    public String getUrl() {
        return "https://www.carnet.example" + getSubUrl();
    }

    @Override
    public String getSubUrl() {
        return "/data-center-open/obd/getSerialNum";
    }
}
