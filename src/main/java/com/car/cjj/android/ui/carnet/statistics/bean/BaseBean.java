/*
 * Empty Serializable base class with a fixed serialVersionUID and no-argument constructor.
 */
package com.car.cjj.android.ui.carnet.statistics.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public BaseBean() {
    }
}
