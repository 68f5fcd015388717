/*
 * Holds an account and a code, with a getter and setter for each. It targets "user/loginByCode"
 * rather than the "user/login" path of LoginRequest.
 */
package com.car.cjj.android.transport.http.model.request.login;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class LoginBySmsCodeRequest extends BaseRequest {

    private String account;
    private String code;

    @Override
    public String getSubUrl() {
        return "user/loginByCode";
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
