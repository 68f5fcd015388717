/*
 * Read-only record of a bought package's name, time and code, all strings, with no setters or
 * conversion.
 */
package com.car.cjj.android.refactor.home;

/**
 * 用户已购的保养套餐（名称、时间、券码）
 */
public class CarBusinessPackageInfo {
    private String package_name;
    private String time;
    private String code;

    public String getPackage_name() {
        return package_name;
    }

    public String getTime() {
        return time;
    }

    public String getCode() {
        return code;
    }
}
