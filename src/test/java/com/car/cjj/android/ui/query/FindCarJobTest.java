package com.car.cjj.android.ui.query;

import static com.car.cjj.android.CarSteps.clickRow;
import static com.car.cjj.android.CarSteps.newMemberLoggedIn;
import static com.car.cjj.android.CarSteps.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Car query by brand: a brand's makers and series in the drawer; a series opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class FindCarJobTest {

    /** Leaves no session behind for the next test in this sandbox. */
    @After
    public void logOut() {
        Session.clearSession();
    }

    @Test
    public void brandThenSeriesOpensTheModelDetail() throws Exception {
        newMemberLoggedIn();
        FindCarActivity find = Robolectric.buildActivity(FindCarActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        clickRow((ListView) find.findViewById(R.id.one_key_brand_list), R.id.car_name, "奥迪");
        clickRow((ListView) find.findViewById(R.id.car_list), R.id.car_name, "奥迪A4L");
        CarQueryHomeActivity detail = next(find, CarQueryHomeActivity.class);
        assertEquals("201", detail.getIntent().getStringExtra("data"));
    }
}
