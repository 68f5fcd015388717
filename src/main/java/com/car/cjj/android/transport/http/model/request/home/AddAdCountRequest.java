/*
 * Carries one ad id to the path "ads/addCount". The id has a setter but no getter.
 */
package com.car.cjj.android.transport.http.model.request.home;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class AddAdCountRequest extends BaseRequest {
    private String ads_id;

    public void setAds_id(String ads_id) {
        this.ads_id = ads_id;
    }

    @Override
    public String getSubUrl() {
        return "ads/addCount";
    }
}
