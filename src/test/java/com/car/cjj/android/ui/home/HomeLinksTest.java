/*
 * Checks, under Robolectric, that links on the home screen start the screens they name. A tap on
 * the first banner page in the car-service fragment's pager starts ShopsActivity. Calls made
 * through the web view's "jstoandroid" JavaScript interface start BindCarActivity or the web
 * screen with an ad's URL. setUp installs the routing, logs in and marks the guide as seen before
 * it starts HomeActivity, so the home opens straight onto its tabs.
 */
package com.car.cjj.android.ui.home;

import static com.car.cjj.android.ui.home.HomeSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.brisalor.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Routing;
import server.Server;

/** Job 2: a banner or the home page's jstoandroid bridge opens the screen its link names. */
@RunWith(RobolectricTestRunner.class)
public class HomeLinksTest {

    private Activity home;

    @Before
    public void setUp() throws Exception {
        Routing.install();
        loggedIn();
        guideSeen();
        home = start(HomeActivity.class, null);
    }

    @Test
    public void bannerOpensTheScreenItsLinkNames() throws Exception {
        Fragment services = home.getFragmentManager().findFragmentById(R.id.car_service_fragment);
        // The pager and its adapter appear only after the fragment's data arrives. Waiting on both
        // keeps the later calls from meeting a null pager.
        waitUntil(() -> HomeJobsTest.pager(services.getView()) != null && HomeJobsTest.pager(services.getView()).getAdapter() != null);
        home.findViewById(R.id.home_bottom_car_services_layout).performClick();
        ViewPager pager = HomeJobsTest.pager(services.getView());
        // At least one child means a banner page has been laid out, so child 0 exists to be
        // clicked.
        waitUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent next = nextStarted(home);
        assertEquals("com.car.cjj.android.ui.home.ShopsActivity", next.getComponent().getClassName());
    }

    @Test
    public void homePageBridgeOpensTheScreensItNames() throws Exception {
        WebView web = home.findViewById(R.id.web_view_car_home);
        // Reads the HTML the web view last loaded, fetched again from the same URL, so the test
        // can find the onclick attributes the script would run.
        String page = new String(Server.read(new URL(shadowOf(web).getLastLoadedUrl()).openStream()), "UTF-8");
        tap(web, page, "添加爱车");
        assertEquals("com.car.cjj.android.ui.home.BindCarActivity", nextStarted(home).getComponent().getClassName());
        tap(web, page, "洗车五折"); // an ad: its JSON
        Intent next = nextStarted(home);
        assertEquals("com.car.cjj.android.ui.base.CheJJWebViewActivity", next.getComponent().getClassName());
        // The ad's link reaches the web screen as the "full_web_url" extra.
        assertEquals("http://www.carservice.example/openapi/article/wash", next.getStringExtra("full_web_url"));
    }

    /** Makes the call of the page's element with these words on the object the web view registered, as the page's script does. */
    private static void tap(WebView web, String page, String words) throws Exception {
        // Each group excludes double quotes, so an argument cannot run past the attribute's end.
        // Pattern.quote matches the words literally, and the trailing "<" requires them to be the
        // element's whole text.
        Matcher m = Pattern.compile("onclick=\"jstoandroid\\.jsFunction\\('([^\"]*?)','([^\"]*?)'\\)\">" + Pattern.quote(words) + "<").matcher(page);
        // Fails with the words as its message when no element carries them.
        assertTrue(words, m.find());
        // The object is called by reflection because the test only knows it by the name the web
        // view registered it under. The &quot; and &amp; entities are undone first, as the browser
        // would before running the attribute.
        Object bridge = shadowOf(web).getJavascriptInterface("jstoandroid");
        bridge.getClass().getMethod("jsFunction", String.class, String.class)
                .invoke(bridge, m.group(1).replace("&quot;", "\"").replace("&amp;", "&"), m.group(2).replace("&amp;", "&"));
    }
}
