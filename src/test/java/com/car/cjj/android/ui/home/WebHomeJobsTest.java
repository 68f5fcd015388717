/*
 * Checks that the web home's links lead into the native home and that a log-out and log-in cycle
 * leaves the home screen alive. Each test starts from a logged-in session with the guide already
 * seen, set up by the HomeSteps helpers after the fake server routes are installed. The first test
 * follows a link from the served page through the web view client into HomeActivity. The second
 * walks from settings through both log-in screens while holding a reference to the first home
 * activity.
 */
package com.car.cjj.android.ui.home;

import static com.car.cjj.android.ui.home.HomeSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.view.CusEditText;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.login.LoginByPasswordActivity;
import com.car.cjj.android.ui.login.LoginBySmsActivity;
import com.car.cjj.android.ui.setting.SystemSettingActivity;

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

/** The web home's links lead to the native homes; logging out and in again keeps the home. */
@RunWith(RobolectricTestRunner.class)
public class WebHomeJobsTest {

    @Before
    public void setUp() throws Exception {
        Routing.install();
        loggedIn();
        guideSeen();
    }

    @Test
    public void webHomeLinkOpensHomeOnItsTab() throws Exception {
        Activity web = start(CheJJWebViewActivity.class, null);
        WebView view = web.findViewById(R.id.swipe_target);
        // Reads the page the web view last loaded by opening that URL again and decoding its bytes
        // as UTF-8, so the link is taken from the page as served.
        String page = new String(Server.read(new URL(shadowOf(view).getLastLoadedUrl()).openStream()), "UTF-8");
        // Captures the href of the anchor whose text is exactly 车服务; [^"]* stops the capture at
        // the closing quote.
        Matcher link = Pattern.compile("<a href=\"([^\"]*)\">车服务</a>").matcher(page);
        assertTrue(link.find());
        // A true result means the client handles the URL itself, here by starting an activity,
        // instead of letting the web view load it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1)));
        Intent tapped = nextStarted(web);
        // Resolves through the package manager, so the check holds whether the intent names
        // HomeActivity directly or only matches it.
        assertEquals(HomeActivity.class.getName(), web.getPackageManager().resolveActivity(tapped, 0).activityInfo.name);
        Activity home = start(HomeActivity.class, tapped);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.car_service_fragment).isVisible());
        assertTrue(home.getFragmentManager().findFragmentById(R.id.car_home_fragment).isHidden());
        android.widget.ListView shops = home.findViewById(R.id.lv_shops); // the tab's shop list is set up as when tapped
        waitUntil(() -> shops.getAdapter() != null);
    }

    @Test
    public void loggingOutAndInAgainLandsInHome() throws Exception {
        // The home is started first and kept so the later assertions can show that log-out and
        // log-in leave it unfinished.
        Activity home = start(HomeActivity.class, null);
        Activity settings = start(SystemSettingActivity.class, null);
        settings.findViewById(R.id.btn_exit_login).performClick();
        Intent login = nextStarted(settings);
        assertEquals(LoginBySmsActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(home.isFinishing()); // the log-in screen opens over the home
        Activity sms = start(LoginBySmsActivity.class, login);
        sms.findViewById(R.id.top_title_left_layout).performClick(); // 返回
        // Leaving the SMS screen by its back button restarts HomeActivity rather than simply
        // closing the screen.
        assertEquals(HomeActivity.class.getName(), nextStarted(sms).getComponent().getClassName());

        Activity password = start(LoginByPasswordActivity.class, null);
        ((CusEditText) password.findViewById(R.id.et_phone_number)).setText("13800138000");
        ((CusEditText) password.findViewById(R.id.et_password)).setText("123456");
        password.findViewById(R.id.btn_login).performClick();
        waitUntil(password::isFinishing);
        assertTrue(Session.isLogin());
        assertFalse(home.isFinishing());
    }
}
