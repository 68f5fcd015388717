/*
 * Request object for user/getLuckyDetails that carries a single lb_id. Build it with the
 * one-argument constructor, or with the empty one followed by setLb_id.
 */
package com.car.cjj.android.refactor.wallet.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class FuDaiDetailRequest extends BaseRequest {

    private String lb_id;

    public FuDaiDetailRequest(String lb_id) {
        super();
        this.lb_id = lb_id;
    }

    public FuDaiDetailRequest() {
        super();
    }

    public String getLb_id() {
        return lb_id;
    }

    public void setLb_id(String lb_id) {
        this.lb_id = lb_id;
    }

    @Override
    public String getSubUrl() {
        return "user/getLuckyDetails";
    }
}
