/*
 * Pairs an arrival time with a status. Both are plain strings that are stored and returned without
 * parsing or validation.
 */
package com.car.cjj.android.refactor.maintenance.entity;

public class ShopServiceTime {
    private String arrive_time;
    private String status;

    public String getArrive_time() {
        return arrive_time;
    }

    public void setArrive_time(String arrive_time) {
        this.arrive_time = arrive_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
