/*
 * Request with no fields of its own that only reports the testDrive/getHome path from getSubUrl.
 */
package com.car.cjj.android.transport.http.model.request.testdrive;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 试驾首页
 */
public class TestDriveHomeRequest extends BaseRequest {
    @Override
    public String getSubUrl() {
        return "testDrive/getHome";
    }
}
