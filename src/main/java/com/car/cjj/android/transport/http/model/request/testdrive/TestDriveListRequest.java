/*
 * Request with no fields of its own that only reports the testDrive/gets path from getSubUrl.
 */
package com.car.cjj.android.transport.http.model.request.testdrive;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 我的试驾列表
 */
public class TestDriveListRequest extends BaseRequest {
    @Override
    public String getSubUrl() {
        return "testDrive/gets";
    }
}
