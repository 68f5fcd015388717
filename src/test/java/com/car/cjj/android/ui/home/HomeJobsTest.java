/*
 * Checks the home screen, with a logged-in member and the guide marked seen before each test.
 * Tests start HomeActivity and drive its bottom tabs, the centre panel and the dialogs it shows.
 * Views are found by their exact text or by type, through the recursive text and pager searches at
 * the end. Some tests swap a server route for a wrapper and put the kept handler back in finally,
 * so later tests get the normal route. settle keeps each test running one second longer.
 */
package com.car.cjj.android.ui.home;

import static com.car.cjj.android.ui.home.HomeSteps.*;
import static com.brisalor.android.obd.CarNetSteps.touch;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisalor.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Routing;

/** Job 1: the home screen after log-in, its five tabs and the centre panel. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() throws Exception {
        Routing.install();
        loggedIn();
        guideSeen();
    }

    /** The replies to this test's home land while its app still runs (else they come into the next test's start). */
    @After
    public void settle() throws Exception {
        // The wait has no condition but time: it ends once the clock passes one second after the
        // test body finished.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void tabsShowTheirFragmentsWithTheServersData() throws Exception {
        // Cleared first so that the wait below can only pass once the home has fetched the member
        // again.
        com.car.cjj.android.application.Session.setSensorMember(null);
        Activity home = start(HomeActivity.class, null);
        waitUntil(() -> com.car.cjj.android.application.Session.getSensorMember() != null);
        // cars_count is compared as the string "1", not a number.
        assertEquals("1", com.car.cjj.android.application.Session.getSensorMember().getCars_count());
        Fragment services = home.getFragmentManager().findFragmentById(R.id.car_service_fragment);
        // the car-service banner gets the two "carservice_top" ads (plus the two end copies of the cycle)
        waitUntil(() -> pager(services.getView()) != null && pager(services.getView()).getAdapter() != null);
        assertEquals(4, pager(services.getView()).getAdapter().getCount());

        home.findViewById(R.id.home_bottom_car_services_layout).performClick();
        // Tabs hide and show the same fragment objects, so the ones fetched before the clicks can
        // still be checked with isHidden.
        waitUntil(() -> !services.isHidden());
        assertTrue(home.getFragmentManager().findFragmentById(R.id.car_home_fragment).isHidden());
        home.findViewById(R.id.home_bottom_car_person_layout).performClick();
        waitUntil(() -> services.isHidden());
        assertFalse(home.getFragmentManager().findFragmentById(R.id.car_home_person_fragment).isHidden());
    }

    @Test
    public void personTabStandsASignStatusWithNoData() throws Exception {
        // The real handler is kept to be restored in finally.
        server.Server.Handler sign = server.Server.start().route("openapi/user/getUserSign");
        java.util.concurrent.atomic.AtomicBoolean asked = new java.util.concurrent.atomic.AtomicBoolean();
        // The replacement only records that it was asked and returns null, so the tab gets a reply
        // with no data.
        server.Server.start().on("openapi/user/getUserSign", c -> { asked.set(true); return null; });
        try {
            Activity home = start(HomeActivity.class, null);
            home.findViewById(R.id.home_bottom_car_person_layout).performClick();
            waitUntil(asked::get);
            long asking = System.currentTimeMillis();
            waitUntil(() -> System.currentTimeMillis() - asking > 1500); // the reply comes back to the tab
            // The tab must still be shown after the empty reply; an exception while handling it
            // would fail the test.
            assertFalse(home.getFragmentManager().findFragmentById(R.id.car_home_person_fragment).isHidden());
        } finally {
            server.Server.start().on("openapi/user/getUserSign", sign);
        }
    }

    @Test
    public void carLifeTabShowsHomeDataWithNoCategoryRows() throws Exception {
        server.Server.Handler fetch = server.Server.start().route("openapi/ads/newFetch");
        server.Server.start().on("openapi/ads/newFetch", c -> {
            com.google.gson.JsonObject out = (com.google.gson.JsonObject) fetch.handle(c);
            // Only the carlife_category unit is removed from the normal reply, so the tab gets its
            // home data without category rows.
            out.getAsJsonObject("adPlacements").getAsJsonObject("carlife").getAsJsonObject("adUnits_type").remove("carlife_category");
            return out;
        });
        try {
            Activity home = start(HomeActivity.class, null);
            Fragment life = home.getFragmentManager().findFragmentById(R.id.car_life_fragment);
            home.findViewById(R.id.home_bottom_car_life_layout).performClick();
            waitUntil(() -> !life.isHidden());
            long shown = System.currentTimeMillis();
            waitUntil(() -> System.currentTimeMillis() - shown > 1500); // the rows' refresh runs 500 ms after the show
            assertFalse(life.isHidden());
        } finally {
            server.Server.start().on("openapi/ads/newFetch", fetch);
        }
    }

    @Test
    public void centreButtonShowsThePanelWithTheWeatherAndHidesIt() throws Exception {
        Activity home = start(HomeActivity.class, null);
        home.findViewById(R.id.home_bottom_center_layout).performClick();
        View panel = home.findViewById(R.id.home_center_layout);
        waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        // The exact text, trailing space included, must match what the weather reply is shown as.
        waitUntil(() -> "8℃ - 16℃ ".equals(((TextView) home.findViewById(R.id.weather_temperature)).getText().toString()));
        home.findViewById(R.id.ivCloseView).performClick();
        waitUntil(() -> panel.getVisibility() == View.GONE);
    }

    @Test
    public void aCellOfThePanelOtherThanTheFirstOpensItsScreen() throws Exception {
        Activity home = start(HomeActivity.class, null);
        // touch is used, not performClick, so the tap lands where the cell is laid out; this is
        // why panelCell waits for a width.
        touch(panelCell(home, "车辆诊断"));
        assertEquals("com.brisalor.android.obd.check.CheckCarListActivity", nextStarted(home).getComponent().getClassName());
    }

    /** The bottom panel opened from the home, and its cell with that name once laid out. */
    private static TextView panelCell(Activity home, String name) throws Exception {
        home.findViewById(R.id.home_bottom_center_layout).performClick();
        View panel = home.findViewById(R.id.home_center_layout);
        TextView[] cell = new TextView[1];
        // The one-slot array lets the lambda keep the found cell; a width of zero means the cell
        // is not laid out yet and a touch would miss it.
        waitUntil(() -> (cell[0] = text(panel, name)) != null && cell[0].getWidth() > 0);
        return cell[0];
    }

    /** 发现你的爱车 tapped first without the location permission asks the system for it, not only the settings dialog. */
    @Test
    public void thePanelsFirstCellAsksForTheLocationOnTheFirstTap() throws Exception {
        Activity home = start(HomeActivity.class, null);
        touch(panelCell(home, "发现你的爱车"));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = org.robolectric.Shadows.shadowOf(home).getLastRequestedPermission();
        assertNotNull(asked);
        // Only fine location is expected to be requested, and nothing else.
        assertArrayEquals(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, asked.requestedPermissions);
    }

    /** The car-service tab's coupon prompt: the seeded member's maintenance voucher to use, a new member's to buy. */
    @Test
    public void carServiceTabOffersAMaintenanceVoucher() throws Exception {
        // The setUp member's prompt offers to use a voucher and opens CarMaintenanceActivity; a
        // newMember's prompt offers to buy one and opens goods_id 303.
        assertEquals(com.car.cjj.android.ui.carservice.CarMaintenanceActivity.class.getName(), couponPromptYes("是否去使用优惠劵").getComponent().getClassName());
        loggedIn(newMember());
        android.content.Intent buy = couponPromptYes("是否去购买优惠劵");
        assertEquals(com.car.cjj.android.ui.carmall.CarMallDetailActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("303", buy.getStringExtra("goods_id"));
    }

    /** The member's pick-up booking 900 awaits payment: the home's e代驾 prompt gives its prices, 查看订单 opens its page. */
    @Test
    public void homePromptsThePickUpBookingAwaitingPayment() throws Exception {
        Activity home = start(HomeActivity.class, null);
        // Holds the 查看订单 view once found, since the lambda cannot assign a local variable.
        View[] order = new View[1];
        waitUntil(() -> {
            // A copy is iterated so that dialogs shown or dismissed by the touches inside do not
            // disturb the loop.
            for (android.app.Dialog d : new java.util.ArrayList<>(org.robolectric.shadows.ShadowDialog.getShownDialogs())) {
                if (!d.isShowing() || ((android.content.ContextWrapper) d.getContext()).getBaseContext() != home) continue; // this home's own
                View close = d.findViewById(R.id.ll_dialog_home_page_close_img); // its ad comes first
                // An ad dialog with a laid-out close button is touched shut; any other dialog is
                // searched for the price text, and only that dialog's 查看订单 is kept.
                if (close != null && close.getWidth() > 0) touch(close);
                else if (text(d.getWindow().getDecorView(), "保养费用：300元\n取车服务费用：33元") != null) order[0] = text(d.getWindow().getDecorView(), "查看订单");
            }
            // The wait ends only once 查看订单 has a width, so the touch below hits it.
            return order[0] != null && order[0].getWidth() > 0;
        });
        touch(order[0]);
        // Only the address's end is checked: the order page for reservation 900.
        assertTrue(nextStarted(home).getStringExtra("full_web_url").endsWith("m=dd&op=orderform1&reservation_id=900"));
    }

    /** Opens the car-service tab, taps yes on the prompt with these words and answers the screen that opens. */
    static android.content.Intent couponPromptYes(String words) throws Exception {
        Activity home = start(HomeActivity.class, null);
        home.findViewById(R.id.home_bottom_car_services_layout).performClick();
        View[] yes = new View[1];
        waitUntil(() -> {
            // Every shown dialog is scanned and the last match wins; dialogs without these words
            // are ignored.
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
                if (d.isShowing() && text(d.getWindow().getDecorView(), words) != null) yes[0] = d.findViewById(R.id.common_alertdialog_positiveBtn);
            return yes[0] != null;
        });
        touch(yes[0]); // a finger on the button where the dialog shows it
        return nextStarted(home);
    }

    /** The centre panel's countdown to an accepted booking due tomorrow, refreshed twice, then the home closed: no countdown ticks on. */
    @Test
    public void bookingCountdownRefreshedStopsWhenTheHomeCloses() throws Exception {
        loggedIn(newMember());
        // The booking for tomorrow is made through the API directly; its id is read from the
        // reply's data.id.
        String id = new org.json.JSONObject(call("openapi/reservation/add?store_id=1&arrive_time=10:00&type=1&adviser_id=1&token="
                + com.car.cjj.android.application.Session.getToken() + "&arrive_date=" + java.time.LocalDate.now().plusDays(1)))
                .getJSONObject("data").getString("id");
        server.Server.start().store.find("reservations", "id", id).addProperty("status", "1"); // the shop accepted it
        // The fragment is hosted in a plain Activity instead of the home, so destroying the host
        // ends only this fragment.
        org.robolectric.android.controller.ActivityController<Activity> host = org.robolectric.Robolectric.buildActivity(Activity.class).setup();
        com.car.cjj.android.refactor.home.homepage.ReCarHomeFragment f = new com.car.cjj.android.refactor.home.homepage.ReCarHomeFragment();
        // commitNow makes getView usable at once for the loop below.
        host.get().getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        for (int i = 0; i < 2; i++) {
            TextView sec = f.getView().findViewById(R.id.ichr_txt_sec);
            // Emptying the seconds text first lets the wait tell a fresh update from the previous
            // one.
            sec.setText("");
            f.updateCenterView();
            waitUntil(() -> sec.length() > 0);
        }
        // After the host is destroyed, the main looper runs on for two seconds, so any countdown
        // still ticking would run against the destroyed fragment inside this test.
        host.pause().stop().destroy();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /**
     * Depth-first search from v, v included, for the first TextView whose whole text equals words;
     * returns null if none matches.
     */
    static TextView text(View v, String words) {
        if (v instanceof TextView && words.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), words);
                if (t != null) return t;
            }
        return null;
    }

    /**
     * Depth-first search from v, v included, for the first ViewPager; returns null if there is
     * none. It is public so GroupBuyJobTest can find its banner with it.
     */
    public static ViewPager pager(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = pager(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        return null;
    }
}
