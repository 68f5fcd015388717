/*
 * Has the same token and device fields as MyDrivingTrackRequest plus a date, and is sent to
 * "/cjj/getObdDriverTrackHistory". The date text goes out as given.
 */
package com.car.cjj.android.transport.http.model.request.carnet.track;

import com.car.cjj.android.transport.http.model.request.carnet.base.CarNetBaseRequest;

/**
 * 历史轨迹（按日期往前取）
 */
public class TrackHistoryRequest extends CarNetBaseRequest {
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
        return "/cjj/getObdDriverTrackHistory";
    }
}
