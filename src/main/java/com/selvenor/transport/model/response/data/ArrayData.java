package com.selvenor.transport.model.response.data;

import java.util.List;

/**
 * data为数组的返回格式
 */
public class ArrayData<T> extends BaseData {

    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
