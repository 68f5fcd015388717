/*
 * Sends id and engine to "userCar/addEngine". Both are setter-only strings stored as given, with
 * no format check on the engine number.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 补填发动机号
 */
public class AddEngineNumRequest extends BaseRequest {
    private String id;
    private String engine;

    public void setId(String id) {
        this.id = id;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    @Override
    public String getSubUrl() {
        return "userCar/addEngine";
    }
}
