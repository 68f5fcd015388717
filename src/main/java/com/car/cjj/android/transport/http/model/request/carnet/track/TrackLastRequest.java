/*
 * Sets up a Volley-based request for the last-GPS-info endpoint on a separate host. It builds its
 * own full URL from a fixed host string plus getSubUrl().
 */
package com.car.cjj.android.transport.http.model.request.carnet.track;

import com.car.cjj.android.transport.http.engine_wrapping.VolleyRequest;

import java.util.HashMap;

public class TrackLastRequest extends VolleyRequest {

    @Override
    public String getUrl() {
        // The host string has no trailing slash because the sub path begins with one, so editing
        // either side must keep exactly one slash.
        return "https://www.track.example" + getSubUrl();
    }

    @Override
    public String getSubUrl() {
        return "/data-center-open/device/getLastGpsInfo";
    }

    @Override
    public int getHttpMethod() {
        return super.getHttpMethod();
    }

    @Override
    public HashMap<String, String> getRequestBody() {
        // Returns the map supplied by getRequestMap() and adds no entries of its own here.
        return getRequestMap();
    }

}
