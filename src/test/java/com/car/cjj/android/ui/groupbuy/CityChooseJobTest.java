/*
 * Starts the city chooser, waits for its list to hold two cities and taps the second. It then
 * checks that the activity's result is RESULT_OK, with that city's id and name in the result
 * intent's KEY_CITY_ID and KEY_CITY_NAME extras. Those extras are how the group-buy list receives
 * the choice.
 */
package com.car.cjj.android.ui.groupbuy;

import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.brisalor.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Routing;

/** Group buy: choosing the city among those that hold group buys; the choice goes back to the list. */
@RunWith(RobolectricTestRunner.class)
public class CityChooseJobTest {

    @Test
    public void citiesOfTheGroupBuysAndTheChoiceReturned() throws Exception {
        Routing.install();
        CityChooseActivity a = Robolectric.buildActivity(CityChooseActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_city);
        // The list fills only after the cities arrive, so the click waits for both rows; an
        // earlier click would find no row at position 1.
        waitUntil(() -> list.getCount() == 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("1101", shadowOf(a).getResultIntent().getStringExtra(CityChooseActivity.KEY_CITY_ID));
        assertEquals("北京市", shadowOf(a).getResultIntent().getStringExtra(CityChooseActivity.KEY_CITY_NAME));
    }
}
