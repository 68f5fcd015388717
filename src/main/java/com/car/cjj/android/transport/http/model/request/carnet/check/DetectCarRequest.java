/*
 * Requests detection data at "/cjj/getCarDetection" for the given token, device number and VIN.
 * There are only setters, so any field left unset stays null.
 */
package com.car.cjj.android.transport.http.model.request.carnet.check;

import com.car.cjj.android.transport.http.model.request.carnet.base.CarNetBaseRequest;

/**
 * 车辆检测数据
 */
public class DetectCarRequest extends CarNetBaseRequest {
    private String token;
    private String device_num;
    private String vinNum;

    public void setToken(String token) {
        this.token = token;
    }

    public void setDevice_num(String device_num) {
        this.device_num = device_num;
    }

    public void setVinNum(String vinNum) {
        this.vinNum = vinNum;
    }

    @Override
    public String getSubUrl() {
        return "/cjj/getCarDetection";
    }
}
