/*
 * Asks "reservation/getDate" for the bookable dates of one store in one month. month is text, so
 * its format is up to the caller.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 门店某月可预约的日期
 */
public class GetRepairDateRequest extends BaseRequest {
    private String store_id;
    private String month;

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    @Override
    public String getSubUrl() {
        return "reservation/getDate";
    }
}
