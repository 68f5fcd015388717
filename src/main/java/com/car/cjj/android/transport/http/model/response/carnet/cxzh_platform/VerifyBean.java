/*
 * Holds one verify_code string, and getVerifyCode returns "" in its place whenever
 * StringUtils.isEmpty reports it empty; unlike its neighbours, it is not Serializable.
 */
package com.car.cjj.android.transport.http.model.response.carnet.cxzh_platform;

import com.car.cjj.android.component.util.StringUtils;

/**
 * 车享之惠查询车辆认证信息
 * verify_code: 车享之惠认证秘钥
 */

public class VerifyBean {
    private String verify_code;

    public String getVerifyCode() {
        return StringUtils.isEmpty(verify_code) ? "" : verify_code;
    }

    public void setVerifyCode(String token) {
        this.verify_code = token;
    }
}
