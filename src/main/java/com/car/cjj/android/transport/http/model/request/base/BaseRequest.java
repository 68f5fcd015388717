/*
 * Base for the app's openapi requests. The constructor copies client id, version, token and app
 * version from Session into fields. The getters fix zero retries and a 10000 ms timeout. getUrl
 * joins the openapi base with whatever getSubUrl() a subclass returns; for example, BrandRequest
 * resolves to that base followed by ads/getBrandList.
 */
package com.car.cjj.android.transport.http.model.request.base;

import com.selvenor.transport.model.annotation.NotNecessary;
import com.selvenor.transport.model.request.ARequest;
import com.car.cjj.android.application.Session;

/**
 * 基础的Request
 */
public abstract class BaseRequest extends ARequest {

    private int request_code;
    private String client_id;
    private String ver;
    /**
     * NotNecessary marks token as optional, and setToken can replace the value the constructor
     * took from Session.
     */
    @NotNecessary
    private String token;

    private String cjj_verAndroid;

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Session is read only once, when the request is built, so a token or version changed in
     * Session later is not seen by requests that already exist.
     */
    public BaseRequest() {
        super();
        client_id = Session.getClientId();
        ver = Session.getVer();
        token = Session.getToken();
        cjj_verAndroid = Session.getApp_version();
    }

    public String getCjj_verAndroid() {
        return cjj_verAndroid;
    }

    public void setCjj_verAndroid(String cjj_verAndroid) {
        this.cjj_verAndroid = cjj_verAndroid;
    }

    public int getRequest_code() {
        return request_code;
    }

    public void setRequest_code(int request_code) {
        this.request_code = request_code;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getVer() {
        return ver;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int getRetryCount() {
        // Zero means a failed request is not sent again.
        return 0;
    }

    @Override
    public int getTimeOutInMs() {
        return 10000;
    }

    @Override
    public String getUrl() {
        return "https://www.carservice.example/openapi/" + getSubUrl();
    }

}
