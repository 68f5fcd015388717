/*
 * Holds three file-name strings from a link reply (publicName, privarteName and sysini), each set
 * and read unchanged with no validation; all are null until set.
 */
package com.car.cjj.android.transport.http.model.response.carnet.obd;

import java.io.Serializable;

/**
 * 应用宝obd文件链接解析
 */

public class DownloadFileBean implements Serializable {

    private String publicName;
    private String privarteName;
    private String sysini;

    /**
     * Setters come before getters, and since no field depends on another, calls may happen in any
     * order.
     */
    public void setPublicName(String publicName) {
        this.publicName = publicName;
    }

    public void setPrivarteName(String privarteName) {
        this.privarteName = privarteName;
    }

    public void setSysini(String sysini) {
        this.sysini = sysini;
    }

    public String getPublicName() {
        return publicName;
    }

    public String getPrivarteName() {
        return privarteName;
    }

    public String getSysini() {
        return sysini;
    }
}
