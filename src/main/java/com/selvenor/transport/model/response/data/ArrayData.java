/*
 * Response whose payload is a list, carried with the code and message inherited from BaseData.
 */
package com.selvenor.transport.model.response.data;

import java.util.ArrayList;

/**
 * data为数组的返回格式
 */
public class ArrayData<T> extends BaseData {

    private ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }
}
