/*
 * Request for the testDrive/evaluate path carrying id, rate and message through setters only. rate
 * is held as text, and nothing in this class limits its range.
 */
package com.car.cjj.android.transport.http.model.request.testdrive;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 评价试驾
 */
public class TestDriveEvaluateRequest extends BaseRequest {
    private String id;
    private String rate;
    private String message;

    public void setId(String id) {
        this.id = id;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getSubUrl() {
        return "testDrive/evaluate";
    }
}
