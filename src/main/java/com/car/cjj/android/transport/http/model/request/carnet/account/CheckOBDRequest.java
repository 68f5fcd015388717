/*
 * Vehicle-network request built on CarNetBaseRequest that carries a device number and a token to
 * /cjj/getLatestObdDriverTrack under the servlet base. It does not extend BaseRequest, so no
 * Session fields come with it. CheckObdRequest in the base package uses the same sub-path and the
 * same fields.
 */
package com.car.cjj.android.transport.http.model.request.carnet.account;

import com.car.cjj.android.transport.http.model.request.carnet.base.CarNetBaseRequest;

/**
 * OBD账户的活动检测
 */
public class CheckOBDRequest extends CarNetBaseRequest {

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
