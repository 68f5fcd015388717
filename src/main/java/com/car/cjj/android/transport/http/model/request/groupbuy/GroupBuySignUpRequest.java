/*
 * Holds id, name, mobile and mode as plain strings for a tour sign-up. Each is stored as given
 * with no check, and getSubUrl always returns "groupbuy/signUp".
 */
package com.car.cjj.android.transport.http.model.request.groupbuy;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 团游报名
 */
public class GroupBuySignUpRequest extends BaseRequest {
    private String id;
    private String name;
    private String mobile;
    /**
     * This class defines no fixed set of values for mode, so any string is accepted.
     */
    private String mode;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public String getSubUrl() {
        return "groupbuy/signUp";
    }
}
