/*
 * Holds the old password, a new one and its confirmation for "user/findPassword". The class does
 * not compare new_password with confirm_password or with old_password. All three are stored
 * exactly as given, so any matching must happen outside this class.
 */
package com.car.cjj.android.transport.http.model.request.login;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class FindPasswordRequest extends BaseRequest {

    private String old_password;
    private String new_password;
    private String confirm_password;

    @Override
    public String getSubUrl() {
        return "user/findPassword";
    }

    public String getOld_password() {
        return old_password;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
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
