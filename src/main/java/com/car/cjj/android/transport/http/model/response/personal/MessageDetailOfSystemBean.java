/*
 * Holds one system message: id, read flag, red-point jump type, relation id, title, body, time and
 * label. It extends BaseData and carries the same eight fields as the activity-message type,
 * without that type's discount, store and image extras. Getters return stored values unchanged, so
 * an unset string reads as null.
 */
package com.car.cjj.android.transport.http.model.response.personal;

import com.selvenor.transport.model.response.data.BaseData;

/**
 * 获取的消息中系统消息详情data信息
* @className: MessageDetailOfSystemBean 
*/
public class MessageDetailOfSystemBean extends BaseData {

    /**
     * message_id is a string here, while MessageCenterBean's item keeps its id as an int, so
     * moving ids between the two needs a conversion.
     */
    private String message_id;//消息id
    private boolean message_is_read;//是否是已读
    private String redpoint_type;//跳转类型如订单消息需要跳转订单详情：order
    private String relation_id;//跳转id，如订单详情页需要传订单id
    private String message_title;//消息标题
    private String message_body;//信息内容
    private String message_time;//发布时间
    private String left_label;//自定义标注 ：如[封装发布]

    /**
     * Leaves every string null and message_is_read false.
     */
    public MessageDetailOfSystemBean() {

    }

    /**
     * Sets all eight fields in one call, so an instance built this way needs no further setters.
     * The argument order matches the field order above, with message_is_read second.
     */
    public MessageDetailOfSystemBean(String message_id, boolean message_is_read, String redpoint_type, String relation_id, String message_title, String message_body, String message_time, String left_label) {
        this.message_id = message_id;
        this.message_is_read = message_is_read;
        this.redpoint_type = redpoint_type;
        this.relation_id = relation_id;
        this.message_title = message_title;
        this.message_body = message_body;
        this.message_time = message_time;
        this.left_label = left_label;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public boolean isMessage_is_read() {
        return message_is_read;
    }

    public void setMessage_is_read(boolean message_is_read) {
        this.message_is_read = message_is_read;
    }

    public String getRedpoint_type() {
        return redpoint_type;
    }

    public void setRedpoint_type(String redpoint_type) {
        this.redpoint_type = redpoint_type;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public String getMessage_body() {
        return message_body;
    }

    public void setMessage_body(String message_body) {
        this.message_body = message_body;
    }

    public String getMessage_time() {
        return message_time;
    }

    public void setMessage_time(String message_time) {
        this.message_time = message_time;
    }

    public String getLeft_label() {
        return left_label;
    }

    public void setLeft_label(String left_label) {
        this.left_label = left_label;
    }
}
