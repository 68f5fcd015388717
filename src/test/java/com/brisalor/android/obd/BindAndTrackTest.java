package com.brisalor.android.obd;

import static com.brisalor.android.obd.CarNetSteps.SEED_TOKEN;
import static com.brisalor.android.obd.CarNetSteps.call;
import static com.brisalor.android.obd.CarNetSteps.certified;
import static com.brisalor.android.obd.CarNetSteps.next;
import static com.brisalor.android.obd.CarNetSteps.text;
import static com.brisalor.android.obd.CarNetSteps.toast;
import static com.brisalor.android.obd.CarNetSteps.touch;
import static com.brisalor.android.obd.CarNetSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.brisalor.android.R;
import com.brisalor.android.obd.check.CheckCarListActivity;
import com.brisalor.android.obd.trace.MyCarTrackActivity;
import com.brisalor.android.obd.trace.MyFootPrintActivity;
import com.brisalor.android.obd.trace.TrackMapDetailActivity;
import com.car.cjj.android.component.view.My2dMapView;
import com.car.cjj.android.transport.http.model.response.carnet.track.SegmentTrackBean;
import com.car.cjj.android.transport.http.model.response.carnet.hicard.HiCardRegisterBean;
import com.car.cjj.android.ui.home.HomeActivity;
import com.car.cjj.android.ui.carnet.OBDBindActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Routing;

/** Jobs 1 and 4: certify, open the hi-card, bind the box, then the car's last track and the footprint history. */
@RunWith(RobolectricTestRunner.class)
public class BindAndTrackTest {

    @Before
    public void setUp() throws Exception {
        Routing.install();
        CarNetSteps.loggedIn();
    }

    private static String certify(String phone, String device) throws Exception {
        call("m/servlet/cjj/getVerifyCode?phoneNum=" + phone + "&device_num=" + device);
        String answer = call("m/servlet/cjj/checkVerifyCodeAndRegister?device_num=" + device + "&verifyCode=" + Routing.lastSmsCode());
        return answer.replaceAll(".*\"token\":\"(\\w+)\".*", "$1");
    }

    @Test
    public void bindTheBoxThenTheTrackScreenOpens() throws Exception {
        // Each certification here uses its own phone and device number.
        certified(certify("13911112222", "bind-device"));
        // The from_trace extra makes a successful bind go on to the track screen, which next
        // checks for below.
        OBDBindActivity bind = Robolectric.buildActivity(OBDBindActivity.class,
                new Intent().putExtra("from", "from_trace")).setup().get();
        View button = bind.findViewById(R.id.btn_bind_obd);
        ((EditText) bind.findViewById(R.id.et_car_input_vin)).setText("LFV2A21K8G3000001");
        // A VIN alone leaves the button disabled. The assertion after the IMEI is set shows that
        // both fields are needed.
        assertFalse(button.isEnabled());
        ((EditText) bind.findViewById(R.id.et_car_input_obd_imei)).setText("861234567890123");
        assertTrue(button.isEnabled());
        button.performClick();
        // The bind request is asynchronous, and the activity finishing marks its success.
        waitUntil(bind::isFinishing);
        next(bind, MyCarTrackActivity.class);
        // Checks the server side: the VIN now resolves to the IMEI just entered.
        assertTrue(call("data-center-open/obd/getSerialNum?vinCode=LFV2A21K8G3000001").contains("\"data\":\"861234567890123\""));
    }

    @Test
    public void theKeyboardsNextOnTheImeiBindsTheEnteredVin() throws Exception {
        certified(certify("13911115555", "imei-next"));
        OBDBindActivity bind = Robolectric.buildActivity(OBDBindActivity.class,
                new Intent().putExtra("from", "from_trace")).setup().get();
        ((EditText) bind.findViewById(R.id.et_car_input_vin)).setText("LFV2A21K8G3000003");
        EditText imei = bind.findViewById(R.id.et_car_input_obd_imei);
        imei.setText("861234567890125");
        // The keyboard's Next action on the IMEI field submits the bind with no button click.
        imei.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        waitUntil(bind::isFinishing);
        assertTrue(call("data-center-open/obd/getSerialNum?vinCode=LFV2A21K8G3000003").contains("\"data\":\"861234567890125\""));
    }

