/*
 * Requests a page of driving statistics with a GET, sending serialNum and days in the query
 * string. It shares its path with DrivingStatisticsRefreshRequest but leaves out lastId and
 * startTime.
 */
package com.car.cjj.android.transport.http.model.request.carnet.statistics;

import com.android.volley.Request;
import com.car.cjj.android.transport.http.engine_wrapping.VolleyRequest;

/**
 * 驾车统计请求
 */

public class DrivingStatisticsRequest extends VolleyRequest {

    private int days;//第几页
    private String serialNum;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    @Override
    public String getUrl() {
        // Example: serialNum "A1" and days 0 give .../pageStatistic?serialNum=A1&days=0. Set both
        // before building the URL, because an unset serialNum becomes the text null.
        return "https://www.carnet.example" + getSubUrl() + "?serialNum=" + getSerialNum() + "&days=" + getDays();
    }

    @Override
    public String getSubUrl() {
     return "/chaos/driving/pageStatistic";
    }


    @Override
    public int getHttpMethod() {
        return Request.Method.GET;
    }

}
