/*
 * Static helpers that test a string for emptiness and pick Bluetooth or Wi-Fi from an address.
 */
package com.renvenix.golo.inspection.utils;

public class StringUtils {
    /**
     * Verify that the string is empty
     */
    public static boolean isEmpty(String str)
    {
        // The text "null" in any letter case also counts as empty.
        return (null == str || str.equalsIgnoreCase("null") ||  str.length() <= 0);
    }


    public static int diagType(String addr) {
        // A null addr throws NullPointerException here.
        if (addr.equals("979990000090") || addr.startsWith("96689")
                || addr.startsWith("96749")|| addr.startsWith("96989")
                || addr.startsWith("97129")|| addr.startsWith("97409")) {
            return DiagConstant.IS_BLUETOOTH;
        } else {
            return DiagConstant.IS_WIFI;
        }
    }

}
