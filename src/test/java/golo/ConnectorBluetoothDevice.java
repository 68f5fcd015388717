package golo;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.util.UUID;

/** Host side: the connector's RFCOMM service answers insecure connections too (Robolectric's shadow only makes secure ones). */
@Implements(BluetoothDevice.class)
public class ConnectorBluetoothDevice extends ShadowBluetoothDevice {
    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        return createRfcommSocketToServiceRecord(uuid);
    }
}
