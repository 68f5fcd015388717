/*
 * Models one node of a brand-and-series tree: each bean carries an id, a name, a parent id and a
 * URL, and subList nests child beans of the same type, so a whole hierarchy is one Serializable
 * object graph. No serialVersionUID is declared, so adding or removing a field changes the
 * computed one, and streams stored with the old shape stop deserializing.
 */
package com.car.cjj.android.transport.http.model.response.carnet.bind;

import java.io.Serializable;
import java.util.List;

public class CarBrandBean implements Serializable {

    private String carSeriesId;
    private String carSeriesName;
    private String parentId;
    private String url;
    /**
     * Stays null until setSubList is called, so callers must null-check it before iterating.
     */
    private List<CarBrandBean> subList;

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSubList(List<CarBrandBean> subList) {
        this.subList = subList;
    }

    public String getCarSeriesId() {
        return carSeriesId;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public String getParentId() {
        return parentId;
    }

    public String getUrl() {
        return url;
    }

    public List<CarBrandBean> getSubList() {
        return subList;
    }

    public String getPinying() {
        return pinying;
    }

    public void setPinying(String pinying) {
        this.pinying = pinying;
    }

    public  String pinying;

    public  String sortKey;

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

}
