/*
 * Holds one detection result as a fault list and a status list of name/value pairs; unlike
 * CarCheck, the setters store the caller's list itself, and both lists start null.
 */
package com.car.cjj.android.transport.http.model.response.carnet.check;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarDetectionBean implements Serializable {

    private List<DetectionFaultBean> fault_data;
    private List<DetectionStatusBean> status_data;

    public List<DetectionFaultBean> getFault_data() {
        return fault_data;
    }

    public void setFault_data(List<DetectionFaultBean> fault_data) {
        this.fault_data = fault_data;
    }

    public List<DetectionStatusBean> getStatus_data() {
        return status_data;
    }

    /**
     * status_data starts null on a new bean, so the first entry makes the list.
     */
    public void addStatus_data(String name,String value){
        DetectionStatusBean detectionStatusBean = new DetectionStatusBean();
        detectionStatusBean.setName(name);
        detectionStatusBean.setValue(value);
        if (status_data == null) {
            status_data = new ArrayList<>();
        }
        status_data.add(detectionStatusBean);
    }

    /**
     * Passing null makes the next addStatus_data create a fresh list; a non-null list is appended
     * to directly, so an immutable one makes addStatus_data throw.
     */
    public void setStatus_data(List<DetectionStatusBean> status_data) {
        this.status_data = status_data;
    }



}
