/*
 * Request for the hongbao/getCount path carrying a single mobile string, set through setMobile,
 * which has no matching getter.
 */
package com.car.cjj.android.transport.http.model.request.wallet;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 卡券数量
 */
public class GetCardCountRequest extends BaseRequest {
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    @Override
    public String getSubUrl() {
        return "hongbao/getCount";
    }
}
