package com.renvenix.golo.bluetooth.utils;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Starts pairing with a device through its createBond method.
 */
public class ClsUtils {
    public static boolean createBond(Class<?> btClass, BluetoothDevice device) throws Exception {
        Method m = btClass.getMethod("createBond");
        return (Boolean) m.invoke(device);
    }
}
