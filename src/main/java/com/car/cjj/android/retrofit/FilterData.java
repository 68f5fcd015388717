/*
 * Response wrapper that extends BaseData with its own filter type and message. It also holds code
 * and text constants for timeouts (34) and data-fetch failures (17), and a code alone for server
 * errors (51).
 */
package com.car.cjj.android.retrofit;

import com.selvenor.transport.model.response.data.BaseData;

/**
 * 基础返回包
 */
public class FilterData extends BaseData {

    //超时
    public static final int ERROR_TIMEOUT = 34;
    public static final String ERROR_TIMEOUT_MESSAGE = "请求超时请重试！";

    //数据获取失败
    public static final int ERROR_DEFAULT = 17;
    public static final String ERROR_DEFAULT_MESSAGE = "数据获取失败";

    //服务器内部异常
    public static final int ERROR_SERVICE = 51;


    private int filterType;
    private String filterMessage;

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public String getFilterMessage() {
        return filterMessage;
    }

    public void setFilterMessage(String filterMessage) {
        this.filterMessage = filterMessage;
    }

    /**
     * Declaring this constructor removes the implicit no-argument one, so every FilterData must be
     * given a type and message when it is created.
     */
    public FilterData(int filterType, String filterMessage) {
        this.filterType = filterType;
        this.filterMessage = filterMessage;
    }


}
