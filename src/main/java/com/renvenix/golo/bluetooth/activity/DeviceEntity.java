package com.renvenix.golo.bluetooth.activity;

/**
 * A Bluetooth device in the search list.
 */
public class DeviceEntity {
    private String name;
    private String addreass;
    private int bondState;

    public DeviceEntity(String name, String addreass, int bondState) {
        this.name = name;
        this.addreass = addreass;
        this.bondState = bondState;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getAddreass() {
        return addreass;
    }

    public int getBondState() {
        return bondState;
    }
}
