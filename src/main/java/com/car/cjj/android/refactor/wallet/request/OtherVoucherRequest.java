/*
 * Request object for user/getThirdDetails holding one third_id. The class offers no setter, so the
 * value is given through the one-argument constructor.
 */
package com.car.cjj.android.refactor.wallet.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class OtherVoucherRequest extends BaseRequest {

    private String third_id;

    public OtherVoucherRequest(String third_id) {
        super();
        this.third_id = third_id;
    }

    public OtherVoucherRequest() {
        super();
    }

    @Override
    public String getSubUrl() {
        return "user/getThirdDetails";
    }
}
