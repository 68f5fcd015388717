/*
 * Shared integer codes for diagnosis modes, error results and connection type, plus two mutable
 * statics that hold the current choice.
 */
package com.renvenix.golo.inspection.utils;

public class DiagConstant {


    public final static int DIAG_ALL_INSPECTION = 0;
    public final static int DIAG_FAST_INSPECTION = 1;
    public final static int DIAG_CLEAR_FAULT = 2;
    public final static int DIAG_UPGREAD_DWONLOADBIN = 3;
    public final static int DIAG_SERIALNO_ERROR = 16;

    public final static int DIAG_FAULT_ERROR = 10;
    public final static int DIAG_DATASTREAM_ERROR = 11;
    public final static int DIAG_ANALYSIS_ERROR = 12;
    public final static int DIAG_INTERRUPT_ERROR = 13;
    public final static int DIAG_USER_CANCEL = 14;
    public final static int DIAG_NO_CONFIG_MSG = 15;
    public final static int DIAG_NULL_PARAMETERS =17;

    /**
     * Mutable and shared across the process; it starts as the all-inspection mode until other code
     * assigns a different one.
     */
    public static int DIAG_MODE = DIAG_ALL_INSPECTION;

    public final static int isMobile = 1;
    public final static int IS_WIFI = 0;
    public final static int IS_BLUETOOTH = 1;
    /**
     * Starts as Wi-Fi; StringUtils.diagType returns one of these two values.
     */
    public static int WIFI_OR_BLUETOOTH = IS_WIFI;
}
