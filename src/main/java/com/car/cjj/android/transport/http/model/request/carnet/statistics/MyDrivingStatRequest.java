/*
 * Requests driving statistics at "/cjj/getMyDrivingStat" for a token, device number and date, each
 * write-only text. The date format is left to the caller.
 */
package com.car.cjj.android.transport.http.model.request.carnet.statistics;

import com.car.cjj.android.transport.http.model.request.carnet.base.CarNetBaseRequest;

/**
 * 我的驾驶统计
 */
public class MyDrivingStatRequest extends CarNetBaseRequest {
    private String token;
    private String device_num;
    private String date;

    public void setToken(String token) {
        this.token = token;
    }

    public void setDevice_num(String device_num) {
        this.device_num = device_num;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String getSubUrl() {
        return "/cjj/getMyDrivingStat";
    }
}
