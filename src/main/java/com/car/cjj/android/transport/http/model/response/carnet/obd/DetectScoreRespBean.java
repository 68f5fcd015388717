/*
 * Extends BaseData and adds one read-only data String. The rank is text, so parse it before
 * comparing.
 */
package com.car.cjj.android.transport.http.model.response.carnet.obd;

import com.selvenor.transport.model.response.data.BaseData;

/**
 * 检测分数排名，data为排名
 */
public class DetectScoreRespBean extends BaseData {
    private String data;

    public String getData() {
        return data;
    }
}
