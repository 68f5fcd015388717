/*
 * Request with no fields of its own that only reports the testDrive/get path from getSubUrl.
 */
package com.car.cjj.android.transport.http.model.request.testdrive;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 试驾详情
 */
public class TestDriveDetailRequest extends BaseRequest {
    @Override
    public String getSubUrl() {
        return "testDrive/get";
    }
}
