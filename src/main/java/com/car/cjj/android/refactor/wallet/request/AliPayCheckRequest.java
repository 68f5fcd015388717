/*
 * Request object for the user/getState endpoint. It carries one lbo_sn value, which is set through
 * the constructor or setter and read through the getter.
 */
package com.car.cjj.android.refactor.wallet.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class AliPayCheckRequest extends BaseRequest {

    private String lbo_sn;

    public AliPayCheckRequest(String lbo_sn) {
        super();
        this.lbo_sn = lbo_sn;
    }

    public AliPayCheckRequest() {
        super();
    }

    public String getLbo_sn() {
        return lbo_sn;
    }

    public void setLbo_sn(String lbo_sn) {
        this.lbo_sn = lbo_sn;
    }

    @Override
    public String getSubUrl() {
        return "user/getState";
    }
}
