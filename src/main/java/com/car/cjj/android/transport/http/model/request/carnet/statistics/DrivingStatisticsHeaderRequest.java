/*
 * Requests the full driving totals for one device with a GET, carrying seriesNum in the URL's
 * query string rather than in the path.
 */
package com.car.cjj.android.transport.http.model.request.carnet.statistics;

import com.android.volley.Request;
import com.car.cjj.android.transport.http.engine_wrapping.VolleyRequest;

import java.util.HashMap;

/**
 * 首页数据全部刷新的时候
 */

public class DrivingStatisticsHeaderRequest extends VolleyRequest {
    private String seriesNum;
    public String getSeriesNum() {
        return seriesNum;
    }

    public void setSeriesNum(String seriesNum) {
        this.seriesNum = seriesNum;
    }

    @Override
    public String getUrl() {
        // seriesNum must be set before getUrl is called, and it is not encoded. If it was never
        // set, concatenation produces ...?seriesNum=null.
        return "https://www.carnet.example" + getSubUrl() + "?seriesNum=" + getSeriesNum();
    }

    @Override
    public String getSubUrl() {
        return "/chaos/driving/totalStatistic/seriesNum";
    }
    @Override
    public int getHttpMethod() {
        return Request.Method.GET;
    }

    /**
     * Supplies the entries from getRequestMap as the request body.
     */
    @Override
    public HashMap<String ,String> getRequestBody() {
        return getRequestMap();
    }
}
