/*
 * Vehicle-network request to /cjj/getVerifyCode under CarNetBaseRequest's servlet base. It carries
 * a phone number, a device number and a client type that defaults to "0".
 */
package com.car.cjj.android.transport.http.model.request.carnet.base;

/**
 * 申请验证码
 */
public class VerifyRequest extends CarNetBaseRequest {
    /**
     * 电话号码
     */
    private String phoneNum;
    /**
     * 设备编号
     */
    private String device_num;
    /**
     * 默认是 0
     */
    private String client_type = "0";

    /**
     * getPhone and setPhone read and write phoneNum.
     */
    public String getPhone() {
        return phoneNum;
    }

    public void setPhone(String phone) {
        this.phoneNum = phone;
    }

    /**
     * getUuid and setUuid read and write device_num.
     */
    public String getUuid() {
        return device_num;
    }

    public void setUuid(String uuid) {
        this.device_num = uuid;
    }

    /**
     * getDevice_type and setDevice_type read and write client_type, which stays "0" unless
     * setDevice_type is called.
     */
    public String getDevice_type() {
        return client_type;
    }

    public void setDevice_type(String device_type) {
        this.client_type = device_type;
    }

    @Override
    public String getSubUrl() {
        return "/cjj/getVerifyCode";
    }
}
