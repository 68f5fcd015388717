/*
 * Checks the first-run guide and the headlines page, with setUp's login. The guide test clears the
 * session and expects the first home to start GuideActivity. It runs the guide once, then drains
 * every intent a second home starts to show that none of them is the guide. The headlines test
 * waits for the list, checks its three items and one headline's text, and taps the second row for
 * its article address.
 */
package com.car.cjj.android.ui.home;

import static com.car.cjj.android.ui.home.HomeSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brisalor.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Routing;

/** Job 5: the guide shows on the first start only (logged out too); the headlines page lists the headlines and leads on. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunJobsTest {

    @Before
    public void setUp() throws Exception {
        Routing.install();
        loggedIn();
    }

    @Test
    public void guideShowsOnTheFirstStartOnly() throws Exception {
        com.car.cjj.android.application.Session.clearSession(); // a new user: home and guide open logged out
        Activity home = start(HomeActivity.class, null);
        assertEquals("com.car.cjj.android.ui.home.GuideActivity", nextStarted(home).getComponent().getClassName());
        // The guide is run once between the two homes; after that, the second home is expected not
        // to start it.
        start(GuideActivity.class, null);
        Activity again = start(HomeActivity.class, null);
        for (Intent i; (i = shadowOf(again).getNextStartedActivity()) != null; )
            assertNotEquals("com.car.cjj.android.ui.home.GuideActivity", i.getComponent().getClassName());
    }

    @Test
    public void headlinesListAndLeadToTheirPage() throws Exception {
        Activity heading = start(HeadingAdActivity.class, null);
        RecyclerView list = heading.findViewById(R.id.aha_recycler);
        // More than one child is needed because row 1 is tapped below.
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 1);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(SearchJobsTest.texts(list).contains("冬季用车十个小窍门"));
        list.getChildAt(1).performClick();
        Intent page = nextStarted(heading);
        assertEquals("http://www.carservice.example/openapi/article/winter", page.getStringExtra("full_web_url"));
    }
}
