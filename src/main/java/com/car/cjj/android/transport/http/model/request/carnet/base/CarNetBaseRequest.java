/*
 * Base for vehicle-network requests. getUrl appends the subclass's sub-path, which begins with a
 * slash, to the servlet base on port 8780. It extends ARequest directly and not BaseRequest.
 */
package com.car.cjj.android.transport.http.model.request.carnet.base;

import com.selvenor.transport.model.request.ARequest;

/**
 * 车联网的基础类
 */
public abstract class CarNetBaseRequest extends ARequest {

    @Override
    public String getUrl() {
        return "http://tsp.vehiclenet.example:8780/m/servlet" + getSubUrl();
    }
}
