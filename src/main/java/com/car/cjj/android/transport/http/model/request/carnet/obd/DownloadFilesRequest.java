/*
 * Targets the car-config download path. getUrl puts the fixed host in front of getSubUrl, and
 * method and body are inherited from VolleyRequest unchanged.
 */
package com.car.cjj.android.transport.http.model.request.carnet.obd;

import com.car.cjj.android.transport.http.engine_wrapping.VolleyRequest;

/**
 * 下载文件
 */

public class DownloadFilesRequest extends VolleyRequest {
    @Override
    public String getUrl() {
        return "https://www.carnet.example" + getSubUrl();
    }

    @Override
    public String getSubUrl() {
        return "/data-center-open/obd/downloadCarConfig";
    }
}
