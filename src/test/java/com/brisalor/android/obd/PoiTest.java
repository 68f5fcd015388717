/*
 * Drives the keyword search, map and send-to-car screens under Robolectric, with every network
 * call answered through Routing. The shared helper searches a fixed keyword, expects exactly one
 * suggestion, opens the map screen from it, checks the place name and confirms the send dialog.
 * Each test then waits for the map screen to start its result screen, and the text shown there
 * depends on the vin extra. The rotation test builds the map screen itself and recreates it before
 * sending, so the place must survive that recreation.
 */
package com.brisalor.android.obd;

import static com.brisalor.android.obd.CarNetSteps.SEED_VIN;
import static com.brisalor.android.obd.CarNetSteps.next;
import static com.brisalor.android.obd.CarNetSteps.text;
import static com.brisalor.android.obd.CarNetSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brisalor.android.R;
import com.brisalor.android.obd.navigation.PoiMainActivity;
import com.brisalor.android.obd.navigation.PoiResultActivity;
import com.brisalor.android.obd.navigation.PoiSearchMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Routing;

/** Job 6: search a destination by keyword, see it on the map and send it to the car. */
@RunWith(RobolectricTestRunner.class)
public class PoiTest {

    /**
     * Runs before each test, so every activity a test builds starts with routing installed and a
     * logged-in session already in place.
     */
    @Before
    public void setUp() throws Exception {
        Routing.install();
        CarNetSteps.loggedIn();
    }

    /**
     * Answers the map screen after the send has been confirmed; the caller then waits for the
     * result screen that this screen starts. An empty vin still goes in as an extra.
     */
    private static Activity searchAndOpenTheMap(String vin) throws Exception {
        PoiMainActivity main = Robolectric.buildActivity(PoiMainActivity.class,
                new Intent().putExtra("vin", vin).putExtra("equip_type", "1")).setup().get();
        ((EditText) main.findViewById(R.id.et_poi_search)).setText("天安门");
        main.findViewById(R.id.right_btn).performClick();
        ListView tips = main.findViewById(R.id.lv_search_tip); // filled by the AMap search SDK's answer (AMapApi)
        // The suggestion list fills asynchronously, so waitUntil keeps idling the main looper
        // until exactly one suggestion is present.
        waitUntil(() -> tips.getAdapter() != null && tips.getAdapter().getCount() == 1);
        // Clicks position 0 using a freshly inflated row view and id 0, the same as a user tapping
        // the only suggestion.
        tips.performItemClick(tips.getAdapter().getView(0, null, tips), 0, 0);
        PoiSearchMap map = next(main, PoiSearchMap.class);
        // Lets work the map screen posted during setup run before the place name is read.
        shadowOf(map.getMainLooper()).idle();
        assertEquals("天安门广场", text(map, R.id.tv_poi_name));
        // Tapping this area opens the confirmation dialog, and its positive button starts the
        // send.
        map.findViewById(R.id.rl_poi_paper).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(map.getMainLooper()).idle();
        return map;
    }

    @Test
    public void theChosenPlaceIsSentToTheCar() throws Exception {
        Activity map = searchAndOpenTheMap(SEED_VIN);
        // The send answers later; peekNextStartedActivity leaves the intent in place so that next
        // can still take it.
        waitUntil(() -> shadowOf(map).peekNextStartedActivity() != null);
        PoiResultActivity result = next(map, PoiResultActivity.class);
        assertEquals("目的地发送成功", text(result, R.id.poi_result_str));
    }

    @Test
    public void withoutACarTheSendFails() throws Exception {
        // With an empty vin the result screen is expected to show the failure text, not the
        // success text.
        Activity map = searchAndOpenTheMap("");
        waitUntil(() -> shadowOf(map).peekNextStartedActivity() != null);
        PoiResultActivity result = next(map, PoiResultActivity.class);
        assertEquals("抱歉！目的地发送失败", text(result, R.id.poi_result_str));
    }

    @Test
    public void afterARotationThePlaceIsStillShownAndSent() throws Exception {
        PoiMainActivity main = Robolectric.buildActivity(PoiMainActivity.class,
                new Intent().putExtra("vin", SEED_VIN).putExtra("equip_type", "1")).setup().get();
        ((EditText) main.findViewById(R.id.et_poi_search)).setText("天安门");
        main.findViewById(R.id.right_btn).performClick();
        ListView tips = main.findViewById(R.id.lv_search_tip);
        waitUntil(() -> tips.getAdapter() != null && tips.getAdapter().getCount() == 1);
        tips.performItemClick(tips.getAdapter().getView(0, null, tips), 0, 0);
        // Takes the map screen's intent by hand, so it is consumed here instead of by next, and
        // then builds the screen from it.
        Intent open = shadowOf(main).getNextStartedActivity();
        // recreate() destroys and rebuilds the activity as a configuration change would, so the
        // name asserted next must come from restored state or the intent.
        PoiSearchMap map = Robolectric.buildActivity(PoiSearchMap.class, open).setup().recreate().get();
        shadowOf(map.getMainLooper()).idle();
        assertEquals("天安门广场", text(map, R.id.tv_poi_name));
        map.findViewById(R.id.rl_poi_paper).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(map.getMainLooper()).idle();
        waitUntil(() -> shadowOf(map).peekNextStartedActivity() != null);
        assertEquals("目的地发送成功", text(next(map, PoiResultActivity.class), R.id.poi_result_str));
    }
}
