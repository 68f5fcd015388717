/*
 * Sends the id of one reservation to "reservation/cancel". The id is write-only and stays null
 * until set.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 取消保养/维修预约
 */
public class CancelMaintenanceBespokeRequest extends BaseRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getSubUrl() {
        return "reservation/cancel";
    }
}
