package golo;

import static golo.GoloTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.brisalor.android.obd.yz_downloadbin.UpgradeDownloadBINReceiver;
import com.brisalor.android.obd.yz_golo.inspection.ConfigGoloActivity;
import com.brisalor.android.obd.yz_golo.inspection.InspectionStartActivity;
import com.renvenix.golo.bluetooth.activity.DeviceListActivity;
import com.renvenix.golo.inspection.DiagnoseCallBackService;
import com.renvenix.golo.inspection.diag.DiagnoseService;
import com.renvenix.golo.inspection.main.DiagEnter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.Routing;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConnectorBluetoothDevice.class)
public class FirmwareUpgradeTest {

    /** The user picks the connector in the device list; the system then starts the diagnosis service. */
    private static ServiceController<DiagnoseService> pickConnector(Application app) throws Exception {
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), list.getComponent().getClassName());
        Activity devices = Robolectric.buildActivity(DeviceListActivity.class, list).setup().get();
        ListView l = (ListView) devices.findViewById(R.id.bluetooth_device_list);
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        return started(app);
    }

    /** The system starts the diagnosis service the app started (once the last one has wound down, on a moving clock). */
    private static ServiceController<DiagnoseService> started(Application app) throws Exception {
        Intent[] start = new Intent[1];
        await(() -> (start[0] = shadowOf(app).getNextStartedService()) != null && start[0].hasExtra("sn"), 20);
        return Robolectric.buildService(DiagnoseService.class, start[0]).create().startCommand(0, 1);
    }

    /**
     * Robolectric hands a receiver the sender's context where Android hands it the activity that
     * registered it; the progress dialog of UpgradeDownloadBINReceiver needs that activity, so it
     * is taken off here and the upgrade is checked on the connector.
     */
    private static void withoutProgressDialog(Application app) {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof UpgradeDownloadBINReceiver) {
                app.unregisterReceiver(w.broadcastReceiver);
            }
        }
    }

    @Test
    public void downloadsTheNewFirmwareAndUpgradesTheConnector() throws Exception {
        Routing.install();
        Application app = RuntimeEnvironment.getApplication();
        GoloConnector box = GoloTesting.bluetoothConnector("966890012345");
        Activity config = Robolectric.buildActivity(ConfigGoloActivity.class).setup().get();
        ((EditText) config.findViewById(R.id.account)).setText("966890012345");
        config.findViewById(R.id.updatedownloadbin).performClick();

        ServiceController<DiagnoseService> first = pickConnector(app);
        // version V1.00 read from the connector, V1.05 offered by the server and downloaded
        await(() -> "下载DOWNLOAD.BIN成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DiagnoseService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        first.destroy();
        await(() -> DiagEnter.isCanStartDiag() && DiagnoseService.handler == null);

        withoutProgressDialog(app);
        GoloTesting.plugIn(box, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        ServiceController<DiagnoseService> second = pickConnector(app);
        await(() -> "V1.05".equals(box.dpuVersion));
        assertEquals(10000, box.firmware.length);
        assertTrue(new String(box.firmware).startsWith("DPU V1.05"));
        await(() -> app.getString(R.string.DownloadUpgradeSuccess).equals(ShadowToast.getTextOfLatestToast()));
        // the user leaves; the service winds down before the next diagnosis may start
        second.destroy();
        await(() -> DiagEnter.isCanStartDiag() && DiagnoseService.handler == null);
    }

    /** Over WiFi no device list comes between: the service starts at once, and again for the upgrade (and for a check after it) once the last has ended. */
    @Test
    public void overWifiTheConnectorIsUpgradedToo() throws Exception {
        Routing.install();
        Application app = RuntimeEnvironment.getApplication();
        GoloConnector box = GoloTesting.connector();
        Activity config = Robolectric.buildActivity(ConfigGoloActivity.class).setup().get();
        ((EditText) config.findViewById(R.id.account)).setText(box.serialNo);
        config.findViewById(R.id.updatedownloadbin).performClick();

        ServiceController<DiagnoseService> first = started(app);
        await(() -> "下载DOWNLOAD.BIN成功".equals(ShadowToast.getTextOfLatestToast()));
        withoutProgressDialog(app);
        assertEquals(DiagnoseService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        first.destroy();
        GoloTesting.linksClosed();
        ServiceController<DiagnoseService> second = started(app);
        await(() -> "V1.05".equals(box.dpuVersion));
        await(() -> app.getString(R.string.DownloadUpgradeSuccess).equals(ShadowToast.getTextOfLatestToast()));

        // a check right after: its service waits for the upgrade's to wind down, upgrades nothing, and the check shows its faults
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DiagnoseCallBackService.class),
                Robolectric.buildService(DiagnoseCallBackService.class).create().get().onBind(new Intent()));
        File software = new File(app.getFilesDir(), "golo3/" + box.serialNo + "CN");
        software.mkdirs();
        Activity screen = Robolectric.buildActivity(InspectionStartActivity.class, new Intent()
                .putExtra("serial_no", box.serialNo).putExtra("filePath", software.getPath())).setup().get();
        screen.findViewById(R.id.inspection_start).performClick();
        for (Intent waiting; (waiting = shadowOf(app).getNextStartedService()) != null; ) {
            assertFalse(waiting.hasExtra("sn"));
        }
        second.destroy();
        GoloTesting.linksClosed();
        ServiceController<DiagnoseService> check = started(app);
        TextView result = (TextView) screen.findViewById(R.id.inspection_result);
        await(() -> result.getText().toString().contains("P0420"));
        assertEquals(2, box.runMode); // in diagnosis mode: not switched to boot for another flash
        check.destroy();
        await(() -> DiagEnter.isCanStartDiag() && DiagnoseService.handler == null);
    }
}
