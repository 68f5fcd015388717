/*
 * Maps diagnosis mode constants to fixed command byte arrays for the device; the combined modes
 * reuse the bytes of the single modes they join.
 */
package com.renvenix.golo.inspection.model;

public class DiagMode {
    public static final int POWER = 1;
    public static final int SAFE = 2;
    public static final int BODY = 3;
    public static final int POWER_SAFE = 4;
    public static final int POWER_BODY = 5;
    public static final int SAFE_BODY = 6;
    public static final int ALL = 7;
    /**
     * Shared default that is returned as the same array object for any mode not listed in the
     * switch.
     */
    private static byte[] modeArray = new byte[]{0x2A, 0x02, (byte) 0xFF};

    /**
     * Each listed mode gets a new array on every call. Any other value, such as 0 or 8, falls
     * through the switch and gets the shared default array.
     */
    public static byte[] getModeArray(int mode) {
        byte[] data = modeArray;
        switch (mode) {
            case ALL:
                data = new byte[]{0x2A, 0x03, (byte) 0xFF};
                break;
            case POWER:
                data = new byte[]{0x2A, 0x03, 07, 01, 02, 03, 04, 05, 07, 0X0F};
                break;
            case SAFE:
                data = new byte[]{0x2A, 0x03, 06, 0x0C, 0x08, 06, 0x12, 0x0B, 0x0D};
                break;
            case BODY:
                data = new byte[]{0x2A, 0x03, 06, 0x00, 0x09, 10, 0x10, 0X0E, 0x11};
                break;
            case POWER_SAFE:
                data = new byte[]{0x2A, 0x03, 13, 01, 02, 03, 04, 05, 07, 0X0F, 0x0C, 0x08, 06, 0x12, 0x0B, 0x0D};
                break;
            case POWER_BODY:
                data = new byte[]{0x2A, 0x03, 13, 01, 02, 03, 04, 05, 07, 0X0F, 00, 0X09, 10, 0X10, 0X0E, 0x11};
                break;
            case SAFE_BODY:
                data = new byte[]{0x2A, 0x03, 12, 00, 0X09, 10, 0X10, 0X0E, 0x11, 0X0C, 0X08, 06, 0x12, 0X0B, 0x0D};
                break;


        }
        return data;
    }
}
