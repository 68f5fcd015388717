/*
 * Serializable bean holding a single read-only desc string.
 */
package com.car.cjj.android.transport.http.model.response.carnet.check;

import java.io.Serializable;

public class FaultCategoryDetailBean implements Serializable {
    private String desc;

    public String getDesc() {
        return desc;
    }
}
