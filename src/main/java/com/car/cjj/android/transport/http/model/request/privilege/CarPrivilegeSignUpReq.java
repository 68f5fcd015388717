/*
 * Request bean for the myStore/teHuiSignUp path holding the sign-up form: city, name, mobile, SMS
 * code, product and member id, all as Strings set one by one. It also implements Serializable, so
 * a filled-in instance can be written with Java object serialization.
 */
package com.car.cjj.android.transport.http.model.request.privilege;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

import java.io.Serializable;

/**
 * Sign-up for a limited-buy car.
 */
public class CarPrivilegeSignUpReq extends BaseRequest implements Serializable {
    private String city;
    private String mobile;
    private String name;
    private String smscode;
    private String product;
    private String member_id;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    /**
     * Subclasses reuse all six fields and replace only this path, as CarPrivilegeSignUpReqNew does
     * with its own endpoint.
     */
    @Override
    public String getSubUrl() {
        return "myStore/teHuiSignUp";
    }
}
