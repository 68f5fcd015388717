/*
 * Carries one token string, and getToken_CXZH returns "" instead of the stored value whenever
 * StringUtils.isEmpty reports the token empty.
 */
package com.car.cjj.android.transport.http.model.response.carnet.cxzh_platform;

import com.car.cjj.android.component.util.StringUtils;

import java.io.Serializable;

/**
 * 车享之惠查询车辆认证信息
 */

public class CertificateBean implements Serializable {

    private String token;

    public String getToken_CXZH() {
        return StringUtils.isEmpty(token) ? "" : token;
    }

    public void setToken_CXZH(String token) {
        this.token = token;
    }
}
