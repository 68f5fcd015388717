/*
 * Sends a diagnosis report to a complete address on a separate host. getUrl returns that whole
 * address by itself and does not use getSubUrl.
 */
package com.car.cjj.android.transport.http.model.request.carnet.obd;

import com.car.cjj.android.transport.http.engine_wrapping.VolleyRequest;

/**
 * 上传诊断报告
 */

public class UploadReportRequest extends VolleyRequest {
    @Override
    public String getUrl() {
        return "https://cnglapps.dbscar.com/?action=report_service.apk_report";
    }

    @Override
    public String getSubUrl() {
        return "";
    }
}
