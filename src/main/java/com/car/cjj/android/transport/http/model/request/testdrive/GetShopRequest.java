/*
 * Request with no fields of its own that only reports the testDrive/getShop path from getSubUrl.
 */
package com.car.cjj.android.transport.http.model.request.testdrive;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 试驾门店
 */
public class GetShopRequest extends BaseRequest {
    @Override
    public String getSubUrl() {
        return "testDrive/getShop";
    }
}
