package com.car.cjj.android.ui.personal;

import static com.car.cjj.android.P2Steps.call;
import static com.car.cjj.android.P2Steps.loggedIn;
import static com.car.cjj.android.P2Steps.newMember;
import static com.car.cjj.android.P2Steps.waitForToast;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.car.cjj.android.application.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Routing;

/** Daily sign-in: the first of the day earns 10 points, a second is refused with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    /** Leaves no session behind for the next test in this sandbox. */
    @After
    public void logOut() {
        com.car.cjj.android.application.Session.clearSession();
    }

    @Test
    public void signsInOnceADay() throws Exception {
        Routing.install();
        loggedIn(newMember(), "123456");
        SignInActivity first = Robolectric.buildActivity(SignInActivity.class).setup().get();
        waitForToast("签到成功");
        assertTrue(first.isFinishing());
        assertTrue(call("openapi/user/getUserSign?token=" + Session.getToken()).contains("\"userSign\":1,\"userPoints\":\"10\""));

        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        waitForToast("今天已经签到过了");
        assertFalse(again.isFinishing());
    }
}
