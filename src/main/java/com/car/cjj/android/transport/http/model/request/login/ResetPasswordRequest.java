/*
 * Resets a password at "user/resetPassword" using a mobile number and code rather than the old
 * password that FindPasswordRequest carries. new_password and confirm_password are two independent
 * strings that this class never compares, so a mismatch is kept as set.
 */
package com.car.cjj.android.transport.http.model.request.login;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class ResetPasswordRequest extends BaseRequest {

    private String mobile;
    private String code;
    private String new_password;
    private String confirm_password;

    @Override
    public String getSubUrl() {
        return "user/resetPassword";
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

    public String getNew_password() {
        return new_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public String getConfirm_password() {
        return confirm_password;
    }

    public void setConfirm_password(String confirm_password) {
        this.confirm_password = confirm_password;
    }
}
