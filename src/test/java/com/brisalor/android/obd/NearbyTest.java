package com.brisalor.android.obd;

import static com.brisalor.android.obd.CarNetSteps.text;
import static com.brisalor.android.obd.CarNetSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brisalor.android.R;
import com.brisalor.android.obd.gas.GasStationActivity;
import com.car.cjj.android.component.view.My2dMapView;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Routing;

/**
 * Job 5: gas stations around the current location. The AMap location and search services are outside;
 * the test plays their part by calling back the screen's listeners as they would.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    @Before
    public void setUp() throws Exception {
        Routing.install();
        CarNetSteps.loggedIn();
    }

    private static AMapLocation fix() {
        AMapLocation l = new AMapLocation("gps");
        l.setLatitude(39.9087);
        l.setLongitude(116.3975);
        l.setCityCode("010");
        return l;
    }

    private static PoiResult stations(String cityCode) {
        PoiSearch.Query q = new PoiSearch.Query("加油站", "", cityCode);
        q.setPageSize(10);
        q.setPageNum(0);
        ArrayList<PoiItem> items = new ArrayList<>();
        items.add(new PoiItem("1", new LatLonPoint(39.9100, 116.4000), "中石化长安街站", "长安街1号"));
        items.add(new PoiItem("2", new LatLonPoint(39.9150, 116.3900), "中石油西单站", "西单北大街2号"));
        return PoiResult.createPagedResult(q, null, Collections.<String>emptyList(), null, 10, 1, items);
    }

    @Test
    public void stationsAroundTheFixAreMarkedAndTheFirstIsTheDestination() throws Exception {
        GasStationActivity a = Robolectric.buildActivity(GasStationActivity.class).setup().get();
        AMap map = ((My2dMapView) a.findViewById(R.id.mvGasStation)).getMap();
        a.onLocationChanged(fix());
        shadowOf(a.getMainLooper()).idle();
        a.onPoiSearched(stations("010"), 1000);
        assertEquals(2, map.getMapScreenMarkers().size());
        assertEquals("1. 中石化长安街站", text(a, R.id.tvGasStation));
        assertEquals("长安街1号", text(a, R.id.tvGasDestLocation));

        // choosing the second marker makes it the destination
        Marker second = map.getMapScreenMarkers().get(1);
        a.onMarkerClick(second);
        assertEquals("2. 中石油西单站", text(a, R.id.tvGasStation));

        // no map app here: navigation offers to install AMap
        a.findViewById(R.id.aflNavToGasDestination).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(d).getMessage().toString().contains("高德地图"));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(a.getMainLooper()).idle();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("http://www.autonavi.com/", web.getDataString());
    }

    @Test
    public void aResultOfAnOlderQueryOrNoneIsNotShown() throws Exception {
        GasStationActivity a = Robolectric.buildActivity(GasStationActivity.class).setup().get();
        AMap map = ((My2dMapView) a.findViewById(R.id.mvGasStation)).getMap();
        a.onLocationChanged(fix());
        shadowOf(a.getMainLooper()).idle();
        a.onPoiSearched(stations("021"), 1000);
        assertEquals(0, map.getMapScreenMarkers().size());
        a.onPoiSearched(null, 1000);
        waitUntil(() -> "附近暂无搜索结果".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }
}
