/*
 * Walks the connector activation flow end to end against records in the test server's
 * `golo_connectors` store. Connector 967790031851 is first reset to not activated with no car. The
 * test then goes from the config screen to adding a car, picks a brand and series through a
 * result-returning brand picker, and enters a VIN and plate. Activation is tried three times on
 * the same screen: a wrong password must fail and leave the record inactive, the right one must
 * succeed, store the car and open the inspection config, and a repeat must be refused. Each screen
 * is built from the intent the previous one started, and results are passed back by hand.
 */
package golo;

import static golo.GoloTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.brisalor.android.obd.yz_golo.inspection.ConfigGoloActivity;
import com.brisalor.android.obd.yz_golo.inspection.ConnectorActivateActivity;
import com.brisalor.android.obd.yz_golo.inspection.InspectionConfigActivity;
import com.brisalor.android.obd.yz_golo.inspection.VehicleAddNewCarsActivity;
import com.brisalor.android.obd.yz_golo.inspection.VehicleCarBrandActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Routing;
import server.Server;

@RunWith(RobolectricTestRunner.class)
public class ConnectorActivationTest {

    @Before
    public void setUp() throws Exception {
        // `freshProcess` runs before every test so no state from an earlier test carries into this
        // one.
        Routing.install();
        GoloTesting.freshProcess();
    }

    private static JsonObject box(String sn) throws Exception {
        return Server.start().store.find("golo_connectors", "serial_no", sn);
    }

    @Test
    public void addsACarPicksItsBrandAndActivatesTheConnector() throws Exception {
        // The test edits the record returned by `box` so the flow starts from a connector that is
        // not activated and has no car.
        box("967790031851").addProperty("activated", "0");
        box("967790031851").remove("car");
        Activity config = Robolectric.buildActivity(ConfigGoloActivity.class).setup().get();
        config.findViewById(R.id.login_btn_non).performClick();
        Intent addIntent = shadowOf(config).getNextStartedActivity();
        assertEquals(VehicleAddNewCarsActivity.class.getName(), addIntent.getComponent().getClassName());
        // The toast confirms that access id and token were registered, which the later steps need.
        await(() -> "注册access_id和access_token成功".equals(ShadowToast.getTextOfLatestToast()));

        VehicleAddNewCarsActivity add = Robolectric.buildActivity(VehicleAddNewCarsActivity.class, addIntent).setup().get();
        add.findViewById(R.id.add_car_brand).performClick();
        // The brand picker is started for a result, so its intent is taken from the for-result
        // queue and reused when the result is handed back.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        VehicleCarBrandActivity brands = Robolectric.buildActivity(VehicleCarBrandActivity.class, pick).setup().get();
        final ExpandableListView list = (ExpandableListView) brands.findViewById(R.id.expandlistview);
        // The brands load asynchronously; three groups are awaited before the clicks use
        // positions.
        await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 3);
        // sorted by pinyin: 长安 (changan), 大众, 福特
        list.performItemClick(list.getExpandableListAdapter().getGroupView(2, false, null, list), 2, 2);
        assertFalse(brands.isFinishing()); // the brand opens on its series
        // With groups 0, 1 and 2 above it, flat position 3 is the first child of the expanded 福特
        // group.
        list.performItemClick(null, 3, 3); // 福克斯
        // -1 is `Activity.RESULT_OK`.
        assertEquals(-1, shadowOf(brands).getResultCode());
        // The result is handed to the add screen by hand, as the two activities were built
        // separately.
        shadowOf(add).receiveResult(pick, -1, shadowOf(brands).getResultIntent());
        assertEquals("福特 福克斯", ((TextView) add.findViewById(R.id.add_car_brand)).getText().toString());

        ((EditText) add.findViewById(R.id.add_car_vin)).setText("LVSHCAMB1CE000001");
        ((EditText) add.findViewById(R.id.add_car_plate)).setText("粤B12345");
        // With brand, VIN and plate filled in, this moves on to activation.
        add.findViewById(R.id.add_car_next).performClick();
        Intent activateIntent = shadowOf(add).getNextStartedActivity();
        ConnectorActivateActivity activate = Robolectric.buildActivity(ConnectorActivateActivity.class, activateIntent).setup().get();

        ((EditText) activate.findViewById(R.id.activate_sn)).setText("967790031851");
        ((EditText) activate.findViewById(R.id.activate_pwd)).setText("000000");
        // Password 000000 is the wrong one, so activation must fail.
        activate.findViewById(R.id.activate_connector).performClick();
        await(() -> "激活失败！！".equals(ShadowToast.getTextOfLatestToast()));
        // The failed try must leave the stored record inactive.
        assertEquals("0", box("967790031851").get("activated").getAsString());

        ((EditText) activate.findViewById(R.id.activate_pwd)).setText("123456");
        // With password 123456, the same serial activates.
        activate.findViewById(R.id.activate_connector).performClick();
        await(() -> "激活成功！！".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(activate).getNextStartedActivity();
        assertEquals(InspectionConfigActivity.class.getName(), next.getComponent().getClassName());
        // The inspection screen is told which connector to configure through the `serial_no`
        // extra.
        assertEquals("967790031851", next.getStringExtra("serial_no"));
        JsonObject car = box("967790031851").getAsJsonObject("car");
        assertNotNull(car);
        assertEquals("LVSHCAMB1CE000001", car.get("car_carcase_num").getAsString());
        assertEquals("粤B12345", car.get("mine_car_plate_num").getAsString());
        // The stored car keeps the entered VIN and plate, and type id 1.
        assertEquals("1", car.get("car_type_id").getAsString());

        // Activating the same connector again must be refused with the "connector already exists"
        // toast.
        activate.findViewById(R.id.activate_connector).performClick();
        await(() -> "接头已经存在！！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
