/*
 * Serializable holder for report-upload fields. This class declares no getters or setters, so its
 * values are never read or written through methods here.
 */
package com.car.cjj.android.transport.http.model.request.carnet.check;

import java.io.Serializable;

public class UploadReportParamsBean implements Serializable {
    private String data_flow;// 数据流
    private int car_id; //车ID
    private String examination_time;// 2016-07-16 00:00:00格式
    private String theme;
    private String fault_codes;//  故障码
}
