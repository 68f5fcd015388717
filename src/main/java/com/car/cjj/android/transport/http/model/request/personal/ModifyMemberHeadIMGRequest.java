/*
 * Request model holding raw bytes in member_avatar for the sub-URL myStore/editHead.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class ModifyMemberHeadIMGRequest extends BaseRequest {

    /**
     * The setter stores the array reference itself, so later changes to the caller's array show up
     * here.
     */
    private  byte[] member_avatar;
    @Override
    public String getSubUrl() {
        return "myStore/editHead";
    }


    public byte[] getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(byte[] member_avatar) {
        this.member_avatar = member_avatar;
    }
}
