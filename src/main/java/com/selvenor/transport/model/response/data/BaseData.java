/*
 * Common response fields shared by the typed payload subclasses: a status code and message, both
 * kept as strings, plus the raw JSON text.
 */
package com.selvenor.transport.model.response.data;

import java.io.Serializable;

/**
 * 接口返回的公共格式：code、msg，以及原始json
 */
public class BaseData implements Serializable {

    protected String code;
    protected String msg;
    /**原始返回的json，解析后由引擎写入*/
    protected transient String gson;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getGson() {
        return gson;
    }

    public void setGson(String gson) {
        this.gson = gson;
    }
}
