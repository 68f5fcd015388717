/*
 * Submits an enquiry at "myStore/addInquiry" with an area id, a brand id and agentid, each a plain
 * string with a getter and setter.
 */
package com.car.cjj.android.transport.http.model.request.onekeyquery;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * Enquiry for a car model sent to the chosen sales advisers (comma-separated ids).
 */
public class OneKeyQuerySubmitReq extends BaseRequest {
    private String areaid;
    private String brandid;
    /**
     * agentid is one string, so several advisers are held as a single comma-separated value such
     * as "12,15,20". This class does not split, join or check it; the caller builds the list.
     */
    private String agentid;

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    @Override
    public String getSubUrl() {
        return "myStore/addInquiry";
    }
}
