/*
 * Binds a device using token, device number, frame number, guid and code, each set on its own and
 * null until set. The sub path starts with "/", while the BaseRequest subclasses here use paths
 * without one.
 */
package com.car.cjj.android.transport.http.model.request.carnet.base;

/**
 * 绑定OBD设备
 */
public class BindRequest extends CarNetBaseRequest {
    private String token;
    private String device_num;
    private String frameNum;
    private String guid;
    private String code;

    public void setToken(String token) {
        this.token = token;
    }

    public void setDevice_num(String device_num) {
        this.device_num = device_num;
    }

    public void setFrameNum(String frameNum) {
        this.frameNum = frameNum;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getSubUrl() {
        return "/cjj/bindObd";
    }
}
