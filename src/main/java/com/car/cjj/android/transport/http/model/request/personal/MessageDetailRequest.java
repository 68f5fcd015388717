/*
 * Asks "msg/get" for one message by message_id, a setter-only string with no default.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

/**
 * 消息详情
 */
public class MessageDetailRequest extends BaseRequest {
    private String message_id;

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    @Override
    public String getSubUrl() {
        return "msg/get";
    }
}
