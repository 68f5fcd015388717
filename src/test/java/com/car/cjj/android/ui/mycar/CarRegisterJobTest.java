/*
 * Robolectric tests drive the car registration list and the old-car appraisal screens against the
 * server that the test helpers call. In the first test a member with one bound car opens the
 * appraisal form from that car's row and checks that the plate carried over. The form is then
 * refused on an empty name, filled in, and expected to show its result dialog. The second test
 * opens the appraisal history and reads its first appraiser. Each test logs out afterwards, so a
 * session never carries into the next test.
 */
package com.car.cjj.android.ui.mycar;

import static com.car.cjj.android.CarSteps.newMemberLoggedIn;
import static com.car.cjj.android.CarSteps.next;
import static com.car.cjj.android.JobSteps.waitForToast;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.EasyDialog;
import com.car.cjj.android.ui.appraise.CarOldAppraiseHistoryActivity;
import com.car.cjj.android.ui.appraise.CarOldAppraiseSubmitActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Car registration: the member's cars; a car's old-car appraisal is applied for with its plate and model. */
@RunWith(RobolectricTestRunner.class)
public class CarRegisterJobTest {

    /** Leaves no session behind for the next test in this sandbox. */
    @After
    public void logOut() {
        Session.clearSession();
    }

    @Test
    public void carIsSentForAppraisal() throws Exception {
        newMemberLoggedIn("粤A66666");
        CarRegisterActivity cars = Robolectric.buildActivity(CarRegisterActivity.class).setup().get();
        ListView list = cars.findViewById(R.id.register_car_list);
        // The adapter is set only once the car list arrives, so the null check comes first; one
        // row is expected because the member was made with one plate.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.register_estimate).performClick();
        CarOldAppraiseSubmitActivity appraise = next(cars, CarOldAppraiseSubmitActivity.class);
        // The plate field holds the plate without its leading province character, so 粤A66666 shows
        // as A66666.
        assertEquals("A66666", ((EditText) appraise.findViewById(R.id.car_old_appraise_placard_right_et)).getText().toString());

        appraise.findViewById(R.id.car_old_appraise_submit_btn).performClick();
        waitForToast("请录入姓名");
        ((EditText) appraise.findViewById(R.id.car_old_appraise_name_right_et)).setText("钱七");
        TextView city = appraise.findViewById(R.id.car_old_appraise_city_right_et);
        city.setText("广东省广州市");
        // The city is filled by setting both its text and its tag directly, without opening a city
        // chooser.
        city.setTag("4401");
        ((EditText) appraise.findViewById(R.id.car_old_appraise_journey_right_et)).setText("3.5");
        ((TextView) appraise.findViewById(R.id.car_old_appraise_license_right_tv)).setText("2019-05-01");
        appraise.findViewById(R.id.car_old_appraise_submit_btn).performClick();
        // Success is recognised by a showing EasyDialog rather than by a toast.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof EasyDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void appraisalHistoryListsTheAppraisers() throws Exception {
        newMemberLoggedIn();
        CarOldAppraiseHistoryActivity a = Robolectric.buildActivity(CarOldAppraiseHistoryActivity.class).setup().get();
        ListView list = a.findViewById(R.id.car_old_appraist_history_listview);
        // Two entries are expected even for a fresh member, and the text1 of the first row names
        // 李评估.
        waitUntil(() -> list.getCount() == 2);
        assertEquals("李评估", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1)).getText().toString());
    }
}
