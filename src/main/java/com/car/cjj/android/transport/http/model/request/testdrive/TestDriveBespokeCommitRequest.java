/*
 * Request that reports the testDrive/add path and exposes a mobile string through getMobile.
 */
package com.car.cjj.android.transport.http.model.request.testdrive;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 提交试驾预约，返回登录信息
 */
public class TestDriveBespokeCommitRequest extends BaseRequest {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    @Override
    public String getSubUrl() {
        return "testDrive/add";
    }
}
