/*
 * Covers the one-day statistics screen and the totals screen, with server answers routed through
 * Routing for a logged-in, certified session. The pick helper works the date dialog the way a user
 * would, and the day test uses it to move between a fixed day and a future day. The totals tests
 * build StatisticsNewActivity for the seeded device, wait for its list to fill, open a trip's
 * detail screen with next, and compare figures or map markers. Answers arrive asynchronously, so
 * waitUntil polls the main looper before each check.
 */
package com.brisalor.android.obd;

import static com.brisalor.android.obd.CarNetSteps.SEED_SERIAL;
import static com.brisalor.android.obd.CarNetSteps.SEED_TOKEN;
import static com.brisalor.android.obd.CarNetSteps.certified;
import static com.brisalor.android.obd.CarNetSteps.next;
import static com.brisalor.android.obd.CarNetSteps.text;
import static com.brisalor.android.obd.CarNetSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.os.Looper;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.brisalor.android.R;
import com.brisalor.android.obd.statistics.StatisticsActivity;
import com.brisalor.android.obd.statistics.StatisticsMapDetailActivity;
import com.brisalor.android.obd.statistics.StatisticsNewActivity;
import com.car.cjj.android.component.view.My2dMapView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Routing;

/** Job 3: driving statistics of a day and in total. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Before
    public void setUp() throws Exception {
        Routing.install();
        CarNetSteps.loggedIn();
        // Certification runs after the log-in step, since it uses the seeded token on top of that
        // session.
        certified(SEED_TOKEN);
    }

    /**
     * Takes a 1-based month: updateDate wants a 0-based one, so pick(a, 2026, 12, 11) sets month
     * index 11. The looper is then idled so the screen's reaction to the chosen date runs before
     * the caller checks it.
     */
    private static void pick(StatisticsActivity a, int year, int month, int day) {
        a.findViewById(R.id.ll_pickdate_area).performClick();
        // The cast holds only if tapping the date area opened a DatePickerDialog as the latest
        // dialog.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedDayShowsItsTripsAndAFutureDayIsRefused() throws Exception {
        StatisticsActivity a = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.travel_list_view);
        // Before any pick, the list shows the two trips of the day the screen loads first.
        assertEquals(2, list.getAdapter().getItemCount());

        pick(a, 2026, 12, 11);
        // The trips of the picked day arrive asynchronously, so the count is polled until it
        // reaches three.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(((TextView) a.findViewById(R.id.tvDateChoose)).getText().toString().contains("2026"));

        Calendar next = Calendar.getInstance();
        // Two days after today is always a future date, whatever day the test runs on.
        next.add(Calendar.DAY_OF_MONTH, 2);
        // Calendar.MONTH is 0-based, so one is added here and pick subtracts it again.
        pick(a, next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1, next.get(Calendar.DAY_OF_MONTH));
        // The refusal toast uses a custom view, so its text is read from that TextView and not
        // from getTextOfLatestToast.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("我不能预见未来\n\n回顾一下历史吧", toast.getText().toString());
        // The refused date leaves the list on the picked day's three trips.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void totalsAndTheDaysOfTheBoundBox() throws Exception {
        // The screen reads the device from the deviceId extra.
        StatisticsNewActivity a = Robolectric.buildActivity(StatisticsNewActivity.class,
                new Intent().putExtra("deviceId", SEED_SERIAL)).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // the header and the two newest days
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3 && a.findViewById(R.id.tvTotalMileage) != null
                && ((TextView) a.findViewById(R.id.tvTotalMileage)).getText().toString().contains("54.5")); // 15.30 + 14.80 + 16.20 + 8.20 km

        // a trip of the newest day (2026-12-12, 08.20 km) on the map
        waitUntil(() -> a.findViewById(R.id.arlClickToDetail) != null);
        // findViewById returns the first matching view in the hierarchy, which here is a trip of
        // the newest day.
        a.findViewById(R.id.arlClickToDetail).performClick();
        StatisticsMapDetailActivity detail = next(a, StatisticsMapDetailActivity.class);
        // The detail figures load after the screen starts, so the test waits until the mileage
        // text is no longer empty.
        waitUntil(() -> !text(detail, R.id.tvDetailDrivingMileage).isEmpty());
        // With data present, the no-data area is expected to be gone and the data area visible.
        assertEquals(View.GONE, detail.findViewById(R.id.tvNoDataArea).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.flDataArea).getVisibility());
        assertEquals("行驶里程：8.2km", text(detail, R.id.tvDetailDrivingMileage));
    }

    @Test
    public void eachTripOfADayOpensItsOwnFigures() throws Exception {
        StatisticsNewActivity a = Robolectric.buildActivity(StatisticsNewActivity.class,
                new Intent().putExtra("deviceId", SEED_SERIAL)).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // 2026-12-11 has two trips, scored 91 and 55
        RecyclerView[] day = new RecyclerView[1];
        // Scrolling to position 2 makes the RecyclerView lay out that row as a child. Each child's
        // nested trip list is then checked, and the first day with exactly two laid-out trips is
        // kept in the one-element array, because the lambda can only change a captured array and
        // not a local.
        waitUntil(() -> {
            if (list.getAdapter() != null && list.getAdapter().getItemCount() >= 3) list.scrollToPosition(2);
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView trips = list.getChildAt(i).findViewById(R.id.rvHistoryAnalysis);
                if (trips != null && trips.getChildCount() == 2) day[0] = trips;
            }
            return day[0] != null;
        });
        // The first trip row of that day; its score text is compared with the score shown on the
        // detail screen it opens.
        View first = day[0].getChildAt(0);
        first.findViewById(R.id.arlClickToDetail).performClick();
        StatisticsMapDetailActivity detail = next(a, StatisticsMapDetailActivity.class);
        assertEquals(((TextView) first.findViewById(R.id.tvDrivingScore)).getText().toString(), text(detail, R.id.tvDrivingScore));
    }

    @Test
    public void theFirstFixOnATripMapMarksTheTripsEnd() throws Exception {
        StatisticsNewActivity a = Robolectric.buildActivity(StatisticsNewActivity.class,
                new Intent().putExtra("deviceId", SEED_SERIAL)).setup().get();
        waitUntil(() -> a.findViewById(R.id.arlClickToDetail) != null);
        a.findViewById(R.id.arlClickToDetail).performClick();
        StatisticsMapDetailActivity detail = next(a, StatisticsMapDetailActivity.class);
        waitUntil(() -> !text(detail, R.id.tvDetailDrivingMileage).isEmpty());
        // The map is taken only after the mileage has appeared, so the trip data is already
        // loaded.
        AMap map = ((My2dMapView) detail.findViewById(R.id.mvDetail)).getMap();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        // The test feeds the location fix itself, the way the location SDK's callback would.
        detail.onLocationChanged(fix);
        // the camera is on the trip's end, its marker in sight
        assertEquals(1, map.getMapScreenMarkers().size());
    }
}
