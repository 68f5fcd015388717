package com.renvenix.golo.inspection.model;

/**
 * One data stream value: its id, name and value text.
 */
public class DataStreamModel {
    private String id;
    private String name;
    private String value;

    public DataStreamModel(String id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
