package golo;

import static golo.GoloTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.brisalor.android.R;
import com.brisalor.android.obd.yz_golo.inspection.InspectionStartActivity;
import com.renvenix.golo.inspection.DiagnoseCallBackService;
import com.renvenix.golo.inspection.diag.BluetoothChatService;
import com.renvenix.golo.inspection.diag.DiagnoseService;
import com.renvenix.golo.inspection.entrance.InspectionManager;
import com.renvenix.golo.inspection.interfaces.DiagCallBack;
import com.renvenix.golo.inspection.main.DiagEnter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InspectionTest {

    @Test
    public void inspectionReadsFaultsAndDataStreamsFromTheConnector() throws Exception {
        GoloConnector box = GoloTesting.connector();
        Application app = RuntimeEnvironment.getApplication();
        // the system binds the declared callback service when the diagnosis asks for it
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DiagnoseCallBackService.class),
                Robolectric.buildService(DiagnoseCallBackService.class).create().get().onBind(new Intent()));
        // An empty directory is enough as the software path, but it has to exist.
        File software = new File(app.getFilesDir(), "golo3/967790031851CN");
        software.mkdirs();

        InspectionStartActivity screen = Robolectric.buildActivity(InspectionStartActivity.class, new Intent()
                .putExtra("serial_no", "967790031851").putExtra("filePath", software.getPath())).setup().get();
        screen.findViewById(R.id.inspection_start).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DiagnoseService.class.getName(), start.getComponent().getClassName());
        // The recorded intent is replayed by hand, since Robolectric does not start services
        // itself.
        ServiceController<DiagnoseService> service = Robolectric.buildService(DiagnoseService.class, start).create().startCommand(0, 1);

        final TextView result = (TextView) screen.findViewById(R.id.inspection_result);
        // The result view holds plain text until the diagnosis succeeds, and then the JSON, which
        // starts with a brace.
        await(() -> result.getText().toString().startsWith("{"));
        JSONObject json = new JSONObject(result.getText().toString());
        assertEquals(1, json.getInt("mode"));
        String faults = json.getJSONObject("diag_faults").toString();
        assertTrue(faults, faults.contains("P0420") && faults.contains("Catalyst System Efficiency Below Threshold"));
        assertTrue(faults, faults.contains("P0300"));
        JSONArray streams = new JSONArray(json.getString("diag_datas"));
        // The connector's data streams come through as a JSON array held in a string, three
        // entries in all.
        assertEquals(3, streams.length());
        assertTrue(streams.toString(), streams.toString().contains("Engine RPM") && streams.toString().contains("850"));
        // indexOf greater than zero means 2701 was received but was not the first command
        // received.
        await(() -> box.received.contains("2109") && box.received.indexOf("2701") > 0);
        // the diagnosis ends by switching the connector back to data streams, which closes the link
        await(() -> BluetoothChatService.inputStream == null);
        service.destroy();
        // Waiting for the wind-down keeps this run's threads from reaching the next test's
        // diagnosis.
        await(() -> DiagEnter.isCanStartDiag() && DiagnoseService.handler == null);
    }

    /** A first start by a tuid the phone has no software for ends in error 15. */
    @Test
    public void aTuidWithoutSoftwareIsRefused() throws Exception {
        GoloTesting.freshProcess();
        int[] error = {0};
        // The proxy stores the second argument of diagFailed, the error code, and returns null for
        // every other callback.
        DiagCallBack callBack = (DiagCallBack) Proxy.newProxyInstance(DiagCallBack.class.getClassLoader(),
                new Class<?>[] {DiagCallBack.class}, (proxy, method, args) -> "diagFailed".equals(method.getName()) ? error[0] = (Integer) args[1] : null);
        InspectionManager.getInstance().startDiag("967790031851", callBack, RuntimeEnvironment.getApplication());
        // The error is asserted right after the call, so the refusal comes back synchronously.
        assertEquals(15, error[0]);
    }

    /** A connector that hangs up before it answers: the reader stops, and the mode timeout fails the check. */
    @Test
    public void aConnectorThatHangsUpFailsTheCheck() throws Exception {
        GoloTesting.connector().stop();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DiagnoseCallBackService.class),
                Robolectric.buildService(DiagnoseCallBackService.class).create().get().onBind(new Intent()));
        File software = new File(app.getFilesDir(), "golo3/967790031851CN");
        software.mkdirs();
        // A plain socket on the app's diagnosis port, with a backlog of one, takes the connector's
        // place.
        ServerSocket box = new ServerSocket(GoloConnector.DIAG_PORT + Integer.getInteger("golo.connector.portOffset"), 1, InetAddress.getByName("127.0.0.1"));
        boolean[] hungUp = {false};
        new Thread(() -> {
            // try-with-resources closes the connection after the first byte, so the connector
            // hangs up before it answers.
            try (Socket s = box.accept()) {
                hungUp[0] = s.getInputStream().read() >= 0; // the mode command, sent once the reader runs
            } catch (Exception ignored) {
            }
        }).start();

        InspectionStartActivity screen = Robolectric.buildActivity(InspectionStartActivity.class, new Intent()
                .putExtra("serial_no", "967790031851").putExtra("filePath", software.getPath())).setup().get();
        screen.findViewById(R.id.inspection_start).performClick();
        ServiceController<DiagnoseService> service = Robolectric.buildService(DiagnoseService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await(() -> hungUp[0]);
        // The reader thread must have ended before the timeout is expected.
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "read_bt".equals(t.getName())));
        TextView result = (TextView) screen.findViewById(R.id.inspection_result);
        // A step of 1000 ms moves the main looper's clock on each round, so the mode timeout the
        // app posted for later can run.
        await(() -> app.getString(R.string.wifi_callback_connect_failed).equals(result.getText().toString()), 1000);
        // The listening socket is closed before the service is destroyed, so nothing else can
        // connect to it.
        box.close();
        service.destroy();
        await(() -> DiagEnter.isCanStartDiag() && DiagnoseService.handler == null);
    }
}
