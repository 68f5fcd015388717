/*
 * Request with no fields of its own that only reports the testDrive/getCarDetail path from
 * getSubUrl.
 */
package com.car.cjj.android.transport.http.model.request.testdrive;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 试驾车型详情
 */
public class GetCarDetailRequest extends BaseRequest {
    @Override
    public String getSubUrl() {
        return "testDrive/getCarDetail";
    }
}
