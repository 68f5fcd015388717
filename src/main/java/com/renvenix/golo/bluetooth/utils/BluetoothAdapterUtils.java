package com.renvenix.golo.bluetooth.utils;

import android.bluetooth.BluetoothAdapter;

/**
 * Access to the phone's Bluetooth adapter.
 */
public class BluetoothAdapterUtils {
    private static BluetoothAdapterUtils instance;

    public static synchronized BluetoothAdapterUtils getInstance() {
        if (instance == null) {
            instance = new BluetoothAdapterUtils();
        }
        return instance;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public void openBluetooth() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
    }

    public void startDiscovery() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter != null) {
            adapter.startDiscovery();
        }
    }

    public void stopDiscovery() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
    }
}
