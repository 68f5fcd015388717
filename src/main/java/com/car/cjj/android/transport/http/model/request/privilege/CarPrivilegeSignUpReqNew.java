package com.car.cjj.android.transport.http.model.request.privilege;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

import java.io.Serializable;

/**
 * Sign-up for a special car of a store.
 */
public class CarPrivilegeSignUpReqNew extends BaseRequest implements Serializable {
    private String city;
    private String mobile;
    private String name;
    private String smscode;
    private String product;
    private String member_id;
    private String goods_id;
    private String store_id;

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

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    @Override
    public String getSubUrl() {
        return "myStore/teHuiSignUpNew";
    }
}
