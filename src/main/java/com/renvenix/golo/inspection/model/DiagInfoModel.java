/*
 * Holds one system of a diagnosis reply as raw bytes: the system id, type, state and a fault
 * count, plus five per-fault lists of ids, states, current states, lengths and strings. The lists
 * start empty and grow only through the add methods. The getters return the live lists rather than
 * copies, so a caller's changes show in this object.
 */
package com.renvenix.golo.inspection.model;

import java.util.ArrayList;

/**
 * One system of a diagnosis reply: its id, type, clear state and the faults read from it.
 */
public class DiagInfoModel {
    private byte[] sysID;
    private byte sysType;
    private byte sysState;
    /**
     * Kept as the raw byte array rather than an int, and its size is not checked against the sizes
     * of the lists.
     */
    private byte[] faultNumber;
    private ArrayList<byte[]> faultIDs = new ArrayList<byte[]>();
    private ArrayList<byte[]> faultStates = new ArrayList<byte[]>();
    /**
     * Holds boxed Byte values, one per add, while the other four lists hold byte arrays.
     */
    private ArrayList<Byte> faultCurrentState = new ArrayList<Byte>();
    private ArrayList<byte[]> faultLengths = new ArrayList<byte[]>();
    private ArrayList<byte[]> faultStrs = new ArrayList<byte[]>();

    public byte[] getSysID() {
        return sysID;
    }

    public void setSysID(byte[] sysID) {
        this.sysID = sysID;
    }

    public byte getSysType() {
        return sysType;
    }

    public void setSysType(byte sysType) {
        this.sysType = sysType;
    }

    public byte getSysState() {
        return sysState;
    }

    public void setSysState(byte sysState) {
        this.sysState = sysState;
    }

    public byte[] getFaultNumber() {
        return faultNumber;
    }

    public void setFaultNumber(byte[] faultNumber) {
        this.faultNumber = faultNumber;
    }

    public ArrayList<byte[]> getFaultIDs() {
        return faultIDs;
    }

    public void addFaultID(byte[] id) {
        faultIDs.add(id);
    }

    public ArrayList<byte[]> getFaultStates() {
        return faultStates;
    }

    public void addfaultState(byte[] state) {
        faultStates.add(state);
    }

    public ArrayList<Byte> getFaultCurrentState() {
        return faultCurrentState;
    }

    public void addFaultCurrentState(byte state) {
        faultCurrentState.add(state);
    }

    public ArrayList<byte[]> getFaultLengths() {
        return faultLengths;
    }

    public void addFaultLength(byte[] length) {
        faultLengths.add(length);
    }

    public ArrayList<byte[]> getFaultStrs() {
        return faultStrs;
    }

    public void addFaultStr(byte[] str) {
        faultStrs.add(str);
    }
}
