/*
 * Base for requests that carry a map with object values. getRequestBody returns the very map
 * passed to setRequestMap, or null before one is set, so later changes to that map show up in the
 * body.
 */
package com.car.cjj.android.transport.http.engine_wrapping;

import com.selvenor.transport.model.request.ARequest;

import java.util.HashMap;

/**
 * 以json对象为请求体、POST发送的请求
 */
public abstract class VolleyObjectRequest extends ARequest {

    private HashMap<String, Object> requestMap;

    public HashMap<String, Object> getRequestMap() {
        return requestMap;
    }

    public void setRequestMap(HashMap<String, Object> requestMap) {
        this.requestMap = requestMap;
    }

    public HashMap<String, Object> getRequestBody() {
        return requestMap;
    }
}
