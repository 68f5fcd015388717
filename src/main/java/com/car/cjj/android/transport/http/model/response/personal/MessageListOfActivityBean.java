/*
 * Wraps the list of activity messages; getList returns the same List that was set, or null if none
 * was set.
 */
package com.car.cjj.android.transport.http.model.response.personal;

import java.util.List;

/**
 * 获取的消息中的活动消息；list:array
* @className: MessageListOfActivityBean 
*/
public class MessageListOfActivityBean {

    private List<MessageDetailOfActivityBean> list;

    public List<MessageDetailOfActivityBean> getList() {
        return list;
    }

    public void setList(List<MessageDetailOfActivityBean> list) {
        this.list = list;
    }

}
