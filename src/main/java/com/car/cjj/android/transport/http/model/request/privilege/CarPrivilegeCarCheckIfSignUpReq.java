/*
 * Request bean for the myStore/checkTeHuiSignUp path. Six plain String fields, each with a getter
 * and a setter, describe the member and the product being checked. Nothing is validated or
 * required here, so any field left unset stays null, and the caller must fill in the values the
 * check needs before sending it.
 */
package com.car.cjj.android.transport.http.model.request.privilege;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * Asks whether this member already signed up for the special car.
 */
public class CarPrivilegeCarCheckIfSignUpReq extends BaseRequest {
    private String city;
    private String name;
    private String product;
    /**
     * Compared with CarPrivilegeSignUpReq, this request carries client_id and has no smscode
     * field.
     */
    private String client_id;
    private String member_id;
    private String mobile;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String getSubUrl() {
        return "myStore/checkTeHuiSignUp";
    }
}
