/*
 * Holds one system cell's fault flag, fixed at construction and read by the grid adapter.
 */
package com.brisalor.android.obd.data.detect;

/**
 * 体检界面的一个系统格子：该系统是否有故障
 */
public class SysGridItem {

    private boolean fault;

    public SysGridItem(boolean fault) {
        this.fault = fault;
    }

    public boolean isFault() {
        return fault;
    }
}
