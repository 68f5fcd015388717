/*
 * Checks each settings action on one logged-in screen, in order: clearing the image cache,
 * checking for a new version, opening the about page and logging out. The version check relies on
 * a version the server is told to report through `call`, and that report is put back in a finally
 * block. Each launched screen is read from Robolectric's queue of started activities. The test
 * ends by waiting until the server itself answers the old token differently.
 */
package com.car.cjj.android.ui.setting;

import static com.car.cjj.android.JobSteps.call;
import static com.car.cjj.android.JobSteps.loggedIn;
import static com.car.cjj.android.JobSteps.newMember;
import static com.car.cjj.android.JobSteps.toast;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.ui.login.LoginBySmsActivity;
import com.brisalor.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Routing;

/** Settings: clear the image cache, check for a new version, about us, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /** Leaves no session behind for the next test in this sandbox. */
    @After
    public void logOut() {
        com.car.cjj.android.application.Session.clearSession();
    }

    @Test
    public void settings() throws Exception {
        Routing.install();
        loggedIn(newMember(), "123456");
        // The token is saved now because logging out clears the session, and it is still needed
        // for the server-side check at the end.
        String token = Session.getToken();
        SystemSettingActivity a = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();

        a.findViewById(R.id.rl_clear_img_cache).performClick();
        // The cache clear reports its result only through a toast, so the toast text is the
        // assertion.
        assertEquals(a.getString(R.string.qingchuchenggong), toast());

        // The server is made to report version code 20990101, higher than the 20210719 restored
        // below, along with a description, so the check should offer an update.
        call("stub/appVersion?versionCode=20990101&description=" + java.net.URLEncoder.encode("修复若干问题", "UTF-8"));
        try {
            a.findViewById(R.id.check_up).performClick();
            // The version check answers asynchronously, so the dialog is polled for until it is
            // showing rather than read at once.
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("修复若干问题", ((TextView) update.findViewById(R.id.txt_detail)).getText().toString());
            // Cancel dismisses the update dialog so it does not cover the later taps.
            update.findViewById(R.id.txt_cancel).performClick();
        } finally {
            // The report is restored even if an assertion fails, so later tests see no pending
            // update.
            call("stub/appVersion?versionCode=20210719");
        }

        a.findViewById(R.id.rl_about_us).performClick();
        // `getNextStartedActivity` removes the intent it returns, so the check after logout sees
        // the login screen and not this one.
        assertEquals(AboutUsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.btn_exit_login).performClick();
        assertFalse(Session.isLogin());
        assertEquals(LoginBySmsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Waits for the server to answer a call with the pre-logout token with code 1002, so
        // logout is checked beyond the local session.
        waitUntil(() -> call("openapi/user/getAddress?token=" + token).contains("\"code\":\"1002\""));
    }
}
