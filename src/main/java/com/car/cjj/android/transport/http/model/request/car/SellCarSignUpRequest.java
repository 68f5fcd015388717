/*
 * A car-selling sign-up with name, mobile, city and product, sent to "myStore/sellCarSignUp". It
 * has setters but no getters, so this class never reads the values back.
 */
package com.car.cjj.android.transport.http.model.request.car;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class SellCarSignUpRequest extends BaseRequest {
    private String name;
    private String mobile;
    private String city;
    private String product;

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    @Override
    public String getSubUrl() {
        return "myStore/sellCarSignUp";
    }
}