    @Test
    public void certifyWithTheTextedCodeThenTheTrackOpens() throws Exception {
        CertificateUserActivity a = Robolectric.buildActivity(CertificateUserActivity.class,
                new Intent().putExtra("from", "from_trace")).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText("13800138000");
        a.findViewById(R.id.tv_obtain_verify_code).performClick();
        // The progress dialog closing marks the code request as answered.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        String code = Routing.lastSmsCode();
        EditText entered = a.findViewById(R.id.et_verify_code);
        // Changes only the first digit so the code is surely wrong. A code starting with "0" gets
        // a "1", and any other code gets a "0". For example, 482913 becomes 082913 and 031234
        // becomes 131234.
        entered.setText(code.startsWith("0") ? "1" + code.substring(1) : "0" + code.substring(1));
        a.findViewById(R.id.btn_certificate).performClick();
        // The wrong-code toast appears, and the screen must stay open.
        waitUntil(() -> toast().contains("验证码错误"));
        assertFalse(a.isFinishing());

        // The same field, now with the texted code.
        entered.setText(code);
        a.findViewById(R.id.btn_certificate).performClick();
        waitUntil(a::isFinishing);
        MyCarTrackActivity track = next(a, MyCarTrackActivity.class);
        // A successful certification is seen as two markers on the track screen's map.
        waitUntil(() -> ((My2dMapView) track.findViewById(R.id.map)).getMap().getMapScreenMarkers().size() == 2);
    }

