/*
 * Builds the endpoint for posting an exam report: getUrl puts the fixed host in front of
 * getSubUrl, so changing the path only means editing getSubUrl.
 */
package com.car.cjj.android.transport.http.model.request.carnet.check;

import com.car.cjj.android.transport.http.engine_wrapping.VolleyObjectRequest;

/**
 * 上传检测报告
 */

public class PostReportToCxzhRequest extends VolleyObjectRequest {


    @Override
    public String getUrl() {
        return "https://www.carnet.example" + getSubUrl();
    }

    @Override
    public String getSubUrl() {
        return "/chaos/obd/examReport";
    }
}
