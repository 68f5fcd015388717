/*
 * Request with no fields of its own that only reports the testDrive/getCarList path from
 * getSubUrl.
 */
package com.car.cjj.android.transport.http.model.request.testdrive;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 试驾车型列表
 */
public class GetCarListRequest extends BaseRequest {
    @Override
    public String getSubUrl() {
        return "testDrive/getCarList";
    }
}
