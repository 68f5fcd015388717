/*
 * Holds mobile, type, code and member_id for "user/getCode", each with a getter and setter and no
 * default. The path is the same whatever type holds, so any distinction by type is made only
 * through the field value.
 */
package com.car.cjj.android.transport.http.model.request.login;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class SendSmsCodeRequest extends BaseRequest {

    private String mobile;
    private String type;
    private String code;
    private String member_id;

    @Override
    public String getSubUrl() {
        return "user/getCode";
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }
}
