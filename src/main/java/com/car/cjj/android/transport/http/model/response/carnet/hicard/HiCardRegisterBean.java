/*
 * Collects the string fields of a registration record: device, phone, package type, channel,
 * ICCID, verification code and VIN, each with a plain getter and setter. No method reads one field
 * from another, so every value is exactly what was last set, and all start as null.
 */
package com.car.cjj.android.transport.http.model.response.carnet.hicard;

import java.io.Serializable;

public class HiCardRegisterBean implements Serializable {

    /**
     * agreementType : 电子协议查看
     * equipId : 设备号
     * mobile : 手机号码
     * type : 套餐类型
     * channelCode : 渠道码
     */

    private String agreementType;
    private String equipId;
    private String mobile;
    private String type;
    private String channelCode;
    private String iccid;

    /**
     * Holds the code text; isNeedVerifyCode is a separate string, and no method checks one against
     * the other.
     */
    private String verifyCode;

    private String vin;

    /**
     * Kept as a String rather than a boolean, so callers must compare its text themselves; no
     * helper like those in QueryTypeBindResp interprets it.
     */
    private String isNeedVerifyCode;

    public String getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(String agreementType) {
        this.agreementType = agreementType;
    }

    public String getEquipId() {
        return equipId;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getIsNeedVerifyCode() {
        return isNeedVerifyCode;
    }

    public void setIsNeedVerifyCode(String isNeedVerifyCode) {
        this.isNeedVerifyCode = isNeedVerifyCode;
    }
}
