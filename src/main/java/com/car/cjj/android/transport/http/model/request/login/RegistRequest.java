/*
 * Registers an account at "user/regist" from a mobile number, a code, a password, an ip and the
 * device identifier ifa. Each field has a getter and setter and is stored as given. Nothing here
 * checks the mobile format or the password.
 */
package com.car.cjj.android.transport.http.model.request.login;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class RegistRequest extends BaseRequest {

    private String mobile;
    private String code;
    private String password;
    private String ip;
    /**
     * Uses the same field name, ifa, as EquipmentRequest.
     */
    private String ifa;

    @Override
    public String getSubUrl() {
        return "user/regist";
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIfa() {
        return ifa;
    }

    public void setIfa(String ifa) {
        this.ifa = ifa;
    }
}
