/*
 * Checks a user's car status at "/cjj/checkUserCarStatus" using token, device number and VIN. The
 * token has only a setter, while device_num and vinNum can also be read back.
 */
package com.car.cjj.android.transport.http.model.request.carnet.hi_card;

import com.car.cjj.android.transport.http.model.request.carnet.base.CarNetBaseRequest;

/**
 * 查询用户车辆状态
 */
public class CheckUserCarStatusRequest extends CarNetBaseRequest {
    private String token;
    private String device_num;
    private String vinNum;

    public void setToken(String token) {
        this.token = token;
    }

    public String getDevice_num() {
        return device_num;
    }

    public void setDevice_num(String device_num) {
        this.device_num = device_num;
    }

    public String getVinNum() {
        return vinNum;
    }

    public void setVinNum(String vinNum) {
        this.vinNum = vinNum;
    }

    @Override
    public String getSubUrl() {
        return "/cjj/checkUserCarStatus";
    }
}
