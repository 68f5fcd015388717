/*
 * Pairs a system name with its list of FaultBean entries. The list is kept and returned by
 * reference, not copied, so changes the caller makes show through.
 */
package com.renvenix.golo.inspection.model;

import java.util.ArrayList;

/**
 * The faults of one system (or OBD group).
 */
public class FaultSysBean {
    private String sys;
    private ArrayList<FaultBean> fault_list;

    public FaultSysBean(String sys, ArrayList<FaultBean> fault_list) {
        this.sys = sys;
        this.fault_list = fault_list;
    }

    public String getSys() {
        return sys;
    }

    public ArrayList<FaultBean> getFault_list() {
        return fault_list;
    }
}
