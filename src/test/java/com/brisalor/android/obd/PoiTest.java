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

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brisalor.android.R;
import com.brisalor.android.obd.navigation.PoiMainActivity;
import com.brisalor.android.obd.navigation.PoiResultActivity;
import com.brisalor.android.obd.navigation.PoiSearchMap;

import java.util.ArrayList;
import java.util.Collections;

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

    @Before
    public void setUp() throws Exception {
        Routing.install();
        CarNetSteps.loggedIn();
    }

    /** What the AMap search service answers for the keyword (it is outside; the test plays it). */
    private static PoiResult found(String keyword) {
        PoiSearch.Query q = new PoiSearch.Query(keyword, "", "");
        q.setPageSize(20);
        q.setPageNum(0);
        ArrayList<PoiItem> items = new ArrayList<>();
        PoiItem p = new PoiItem("1", new LatLonPoint(39.9087, 116.3975), "天安门广场", "东长安街");
        p.setTypeDes("风景名胜;风景名胜");
        items.add(p);
        return PoiResult.createPagedResult(q, null, Collections.<String>emptyList(), null, 20, 1, items);
    }

    private static Activity searchAndOpenTheMap(String vin) {
        PoiMainActivity main = Robolectric.buildActivity(PoiMainActivity.class,
                new Intent().putExtra("vin", vin).putExtra("equip_type", "1")).setup().get();
        ((EditText) main.findViewById(R.id.et_poi_search)).setText("天安门");
        main.findViewById(R.id.right_btn).performClick();
        main.onPoiSearched(found("天安门"), 1000);
        ListView tips = main.findViewById(R.id.lv_search_tip);
        assertEquals(1, tips.getAdapter().getCount());
        tips.performItemClick(tips.getAdapter().getView(0, null, tips), 0, 0);
        PoiSearchMap map = next(main, PoiSearchMap.class);
        shadowOf(map.getMainLooper()).idle();
        assertEquals("天安门广场", text(map, R.id.tv_poi_name));
        map.findViewById(R.id.rl_poi_paper).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(map.getMainLooper()).idle();
        return map;
    }

    @Test
    public void theChosenPlaceIsSentToTheCar() throws Exception {
        Activity map = searchAndOpenTheMap(SEED_VIN);
        waitUntil(() -> shadowOf(map).peekNextStartedActivity() != null);
        PoiResultActivity result = next(map, PoiResultActivity.class);
        assertEquals("目的地发送成功", text(result, R.id.poi_result_str));
    }

    @Test
    public void withoutACarTheSendFails() throws Exception {
        Activity map = searchAndOpenTheMap("");
        waitUntil(() -> shadowOf(map).peekNextStartedActivity() != null);
        PoiResultActivity result = next(map, PoiResultActivity.class);
        assertEquals("抱歉！目的地发送失败", text(result, R.id.poi_result_str));
    }
}
