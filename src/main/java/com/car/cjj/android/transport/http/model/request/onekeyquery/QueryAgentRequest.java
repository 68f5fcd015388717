/*
 * Holds id and area_id, each with a getter and setter, for "myStore/getAgent". The key is area_id
 * here but areaid in OneKeyQuerySubmitReq, so the two field names are not interchangeable.
 */
package com.car.cjj.android.transport.http.model.request.onekeyquery;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * Sales advisers for a car model (id) in an area.
 */
public class QueryAgentRequest extends BaseRequest {
    private String id;
    private String area_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    @Override
    public String getSubUrl() {
        return "myStore/getAgent";
    }
}
