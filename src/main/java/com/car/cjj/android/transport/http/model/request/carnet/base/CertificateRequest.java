/*
 * Vehicle-network request that sends a verification code and a device number to
 * /cjj/checkVerifyCodeAndRegister under CarNetBaseRequest's servlet base.
 */
package com.car.cjj.android.transport.http.model.request.carnet.base;

/**
 * 证书申请请求
 */
public class CertificateRequest extends CarNetBaseRequest {

    private String verifyCode;
    /**
     * device_num is read and written through getUuid and setUuid; no accessor uses the field's own
     * name.
     */
    private String device_num;

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getUuid() {
        return device_num;
    }

    public void setUuid(String uuid) {
        this.device_num = uuid;
    }

    @Override
    public String getSubUrl() {
        return "/cjj/checkVerifyCodeAndRegister";
    }
}
