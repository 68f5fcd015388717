/*
 * Updates a member's real name, email and birthday at "user/editMember". Each field has a getter
 * and setter and is stored as given. The birthday format and email syntax are not checked here,
 * and a field left null stays unset in this object.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class ModifyMemberRequest extends BaseRequest {

    private String member_truename;
    private String member_email;
    private String member_birthday;

    @Override
    public String getSubUrl() {
        return "user/editMember";
    }

    public String getMember_truename() {
        return member_truename;
    }

    public void setMember_truename(String member_truename) {
        this.member_truename = member_truename;
    }

    public String getMember_email() {
        return member_email;
    }

    public void setMember_email(String member_email) {
        this.member_email = member_email;
    }

    public String getMember_birthday() {
        return member_birthday;
    }

    public void setMember_birthday(String member_birthday) {
        this.member_birthday = member_birthday;
    }
}
