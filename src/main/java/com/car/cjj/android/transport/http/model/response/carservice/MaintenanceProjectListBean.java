/*
 * Serializable maintenance project with read-only gc_id and gc_name. select defaults to false and
 * is the only value a caller can change.
 */
package com.car.cjj.android.transport.http.model.response.carservice;

import java.io.Serializable;

/**
 * 保养项目；select为界面上的勾选状态
 */
public class MaintenanceProjectListBean implements Serializable {
    private String gc_id;
    private String gc_name;
    private boolean select;

    public String getGc_id() {
        return gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
