package com.car.cjj.android.ui.home;

import static com.car.cjj.android.ui.home.P1Steps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.brisalor.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Routing;

/** Job 2: a banner or the home page's jstoandroid bridge opens the screen its link names. */
@RunWith(RobolectricTestRunner.class)
public class HomeLinksTest {

    private Activity home;

    @Before
    public void setUp() throws Exception {
        Routing.install();
        loggedIn();
        RuntimeEnvironment.getApplication().getSharedPreferences("guide", Context.MODE_PRIVATE).edit().putBoolean("is_first", false).apply();
        home = start(HomeActivity.class, null);
    }

    @Test
    public void bannerOpensTheScreenItsLinkNames() throws Exception {
        Fragment services = home.getFragmentManager().findFragmentById(R.id.car_service_fragment);
        waitUntil(() -> HomeJobsTest.pager(services.getView()) != null && HomeJobsTest.pager(services.getView()).getAdapter() != null);
        home.findViewById(R.id.home_bottom_car_services_layout).performClick();
        ViewPager pager = HomeJobsTest.pager(services.getView());
        waitUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent next = nextStarted(home);
        assertEquals("com.car.cjj.android.ui.home.ShopsActivity", next.getComponent().getClassName());
    }

    @Test
    public void homePageBridgeOpensTheScreensItNames() throws Exception {
        Fragment web = home.getFragmentManager().findFragmentById(R.id.car_home_fragment);
        web.getClass().getMethod("jsFunction", String.class, String.class).invoke(web, "btn", "\"addCar\"");
        assertEquals("com.car.cjj.android.ui.home.BindCarActivity", nextStarted(home).getComponent().getClassName());
        web.getClass().getMethod("jsFunction", String.class, String.class)
                .invoke(web, "{\"ads_id\":\"2\",\"link_web\":\"http://www.carservice.example/openapi/article/winter\"}", "");
        Intent page = nextStarted(home);
        assertEquals("com.car.cjj.android.ui.base.CheJJWebViewActivity", page.getComponent().getClassName());
        assertEquals("http://www.carservice.example/openapi/article/winter", page.getStringExtra("full_web_url"));
    }
}
