/*
 * Pages through driving statistics with a GET. getUrl writes all four caller-set fields into the
 * query string, so each one should be set before the URL is built.
 */
package com.car.cjj.android.transport.http.model.request.carnet.statistics;

import com.android.volley.Request;
import com.car.cjj.android.transport.http.engine_wrapping.VolleyRequest;

/**
 * 首页数据分页刷新的时候
 */

public class DrivingStatisticsRefreshRequest extends VolleyRequest {
    /**
     * Page index, as the comment says. If never set it is 0, and getUrl sends days=0.
     */
    private int days;//第几页
    private String serialNum;
    /**
     * An unset lastId goes out as 0, and an unset startTime goes out as the text null.
     */
    private int lastId;
    private String startTime;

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

    public int getLastId() {
        return lastId;
    }

    public void setLastId(int lastId) {
        this.lastId = lastId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String getUrl() {
        // Example: serialNum "A1", days 2, lastId 50 and startTime "t" give
        // .../pageStatistic?serialNum=A1&days=2&lastId=50&startTime=t. No value is URL-encoded.
        return "https://www.carnet.example" + getSubUrl() + "?serialNum=" + getSerialNum() + "&days=" + getDays()
                + "&lastId=" + getLastId() + "&startTime=" + getStartTime();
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
