/*
 * Paged request listing goods of one category, category_id, for the sub-URL goods/appItemGets.
 */
package com.car.cjj.android.transport.http.model.request.integralmall;

import com.car.cjj.android.transport.http.model.request.base.PageRequest;

public class IntegralMallGoodsSearchTypeReq extends PageRequest {


    @Override
    public String getSubUrl() {
        return "goods/appItemGets";
    }

    /**
     * Public, so it can be set directly or through setCategory_id; it is null until assigned.
     */
    public String category_id;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }


}
