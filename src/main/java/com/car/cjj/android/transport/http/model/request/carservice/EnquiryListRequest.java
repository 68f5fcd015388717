/*
 * Request with no fields of its own; it supplies only the myStore/getInquiryList path.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class EnquiryListRequest extends BaseRequest {

    @Override
    public String getSubUrl() {
        return "myStore/getInquiryList";
    }
}
