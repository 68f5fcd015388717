/*
 * Response whose payload is a single object of type T, plus BaseData's fields.
 */
package com.selvenor.transport.model.response.data;

/**
 * data为单个对象的返回格式
 */
public class Data<T> extends BaseData {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
