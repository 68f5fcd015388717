package golo;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

/** Test helper: one connector stand-in per JVM on this machine, and waiting for the app's threads. */
public final class GoloTesting {
    /**
     * The golo library keeps singletons holding the application of the first caller; a new test is a
     * new app process, so they start empty again.
     */
    public static void freshProcess() throws InterruptedException {
        linksClosed();
        for (Class<?> c : new Class<?>[] {com.renvenix.golo.inspection.DiagnoseServiceUtil.class,
                com.renvenix.golo.diag.utils.DataStreamUtil.class,
                com.renvenix.golo.inspection.parse.ParserFaultAndDataStreamUtil.class}) {
            ReflectionHelpers.setStaticField(c, "mInstance", null);
        }
        for (Class<?> c : new Class<?>[] {com.renvenix.golo.diag.utils.MySharedPreferences.class,
                com.renvenix.golo.inspection.entrance.InspectionManager.class,
                com.renvenix.golo.inspection.main.DiagEnter.class,
                com.renvenix.golo.inspection.diag.BluetoothChatService.class,
                com.brisalor.android.obd.yz_golo.tools.GoloActivityManager.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        ReflectionHelpers.setStaticField(com.renvenix.golo.inspection.diag.DiagnoseService.class, "DownloadBinUpgrade", -1);
        com.renvenix.golo.inspection.main.DiagEnter.setCanStartDiag(true);
        com.renvenix.golo.inspection.main.DiagEnter.getInstance().setUserCancel(false);
        com.renvenix.golo.inspection.main.DiagEnter.getInstance().setStopTag(false);
    }

    /**
     * The app's reader threads of closed connector links, and the stopped service's own threads,
     * have ended: the service's wind-down sleeps 6 s for them, which Robolectric's SystemClock.sleep
     * does not (and a Bluetooth pipe closed by its reader wakes it only once its writer has gone),
     * so their late read failure reached the next diagnosis as Diagnose_Fail, and loadSo's 2 s wait
     * woke to the next service's isActive and ran a diagnosis of its own on the next link.
     */
    public static void linksClosed() throws InterruptedException {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if ("read_bt".equals(t.getKey().getName()) || java.util.Arrays.toString(t.getValue())
                    .contains(com.renvenix.golo.inspection.diag.DiagnoseService.class.getName() + "$")) {
                t.getKey().join(10000);
            }
        }
    }

    /** The connector (serial 967790031851), reset to its first state, with the app pointed at it. */
    public static synchronized GoloConnector connector() throws Exception {
        freshProcess();
        System.setProperty("golo.connector.host", "127.0.0.1");
        // JVM-wide, since each Robolectric sandbox loads this class apart
        Object running = System.getProperties().get("golo.connector");
        if (running instanceof AutoCloseable) {
            ((AutoCloseable) running).close();
        }
        // ports of its own, so that test runs side by side do not meet
        GoloConnector connector = null;
        for (int tries = 0; connector == null; tries++) {
            int offset = Integer.getInteger("golo.connector.portOffset", 20000 + new java.util.Random().nextInt(20000));
            try {
                connector = new GoloConnector("967790031851", offset).start();
                System.setProperty("golo.connector.portOffset", String.valueOf(offset));
            } catch (IOException e) {
                System.clearProperty("golo.connector.portOffset");
                if (tries == 5) {
                    throw e;
                }
            }
        }
        System.getProperties().put("golo.connector", (AutoCloseable) connector::stop);
        return connector;
    }

    /** A connector of that serial, paired with the phone as "golo <serial>" and answering on Bluetooth. */
    public static synchronized GoloConnector bluetoothConnector(String serial) throws Exception {
        freshProcess();
        GoloConnector connector = new GoloConnector(serial);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("golo " + serial);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        plugIn(connector, device);
        return connector;
    }

    /** A fresh RFCOMM socket for the next connection (a closed one cannot connect again), served by the connector. */
    public static void plugIn(GoloConnector connector, BluetoothDevice device) throws IOException {
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        ShadowBluetoothSocket s = shadowOf(socket);
        connector.serveBluetooth(patient(s.getOutputStreamSink()), s.getInputStreamFeeder());
    }

    /** A pipe end that outlives the app's short-lived writer threads (a plain pipe breaks when its writer thread ends). */
    public static InputStream patient(final PipedInputStream in) {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] b = new byte[1];
                return read(b, 0, 1) < 0 ? -1 : b[0] & 0xFF;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                while (true) {
                    try {
                        return in.read(b, off, len);
                    } catch (IOException e) {
                        if ("Pipe closed".equals(e.getMessage())) {
                            throw e;
                        }
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException ie) {
                            throw e;
                        }
                    }
                }
            }
        };
    }

    /** Runs the main looper until the condition holds (or fails after 20 s). */
    public static void await(Callable<Boolean> condition) throws Exception {
        await(condition, 0);
    }

    /** As above, the main looper's clock moving on by step ms a round, as the runner's wait moves it (work the app posts for later runs). */
    public static void await(Callable<Boolean> condition, long step) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            Thread.sleep(20);
        }
    }
}
