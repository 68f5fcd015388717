/*
 * Paged keyword search request: it extends PageRequest and adds pgoods_keywords for the sub-URL
 * goods/appGets.
 */
package com.car.cjj.android.transport.http.model.request.integralmall;

import com.car.cjj.android.transport.http.model.request.base.PageRequest;

public class IntegralMallGoodsSearchAllReq extends PageRequest {


    /**
     * Public field, so callers can assign it directly as well as through setPgoods_keywords.
     */
    public String pgoods_keywords;

    public String getPgoods_keywords() {
        return pgoods_keywords;
    }

    public void setPgoods_keywords(String pgoods_keywords) {
        this.pgoods_keywords = pgoods_keywords;
    }

    @Override
    public String getSubUrl() {
        return "goods/appGets";
    }
}
