/*
 * One row of the message center. Its setters make it mutable, so rows can be built in code as well
 * as read from data.
 */
package com.car.cjj.android.transport.http.model.response.personal;

/**
 * 消息中心一行：标题、类型（0系统 其它活动）、红点、内容、时间
 */
public class NewMessageCenterBean {

    private String title;
    /**
     * Defaults to 0 when never set, which under the class comment makes an unset row a system
     * message; any other value counts as an activity.
     */
    private int messageType;
    /**
     * False by default, so a row shows no red dot until setShowCircle(true) is called.
     */
    private boolean showCircle;
    private String detail;
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public boolean isShowCircle() {
        return showCircle;
    }

    public void setShowCircle(boolean showCircle) {
        this.showCircle = showCircle;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
