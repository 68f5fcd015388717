/*
 * Asks the "user/getThirdUrl" path for a third-party voucher's link. The voucher is named by the
 * third_id given to the constructor; there is no setter, so it cannot change afterward.
 */
package com.car.cjj.android.refactor.wallet.request;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 第三方券的兑换链接
 */
public class GetUrlRequest extends BaseRequest {

    private String third_id;

    public GetUrlRequest(String third_id) {
        super();
        this.third_id = third_id;
    }

    @Override
    public String getSubUrl() {
        return "user/getThirdUrl";
    }
}
