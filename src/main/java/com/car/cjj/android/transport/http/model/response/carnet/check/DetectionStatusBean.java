/*
 * Serializable name-value pair of Strings with a setter and a getter for each, so one detection
 * item can be built or changed in place.
 */
package com.car.cjj.android.transport.http.model.response.carnet.check;

import java.io.Serializable;

public class DetectionStatusBean implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
