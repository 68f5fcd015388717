/*
 * Holds one fault of a one-key clear as five strings. They are set once in the constructor and
 * only read afterwards, since the fields are private and there are no setters.
 */
package com.renvenix.golo.inspection.model;

/**
 * A fault of a one-key clear: id, code, status with description, system and clear state.
 */
public class FaultModel {
    private String id;
    private String code;
    private String content;
    private String sysName;
    private String clearState;

    /**
     * No argument is checked or trimmed.
     */
    public FaultModel(String id, String code, String content, String sysName, String clearState) {
        this.id = id;
        this.code = code;
        this.content = content;
        this.sysName = sysName;
        this.clearState = clearState;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getSysName() {
        return sysName;
    }

    public String getClearState() {
        return clearState;
    }
}
