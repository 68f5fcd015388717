/*
 * Like the object-valued variant but with string values. requestMap starts null, and getRequestMap
 * and getRequestBody both return the same stored map rather than a copy.
 */
package com.car.cjj.android.transport.http.engine_wrapping;

import com.selvenor.transport.model.request.ARequest;

import java.util.HashMap;

/**
 * 以json请求体发送的请求：请求体为getParams()与getRequestBody()合并后的json
 */
public abstract class VolleyRequest extends ARequest {

    private HashMap<String, String> requestMap;

    public HashMap<String, String> getRequestMap() {
        return requestMap;
    }

    public void setRequestMap(HashMap<String, String> requestMap) {
        this.requestMap = requestMap;
    }

    public HashMap<String, String> getRequestBody() {
        return requestMap;
    }
}
