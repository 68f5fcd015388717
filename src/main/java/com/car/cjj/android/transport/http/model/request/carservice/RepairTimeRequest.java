/*
 * Pairs a store id with a day and always targets "reservation/getTime". The day is a plain String,
 * so this class does not check its format.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 门店某天可预约的时段
 */
public class RepairTimeRequest extends BaseRequest {
    private String store_id;
    private String day;

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setDay(String day) {
        this.day = day;
    }

    @Override
    public String getSubUrl() {
        return "reservation/getTime";
    }
}
