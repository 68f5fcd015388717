/*
 * Wraps a list of maintenance record items. The no-argument constructor leaves the list null, and
 * both the constructor and the setter accept only an ArrayList.
 */
package com.car.cjj.android.refactor.maintenance.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 维保记录
 */

public class RepairList {
    private List<RepairItem> list;

    public RepairList(ArrayList<RepairItem> list) {
        this.list = list;
    }

    public RepairList() {
    }

    public List<RepairItem> getList() {
        return list;
    }

    public void setList(ArrayList<RepairItem> list) {
        this.list = list;
    }

}
