/*
 * Request model holding agent, inquiry and brand ids for the sub-URL myStore/addInvoice.
 */
package com.car.cjj.android.transport.http.model.request.onekeyquery;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class UploadInvoiceRequest extends BaseRequest {
    private String agent_id;
    /**
     * Exposed as getId and setId rather than under its own name; those accessors read and write
     * inquiry_id.
     */
    private String inquiry_id;
    private String brand_id;

    public String getAgent_id() {
        return agent_id;
    }
    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }
    public String getId() {
        return inquiry_id;
    }
    public void setId(String id) {
        this.inquiry_id = id;
    }
    public String getBrand_id() {
        return brand_id;
    }
    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }
    @Override
    public String getSubUrl() {
        return "myStore/addInvoice";
    }
}
