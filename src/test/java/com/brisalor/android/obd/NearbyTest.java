package com.brisalor.android.obd;

import static com.brisalor.android.obd.CarNetSteps.text;
import static com.brisalor.android.obd.CarNetSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.brisalor.android.R;
import com.brisalor.android.obd.gas.GasStationActivity;
import com.car.cjj.android.component.view.My2dMapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Routing;

/**
 * Job 5: gas stations around the current location, found by the AMap search SDK on the stand-in
 * (AMapApi); the test plays the location SDK's part with a fix.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    @Before
    public void setUp() throws Exception {
        Routing.install();
        CarNetSteps.loggedIn();
    }

    private static AMapLocation fix(double lat, double lng) {
        AMapLocation l = new AMapLocation("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    @Test
    public void stationsAroundTheFixAreMarkedAndTheFirstIsTheDestination() throws Exception {
        GasStationActivity a = Robolectric.buildActivity(GasStationActivity.class).setup().get();
        AMap map = ((My2dMapView) a.findViewById(R.id.mvGasStation)).getMap();
        a.onLocationChanged(fix(39.9087, 116.3975));
        waitUntil(() -> map.getMapScreenMarkers().size() == 2); // the two seeded stations within 5 km, nearest first
        assertEquals("1. 中国石化长安街加油站", text(a, R.id.tvGasStation));
        assertEquals("东长安街9号", text(a, R.id.tvGasDestLocation));

        // choosing the second marker makes it the destination
        Marker second = map.getMapScreenMarkers().get(1);
        a.onMarkerClick(second);
        assertEquals("2. 中国石油西单加油站", text(a, R.id.tvGasStation));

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
    public void noStationWithinTheRadiusIsSaid() throws Exception {
        GasStationActivity a = Robolectric.buildActivity(GasStationActivity.class).setup().get();
        AMap map = ((My2dMapView) a.findViewById(R.id.mvGasStation)).getMap();
        a.onLocationChanged(fix(31.30, 121.50)); // the seeded Shanghai station is 8 km away
        waitUntil(() -> "附近暂无搜索结果".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertEquals(0, map.getMapScreenMarkers().size());
    }

    @Test
    public void withAMapInstalledTheNavigationGoesToTheStationsOwnPoint() throws Exception {
        GasStationActivity a = Robolectric.buildActivity(GasStationActivity.class).setup().get();
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(a.getPackageManager()).installPackage(amap);
        AMap map = ((My2dMapView) a.findViewById(R.id.mvGasStation)).getMap();
        a.onLocationChanged(fix(39.9087, 116.3975));
        waitUntil(() -> map.getMapScreenMarkers().size() == 2);
        a.findViewById(R.id.aflNavToGasDestination).performClick();
        // no app here takes the geo: intent, so the map's web page opens, at the nearest station:
        // 中国石化长安街加油站, 116.4050,39.9080 as AMap gives it
        Uri navi = shadowOf(a).getNextStartedActivity().getData();
        assertEquals("39.908,116.405", navi.getQueryParameter("location"));
    }
}
