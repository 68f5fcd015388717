/*
 * Carries the settings of one diagnosis run, fixed at construction because the class has no
 * setters. The no-argument constructor leaves the strings null and mode 0.
 */
package com.renvenix.golo.inspection.model;

/**
 * The settings of one diagnosis run: diagnosis files, connector serial number, mode and version.
 */
public class DiagModel {
    private String filePath;
    private String serialNo;
    private int mode;
    private String obdFilePath;
    private String version;
    private String carId;
    private String carName;
    private String language;
    private String extra;

    public DiagModel() {
    }

    /**
     * Stores the arguments as given, with no null or format checks.
     */
    public DiagModel(String filePath, String serialNo, int mode, String obdFilePath, String version,
                     String carId, String carName, String language, String extra) {
        this.filePath = filePath;
        this.serialNo = serialNo;
        this.mode = mode;
        this.obdFilePath = obdFilePath;
        this.version = version;
        this.carId = carId;
        this.carName = carName;
        this.language = language;
        this.extra = extra;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public int getMode() {
        return mode;
    }

    public String getObdFilePath() {
        return obdFilePath;
    }

    public String getVersion() {
        return version;
    }
}
