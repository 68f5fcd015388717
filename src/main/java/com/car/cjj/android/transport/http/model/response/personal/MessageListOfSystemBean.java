/*
 * Wraps the list of system messages; getList returns the same List that was set, or null if none
 * was set.
 */
package com.car.cjj.android.transport.http.model.response.personal;

import java.util.List;

/**
 * 消息中心系统消息请求到的list类
* @className: MessageListOfSystemBean 
*/
public class MessageListOfSystemBean {

    private List<MessageDetailOfSystemBean> list;

    public List<MessageDetailOfSystemBean> getList() {
        return list;
    }

    public void setList(List<MessageDetailOfSystemBean> list) {
        this.list = list;
    }

}
