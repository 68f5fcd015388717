/*
 * Request with no fields of its own that only reports the testDrive/cancel path from getSubUrl.
 */
package com.car.cjj.android.transport.http.model.request.testdrive;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 取消试驾
 */
public class CancelTestDriveRequest extends BaseRequest {
    @Override
    public String getSubUrl() {
        return "testDrive/cancel";
    }
}
