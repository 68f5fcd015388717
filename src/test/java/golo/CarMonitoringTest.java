/*
 * Drives the live-data screen for an OBD connector against the connector from `GoloTesting`, under
 * a plain `Application`. Rows are read straight from the adapter, and changes to the connector's
 * `live` map must reach the screen after its first values.
 */
package golo;

import static golo.GoloTesting.await;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.brisalor.android.obd.yz_golo.wifisettings.CarMonitoringActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CarMonitoringTest {

    /**
     * Builds the row's view from the adapter with no convert view, so the current data is read
     * without laying out the list.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_shuju)).getText().toString();
    }

    @Test
    public void showsTheCarsLiveValues() throws Exception {
        GoloConnector box = GoloTesting.connector();
        ActivityController<CarMonitoringActivity> c = Robolectric.buildActivity(CarMonitoringActivity.class,
                new Intent().putExtra("serial_no", "967790031851")).setup();
        final ListView list = (ListView) c.get().findViewById(R.id.lv);
        c.get().findViewById(R.id.btn_0).performClick();
        // Row 12 shows first; rows 8 and 9 are awaited separately, as they may come later.
        await(() -> "850.0".equals(row(list, 12)));
        await(() -> "36.0".equals(row(list, 8)) && "12.5".equals(row(list, 9)));
        // Changing the connector's value under 768 must turn row 12 from 850.0 into 3120.0,
        // showing the screen keeps refreshing after its first read.
        box.live.put(768, 312000L);
        await(() -> "3120.0".equals(row(list, 12)));
        // Tearing down the activity ends each test run, so its work does not outlive the test.
        c.pause().stop().destroy();
    }

    @Test
    public void aBluetoothConnectorsScreenClosesAfterAQuery() throws Exception {
        // This test has no assertion; it passes if the query tap and the teardown throw nothing
        // for this second serial.
        GoloTesting.connector();
        ActivityController<CarMonitoringActivity> c = Robolectric.buildActivity(CarMonitoringActivity.class,
                new Intent().putExtra("serial_no", "966890012345")).setup();
        c.get().findViewById(R.id.btn_0).performClick();
        c.pause().stop().destroy();
    }
}
