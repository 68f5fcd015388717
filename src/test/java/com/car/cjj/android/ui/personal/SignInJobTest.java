/*
 * Checks daily sign-in from two entry points: the personal tab of the home screen and the sign-in
 * screen. Each test makes a fresh member, so the first sign-in of the day is open to it. Each then
 * confirms on the server that userSign is 1 and the points are 10, and that a second try on the
 * same day is refused.
 */
package com.car.cjj.android.ui.personal;

import static com.car.cjj.android.JobSteps.call;
import static com.car.cjj.android.JobSteps.loggedIn;
import static com.car.cjj.android.JobSteps.newMember;
import static com.car.cjj.android.JobSteps.waitForToast;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Routing;

/** Daily sign-in (the personal tab; the sign-in screen): the first of the day earns 10 points, a second is refused. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    /** Leaves no session behind for the next test in this sandbox. */
    @After
    public void logOut() {
        // Clears the static session after every test.
        com.car.cjj.android.application.Session.clearSession();
    }

    @Test
    public void signsInFromThePersonalTab() throws Exception {
        Routing.install();
        loggedIn(newMember(), "123456");
        // is_first is stored as false in the guide preferences before HomeActivity is built, so
        // the home screen starts past its first-run branch.
        RuntimeEnvironment.getApplication().getSharedPreferences("guide", Context.MODE_PRIVATE).edit().putBoolean("is_first", false).apply();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_bottom_car_person_layout).performClick();
        TextView sign = home.findViewById(R.id.model_txt_person_sign);
        // The label reads 签到 only once the sign state has loaded, so the click waits for it.
        waitUntil(() -> "签到".equals(sign.getText().toString()));
        home.findViewById(R.id.model_layout_person_sign).performClick();
        waitUntil(() -> "已签到".equals(sign.getText().toString()));
        assertTrue(call("openapi/user/getUserSign?token=" + Session.getToken()).contains("\"userSign\":1"));
        // 10 points is what the first sign-in of the day adds for a new member.
        assertTrue(call("openapi/user/getAccount2?token=" + Session.getToken()).contains("\"member_points\":\"10\""));
        home.findViewById(R.id.model_layout_person_sign).performClick();
        waitForToast("不能重复签到哦！"); // runs the looper too: ButterKnife takes clicks again only after that
    }

    @Test
    public void signsInOnceADay() throws Exception {
        Routing.install();
        loggedIn(newMember(), "123456");
        // The sign-in screen signs in by itself at start, shows the success toast and finishes.
        SignInActivity first = Robolectric.buildActivity(SignInActivity.class).setup().get();
        waitForToast("签到成功");
        assertTrue(first.isFinishing());
        assertTrue(call("openapi/user/getUserSign?token=" + Session.getToken()).contains("\"userSign\":1"));
        assertTrue(call("openapi/user/getAccount2?token=" + Session.getToken()).contains("\"member_points\":\"10\""));

        // A second screen on the same day gets the already-signed toast and stays open.
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        waitForToast("今天已经签到过了");
        assertFalse(again.isFinishing());
    }
}
