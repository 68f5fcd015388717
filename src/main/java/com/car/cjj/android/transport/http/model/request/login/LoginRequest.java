/*
 * Holds credentials and device details for a password login at "user/login". account and password
 * have getters and setters, while androidVersion, ip and device_token can only be set from this
 * class.
 */
package com.car.cjj.android.transport.http.model.request.login;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class LoginRequest extends BaseRequest {
    private String account;
    private String password;
    /**
     * These three stay null unless the caller sets them, since no default is given here.
     */
    private String androidVersion;
    private String ip;
    private String device_token;

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    @Override
    public String getSubUrl() {
        return "user/login";
    }
}
