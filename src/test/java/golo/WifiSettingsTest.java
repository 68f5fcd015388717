package golo;

import static golo.GoloTesting.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.brisalor.android.R;
import com.brisalor.android.obd.yz_golo.inspection.QueryAndModifyWifiActivity;
import com.brisalor.android.obd.yz_golo.inspection.QueryAndModifyWifiSleepTimeActivity;
import com.brisalor.android.obd.yz_golo.wifisettings.WiFiSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WifiSettingsTest {
    private GoloConnector box;
    /**
     * Held so that tearDown can close the screen openFrom opened.
     */
    private ActivityController<QueryAndModifyWifiActivity> screen;

    @Before
    public void setUp() throws Exception {
        box = GoloTesting.connector();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * The settings screen only records the activity started by btn_1; the query screen is then
     * built from that recorded intent.
     */
    private QueryAndModifyWifiActivity openFrom(String serial) {
        WiFiSettingsActivity settings = Robolectric.buildActivity(WiFiSettingsActivity.class,
                new Intent().putExtra("serial_no", serial)).setup().get();
        settings.findViewById(R.id.btn_1).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        screen = Robolectric.buildActivity(QueryAndModifyWifiActivity.class, next).setup();
        return screen.get();
    }

    @Test
    public void queriesAndChangesTheConnectorsWifi() throws Exception {
        final QueryAndModifyWifiActivity a = openFrom("967790031851");
        final EditText name = (EditText) a.findViewById(R.id.et_wifi_name);
        final EditText pwd = (EditText) a.findViewById(R.id.et_wifi_password);
        // The password is the last value waited for; once it is shown, the name field is checked
        // at once.
        await(() -> "12345678".equals(pwd.getText().toString()));
        assertEquals("golo_wifi", name.getText().toString());

        name.setText("my_car");
        shadowOf(a).setCurrentFocus(pwd);
        pwd.setText("secret-99");
        a.findViewById(R.id.btn_sure).performClick();
        // The password is the field waited for; once it has changed, the SSID is checked right
        // away.
        await(() -> "secret-99".equals(box.password));
        assertEquals("my_car", box.ssid);
        await(() -> "WIFI修改成功，请重新连接".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void readsAndSetsTheSleepTime() throws Exception {
        WiFiSettingsActivity settings = Robolectric.buildActivity(WiFiSettingsActivity.class,
                new Intent().putExtra("serial_no", "967790031851")).setup().get();
        settings.findViewById(R.id.btn_3).performClick();
        ActivityController<QueryAndModifyWifiSleepTimeActivity> c = Robolectric.buildActivity(
                QueryAndModifyWifiSleepTimeActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        final RadioButton five = (RadioButton) c.get().findViewById(R.id.btn_5);
        // The 5 button being checked shows the sleep time read from the connector.
        await(five::isChecked);
        c.get().findViewById(R.id.btn_30).performClick();
        await(() -> box.sleepTime == 30);
        await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // This screen is not kept in the screen field, so the test closes it itself.
        c.pause().stop().destroy();
    }

    @Test
    public void anotherConnectorsSerialIsRefused() throws Exception {
        openFrom("967790000000");
        await(() -> "传入的序列号和接头序列号不一致".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the connector still has its first SSID, so nothing was written.
        assertEquals("golo_wifi", box.ssid);
    }
}
