/*
 * Extends PageRequest rather than BaseRequest and adds num for "msg/getList".
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.PageRequest;

/**
 * 消息列表，num为每页条数
 */
public class MessageListRequest extends PageRequest {
    /**
     * An int, so it is 0 until setNum is called.
     */
    private int num;

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public String getSubUrl() {
        return "msg/getList";
    }
}
