/*
 * Collects one vehicle check result as two lists, fault entries and name/value status entries.
 * Both lists are created with the object, and the setters copy into them instead of swapping the
 * reference, so a list fetched earlier with a getter sees later replacements. The entry types are
 * inner, not static, classes, so each entry belongs to an enclosing CarCheck.
 */
package com.car.cjj.android.transport.http.model.response.carnet.check;

import java.util.ArrayList;

public class CarCheck {
    public ArrayList<CarCheckFaultData> fault_data = new ArrayList<>();
    public ArrayList<CarCheckStatusData> status_data = new ArrayList<>();

    public ArrayList<CarCheckFaultData> getFault_data() {
        return fault_data;
    }

    public void setFault_data(ArrayList<CarCheckFaultData> fault_data) {
        // Clearing and then adding makes this a replace, not an append; passing null leaves the
        // list empty, never null.
        this.fault_data.clear();
        if (fault_data != null){
            this.fault_data.addAll(fault_data);
        }
    }

    public ArrayList<CarCheckStatusData> getStatus_data() {
        return status_data;
    }

    /**
     * Appends even when the name repeats, so duplicate names give separate entries in insertion
     * order.
     */
    public void addStatus_data(String name,String value){
        CarCheckStatusData carCheckStatusData = new CarCheckStatusData();
        carCheckStatusData.name = name;
        carCheckStatusData.value = value;
        status_data.add(carCheckStatusData);
    }

    public void setStatus_data(ArrayList<CarCheckStatusData> status_data) {
        this.status_data.clear();
        if (status_data != null) {
            this.status_data.addAll(status_data);
        }
    }

    public class CarCheckFaultData{
        public String name,date,data;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    public class CarCheckStatusData{
        public String name,value;
    }
}
