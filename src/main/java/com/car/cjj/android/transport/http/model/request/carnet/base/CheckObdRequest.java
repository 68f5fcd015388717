/*
 * Vehicle-network request that sends a device number and a token to /cjj/getLatestObdDriverTrack,
 * the same sub-path and fields as CheckOBDRequest in the account package.
 */
package com.car.cjj.android.transport.http.model.request.carnet.base;

/**
 * 检测OBD
 */
public class CheckObdRequest extends CarNetBaseRequest {

    private String device_num;
    /**
     * The field is named token, but it is read and written only through getToken_cxzh and
     * setToken_cxzh.
     */
    private String token;

    public String getDevice_num() {
        return device_num;
    }

    public void setDevice_num(String device_num) {
        this.device_num = device_num;
    }

    public String getToken_cxzh() {
        return token;
    }

    public void setToken_cxzh(String token_cxzh) {
        this.token = token_cxzh;
    }

    @Override
    public String getSubUrl() {
        return "/cjj/getLatestObdDriverTrack";
    }


}
