package runner;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.UUID;

/** Host side: the phone's Bluetooth, paired with a golo connector stand-in that answers each RFCOMM socket the app opens. */
@Implements(BluetoothDevice.class)
public class GoloBluetoothDevice extends golo.ConnectorBluetoothDevice {
    static golo.GoloConnector connector;

    @Implementation
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null); // a closed socket cannot connect again
        BluetoothSocket s = super.createRfcommSocketToServiceRecord(uuid);
        if (connector != null) connector.serveBluetooth(golo.GoloTesting.patient(shadowOf(s).getOutputStreamSink()), shadowOf(s).getInputStreamFeeder());
        return s;
    }
}
