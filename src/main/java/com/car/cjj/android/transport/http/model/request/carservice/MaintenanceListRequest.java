/*
 * Pages through reservations at "reservation/gets" using PageRequest's offset and limit, filtered
 * by a status text that stays null until set.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.PageRequest;

/**
 * 保养/维修预约列表，按状态
 */
public class MaintenanceListRequest extends PageRequest {
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getSubUrl() {
        return "reservation/gets";
    }
}
