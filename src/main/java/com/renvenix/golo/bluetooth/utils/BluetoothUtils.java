package com.renvenix.golo.bluetooth.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.renvenix.golo.bluetooth.activity.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of Bluetooth devices found or bonded, and the one chosen as connector.
 */
public class BluetoothUtils {
    public static String curAddressName = "";
    public static String curAddress = "";
    private static BluetoothUtils instance;
    private final List<DeviceEntity> deviceList = new ArrayList<DeviceEntity>();

    public static synchronized BluetoothUtils getInstance() {
        if (instance == null) {
            instance = new BluetoothUtils();
        }
        return instance;
    }

    public List<DeviceEntity> getDeviceList() {
        return deviceList;
    }

    public void clearAllDevice() {
        deviceList.clear();
    }

    public void addBondDeviceToList() {
        BluetoothAdapter adapter = BluetoothAdapterUtils.getInstance().getBluetoothAdapter();
        if (adapter == null || adapter.getBondedDevices() == null) {
            return;
        }
        for (BluetoothDevice d : adapter.getBondedDevices()) {
            addBTDevice(d);
        }
    }

    public void addBTDevice(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        for (DeviceEntity e : deviceList) {
            if (e.getAddreass().equals(device.getAddress())) {
                return;
            }
        }
        deviceList.add(new DeviceEntity(device.getName(), device.getAddress(), device.getBondState()));
    }
}
