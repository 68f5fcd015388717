/*
 * Request object for user/getXmqDetails carrying one xmq_id. Either construct it with the id, or
 * use the empty constructor and call setXmq_id; otherwise xmq_id stays null.
 */
package com.car.cjj.android.refactor.wallet.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class VoucherDetailRequest extends BaseRequest {

    private String xmq_id;

    public VoucherDetailRequest() {
        super();
    }

    public VoucherDetailRequest(String xmq_id) {
        super();
        this.xmq_id = xmq_id;
    }


    public String getXmq_id() {
        return xmq_id;
    }

    public void setXmq_id(String xmq_id) {
        this.xmq_id = xmq_id;
    }

    @Override
    public String getSubUrl() {
        return "user/getXmqDetails";
    }
}
