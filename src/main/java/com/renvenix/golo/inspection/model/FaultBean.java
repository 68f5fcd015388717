/*
 * Holds one fault code as five strings that are public fields and also have getters. Because the
 * fields are public, a value can change by direct assignment after construction even though there
 * are no setters.
 */
package com.renvenix.golo.inspection.model;

/**
 * One fault code read from the car: id, code, description, status and clear status.
 */
public class FaultBean {
    public String id;
    public String code;
    public String fault_description;
    public String fault_status;
    public String clean_fault_status;

    /**
     * Stores the arguments unchanged; any of them may be null.
     */
    public FaultBean(String id, String code, String fault_description, String fault_status, String clean_fault_status) {
        this.id = id;
        this.code = code;
        this.fault_description = fault_description;
        this.fault_status = fault_status;
        this.clean_fault_status = clean_fault_status;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getFault_description() {
        return fault_description;
    }

    public String getFault_status() {
        return fault_status;
    }

    public String getClean_fault_status() {
        return clean_fault_status;
    }
}
