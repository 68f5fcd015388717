/*
 * Sends a diagnosis report to the same complete address as UploadReportRequest. getUrl returns it
 * whole, without calling getSubUrl.
 */
package com.car.cjj.android.transport.http.model.request.carnet.obd;

import com.car.cjj.android.transport.http.engine_wrapping.VolleyRequest;

/**
 * 上传诊断报告
 */

public class UploadReportToYZRequest extends VolleyRequest {
    @Override
    public String getUrl() {
        return "https://cnglapps.dbscar.com/?action=report_service.apk_report";
    }

    @Override
    public String getSubUrl() {
        return "";
    }
}
