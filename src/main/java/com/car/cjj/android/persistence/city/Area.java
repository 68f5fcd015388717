/*
 * ORMLite entity mapped to the area table, with each field bound to a column and area_id as the
 * primary key. Because it extends WheelBean, it offers its id as the key and its name as the value
 * through getKey and getValue, so area rows can be passed wherever WheelBean items are accepted.
 */
package com.car.cjj.android.persistence.city;

import com.car.cjj.android.component.view.wheel.WheelBean;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 地址表
 **/
@DatabaseTable(tableName = "area")
public class Area extends WheelBean{

    /**
     * id = true makes this the ORMLite primary key; as a boxed Integer it stays null until it is
     * set.
     */
    @DatabaseField(columnName = "area_id",id = true)
    private Integer areaId;

    @DatabaseField(columnName = "area_name")
    private String areaName;

    @DatabaseField(columnName = "area_parent_id")
    private Integer areaParentId;

    @DatabaseField(columnName = "area_sort")
    private Integer areaSort;

    @DatabaseField(columnName = "area_show")
    private Integer areaShow;

    @DatabaseField(columnName = "area_deep")
    private Integer areaDeep;

    @DatabaseField(columnName = "area_initial")
    private String areaInitial;

    /**
     * 地区id
     * @return
     */
    public Integer getAreaId() {
        return areaId;
    }

    /**
     * 地区id
     * @param areaId
     */
    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public Integer getAreaParentId() {
        return areaParentId;
    }

    public void setAreaParentId(Integer areaParentId) {
        this.areaParentId = areaParentId;
    }

    public Integer getAreaSort() {
        return areaSort;
    }

    public void setAreaSort(Integer areaSort) {
        this.areaSort = areaSort;
    }

    public Integer getAreaShow() {
        return areaShow;
    }

    public void setAreaShow(Integer areaShow) {
        this.areaShow = areaShow;
    }

    public Integer getAreaDeep() {
        return areaDeep;
    }

    public void setAreaDeep(Integer areaDeep) {
        this.areaDeep = areaDeep;
    }

    public String getAreaInitial() {
        return areaInitial;
    }

    public void setAreaInitial(String areaInitial) {
        this.areaInitial = areaInitial;
    }


    @Override
    public String getKey() {
        // String.valueOf(Object) turns an id of 110 into "110", and a null id into the string
        // "null" rather than throwing.
        return String.valueOf(areaId);
    }

    @Override
    public String getValue() {
        // Returns the stored name unchanged, so it is null when the column held no value.
        return areaName;
    }
}
