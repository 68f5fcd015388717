/*
 * Has no fields of its own; it only names the "/cjj/quickRegAndLog" path under CarNetBaseRequest.
 */
package com.car.cjj.android.transport.http.model.request.carnet.hi_card;

import com.car.cjj.android.transport.http.model.request.carnet.base.CarNetBaseRequest;

/**
 * 快速注册并登录
 */
public class QuickRegAndLogRequest extends CarNetBaseRequest {
    @Override
    public String getSubUrl() {
        return "/cjj/quickRegAndLog";
    }
}
