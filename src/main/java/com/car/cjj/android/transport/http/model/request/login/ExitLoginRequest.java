/*
 * Carries a member_id for "user/exitLogin". The caller must set the id, because nothing in this
 * class fills it in.
 */
package com.car.cjj.android.transport.http.model.request.login;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class ExitLoginRequest extends BaseRequest {

    private String member_id;

    @Override
    public String getSubUrl() {
        return "user/exitLogin";
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }
}
