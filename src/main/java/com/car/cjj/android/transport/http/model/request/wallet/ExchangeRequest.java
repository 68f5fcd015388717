/*
 * Request model for the wallet code exchange: it carries one code string and reports a fixed
 * sub-path for its call.
 */
package com.car.cjj.android.transport.http.model.request.wallet;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class ExchangeRequest extends BaseRequest {

    private String hongbao_code;

    public String getHongbao_code() {
        return hongbao_code;
    }

    public void setHongbao_code(String hongbao_code) {
        this.hongbao_code = hongbao_code;
    }

    @Override
    public String getSubUrl() {
        // The path is a constant and is returned on every call; hongbao_code plays no part in it.
        return "hongbao/code";
    }
}
