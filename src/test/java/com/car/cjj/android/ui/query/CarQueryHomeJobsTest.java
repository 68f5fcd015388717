/*
 * Opens a car model's detail screen with the model id and its store as extras. It then follows
 * three paths: the price and specs shown, the series' model list leading to the enquiry form, and
 * the used-car search link. The member is prepared through newMemberLoggedIn, and @After clears
 * the static session.
 */
package com.car.cjj.android.ui.query;

import static com.car.cjj.android.CarSteps.newMemberLoggedIn;
import static com.car.cjj.android.CarSteps.next;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A car model's detail: price and specs, its series' models leading to the enquiry, the used-car search page. */
@RunWith(RobolectricTestRunner.class)
public class CarQueryHomeJobsTest {

    /** Leaves no session behind for the next test in this sandbox. */
    @After
    public void logOut() {
        Session.clearSession();
    }

    @Test
    public void modelDetailLeadsToTheEnquiryAndTheUsedCarPage() throws Exception {
        newMemberLoggedIn();
        CarQueryHomeActivity home = Robolectric.buildActivity(CarQueryHomeActivity.class,
                new Intent().putExtra("data", "101").putExtra("store_id", "1").putExtra("store_name", "上汽大众")).setup().get();
        TextView name = home.findViewById(R.id.car_query_price_part1_tv1);
        // The model name is loaded from the server after setup, so it is waited for; after that
        // the price can be read directly.
        waitUntil(() -> "朗逸".equals(name.getText().toString()));
        assertEquals("11.99万", ((TextView) home.findViewById(R.id.car_query_price_part1_center_left_tv1)).getText().toString());
        ListView models = home.findViewById(R.id.car_query_price_part2_listview);
        // The series holds two models.
        assertEquals(2, models.getAdapter().getCount());

        // The view for row 1 is built from the adapter and clicked, so it does not matter whether
        // the row is laid out in the list.
        models.getAdapter().getView(1, null, models).performClick();
        // Picking the second model opens the enquiry form with that model filled in.
        CarQuerySubmitActivity submit = next(home, CarQuerySubmitActivity.class);
        assertEquals("途观L", ((TextView) submit.findViewById(R.id.car_query_price_submit_need_brand_right_tv1)).getText().toString());

        home.findViewById(R.id.car_query_price_part1_bottom_layout2).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        // The used-car link carries the model's name as its keyword.
        assertTrue(web.getStringExtra("full_web_url").contains("keyword=朗逸"));
    }
}
