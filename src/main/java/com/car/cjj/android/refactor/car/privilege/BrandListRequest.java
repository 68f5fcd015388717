/*
 * Request type whose only behaviour is returning its relative endpoint path from getSubUrl.
 */
package com.car.cjj.android.refactor.car.privilege;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class BrandListRequest extends BaseRequest {

    @Override
    public String getSubUrl() {
        return "myStore/getNewTeHuiBrand";
    }
}