    @Test
    public void theHiCardOpensForACarWithABoundBox() throws Exception {
        // The seeded token's member has a box bound to the seeded VIN.
        certified(SEED_TOKEN);
        CheckCarListActivity list = Robolectric.buildActivity(CheckCarListActivity.class, new Intent()
                .putExtra("is_2_hicard", true).putExtra("cardRegisterBean", new HiCardRegisterBean())).setup().get();
        ListView cars = list.findViewById(R.id.lv_car_list);
        // Exactly one car, the one with the bound box, is listed.
        waitUntil(() -> cars.getAdapter().getCount() == 1);
        // A click on row 0 with no view and id 0, as the list's item listener receives it.
        cars.performItemClick(null, 0, 0);
        waitUntil(list::isFinishing);
        // Opening the hi-card ends on the home screen with the success flag set.
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("is_hicard_open_success", false));
    }

    @Test
    public void aShortVinOrImeiIsRefused() throws Exception {
        certified(certify("13911114444", "short-imei"));
        OBDBindActivity bind = Robolectric.buildActivity(OBDBindActivity.class,
                new Intent().putExtra("from", "from_stat")).setup().get();
        EditText vin = bind.findViewById(R.id.et_car_input_vin);
        // Twelve characters, short of the 17 a VIN needs, so the keyboard's Next is refused with
        // the toast.
        vin.setText("LFV2A21K8G30");
        vin.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals("请输入17位车架号", toast());
        vin.setText("LFV2A21K8G3000002");
        ((EditText) bind.findViewById(R.id.et_car_input_obd_imei)).setText("86123");
        bind.findViewById(R.id.btn_bind_obd).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(bind.isFinishing());
        assertTrue(call("data-center-open/obd/getSerialNum?vinCode=LFV2A21K8G3000002").contains("\"data\":\"\""));
    }

    @Test
    public void theLastTrackIsDrawnAndTheFootprintListsTheDaysBefore() throws Exception {
        certified(SEED_TOKEN);
        // Opened with the seeded token and no extras, so it loads the seeded car's last track.
        MyCarTrackActivity track = Robolectric.buildActivity(MyCarTrackActivity.class).setup().get();
        AMap map = ((My2dMapView) track.findViewById(R.id.map)).getMap();
        waitUntil(() -> map.getMapScreenMarkers().size() == 2);
        assertEquals(View.GONE, track.findViewById(R.id.tvNoData).getVisibility());
        // The driving time text ends in 20 minutes.
        assertTrue(text(track, R.id.tvCarDrivingTime).endsWith("20分"));

        track.findViewById(R.id.ivFootPrint).performClick();
        MyFootPrintActivity footprint = next(track, MyFootPrintActivity.class);
        ListView list = footprint.findViewById(R.id.pslvTrackList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // 2026-12-11 (two trips) and 2026-12-10 (one), each under its date row
        assertEquals(5, list.getAdapter().getCount());
        // Row 0 is a date row, so row 1 is the first trip. Its start address is filled in later,
        // hence the wait.
        View trip = list.getAdapter().getView(1, null, list);
        waitUntil(() -> ((android.widget.TextView) trip.findViewById(R.id.tvStartLocation)).getText().toString().startsWith("起点：北京市东城区东长安街"));

        // a trip of the list on the map
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Child 1 must be laid out before it can be touched.
        waitUntil(() -> list.getChildCount() > 1);
        // Touches through the window's dispatch rather than performClick, so whatever view the
        // screen shows at tvStart's middle receives the tap.
        touch(list.getChildAt(1).findViewById(R.id.tvStart));
        TrackMapDetailActivity detail = next(footprint, TrackMapDetailActivity.class);
        // Mileage with two decimals in km. The time is 40 or 45 minutes, which allows for either
        // trip the row may map to.
        assertTrue(text(detail, R.id.tvDetailDrivingMileage).matches(".*\\d+\\.\\d\\dkm"));
        assertTrue(text(detail, R.id.tvDetailDrivingTime).matches(".*4[05]分"));
    }

    @Test
    public void withoutABoundBoxTheTrackScreenSaysSo() throws Exception {
        // A fresh certification with no box bound to it.
        certified(certify("13911115555", "no-box"));
        MyCarTrackActivity track = Robolectric.buildActivity(MyCarTrackActivity.class).setup().get();
        waitUntil(() -> track.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        // The screen shows the no-data view and starts no other screen.
        assertNull(shadowOf(track).getNextStartedActivity());
    }

    @Test
    public void theFootprintKeepsItsDaysWhenNoEarlierDayComes() throws Exception {
        certified(SEED_TOKEN);
        // recorder_date sets the day the footprint's list starts from. It loads five rows, as in
        // the test above.
        MyFootPrintActivity footprint = Robolectric.buildActivity(MyFootPrintActivity.class,
                new Intent().putExtra("recorder_date", "2026-12-12")).setup().get();
        ListView list = footprint.findViewById(R.id.pslvTrackList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // a finger drags the list's end up: load the days before 2026-12-10, of which there are none
        ViewGroup refresh = footprint.findViewById(R.id.crlRefresh);
        // The footer is taken as the refresh layout's last child.
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        // Moves the list to its end and lets it lay out, so the drag pulls past the end.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(footprint.getMainLooper()).idle();
        // Drags 100 px towards the end. drag adds the touch slop on top of that.
        CarNetSteps.drag(list, 100);
        // The footer shows at once, then hides when the load returns nothing. The list keeps its
        // five rows and the refresh layout stays visible.
        assertEquals(View.VISIBLE, footer.getVisibility());
        waitUntil(() -> footer.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void aTripIsDrawnWithoutTheLocationPermission() throws Exception {
        // Two points whose logTime values differ by 2,400,000 ms, which is 2,400 s or 40 minutes.
        // That is the time asserted below.
        SegmentTrackBean trip = new com.google.gson.Gson().fromJson("{\"carTracks\":["
                + "{\"latitude\":\"39.9097\",\"longitude\":\"116.3975\",\"logTime\":\"1796889600000\"},"
                + "{\"latitude\":\"39.921\",\"longitude\":\"116.45\",\"logTime\":\"1796892000000\"}]}", SegmentTrackBean.class);
        // No location permission is granted in this test, so the trip is drawn without one.
        TrackMapDetailActivity detail = Robolectric.buildActivity(TrackMapDetailActivity.class,
                new Intent().putExtra("segment_track", trip)).setup().get();
        assertTrue(text(detail, R.id.tvDetailDrivingMileage).matches(".*\\d+\\.\\d\\dkm"));
        assertTrue(text(detail, R.id.tvDetailDrivingTime).matches(".*40分"));
    }
}
