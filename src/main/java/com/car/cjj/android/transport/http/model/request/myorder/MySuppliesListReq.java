/*
 * Pages through supplies orders filtered by status at "yongpin/getOrderList". page and limit are
 * strings, not numbers, so the caller converts them, for example setting page 2 with limit 10 as
 * "2" and "10". No bounds are checked here.
 */
package com.car.cjj.android.transport.http.model.request.myorder;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class MySuppliesListReq extends BaseRequest {
    private String status;
    private String page;
    private String limit;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    @Override
    public String getSubUrl() {
        return "yongpin/getOrderList";
    }
}
