/*
 * A rating with id, level and message. Its address comes from the url given to the constructor,
 * which passes it to UrlRequest; the class has no getSubUrl of its own.
 */
package com.car.cjj.android.transport.http.model.request.carservice;

import com.car.cjj.android.transport.http.model.request.base.UrlRequest;

/**
 * 评价，地址由调用方给出
 */
public class EvaluateRequest extends UrlRequest {
    private String id;
    private String level;
    private String msg;

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public EvaluateRequest(String url) {
        super(url);
    }
}
