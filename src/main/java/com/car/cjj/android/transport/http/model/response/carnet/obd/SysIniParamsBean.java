/*
 * Read-only reply holding the content of an ini file as one String, plus an int code that reads 0
 * when absent.
 */
package com.car.cjj.android.transport.http.model.response.carnet.obd;

public class SysIniParamsBean {
    private String iniFileContent;
    private int code;

    public String getIniFileContent() {
        return iniFileContent;
    }

    public int getCode() {
        return code;
    }
}
