/*
 * Asks "/cjj/getLatestObdDriverTrack" for a device's latest track, identified by a token and a
 * device number set through setters.
 */
package com.car.cjj.android.transport.http.model.request.carnet.track;

import com.car.cjj.android.transport.http.model.request.carnet.base.CarNetBaseRequest;

/**
 * 最新的行车轨迹
 */
public class MyDrivingTrackRequest extends CarNetBaseRequest {
    private String token;
    private String device_num;

    public void setToken(String token) {
        this.token = token;
    }

    public void setDevice_num(String device_num) {
        this.device_num = device_num;
    }

    @Override
    public String getSubUrl() {
        return "/cjj/getLatestObdDriverTrack";
    }
}
