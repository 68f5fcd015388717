/*
 * Request that adds no fields of its own and only reports the myStore/sellCarApply path.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 卖车申请
 */
public class SellCarApplyRequest extends BaseRequest {
    @Override
    public String getSubUrl() {
        return "myStore/sellCarApply";
    }
}
