/*
 * Holds one fault category: its name, a collect date kept as a string, and a data list of
 * FaultCategoryDetailBean entries.
 */
package com.car.cjj.android.transport.http.model.response.carnet.check;

import java.io.Serializable;
import java.util.List;

public class DetectionFaultBean implements Serializable {

    private String faultCategoryName;
    private String collectDate;
    /**
     * Stored by reference and null until set; setData does not copy the list.
     */
    private List<FaultCategoryDetailBean> data;

    public String getFaultCategoryName() {
        return faultCategoryName;
    }

    public void setFaultCategoryName(String faultCategoryName) {
        this.faultCategoryName = faultCategoryName;
    }

    public String getCollectDate() {
        return collectDate;
    }

    public void setCollectDate(String collectDate) {
        this.collectDate = collectDate;
    }

    public List<FaultCategoryDetailBean> getData() {
        return data;
    }

    public void setData(List<FaultCategoryDetailBean> data) {
        this.data = data;
    }


}
