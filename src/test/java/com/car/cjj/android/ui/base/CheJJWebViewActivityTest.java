/*
 * Robolectric tests of CheJJWebViewActivity built from intents. They cover which URL it loads for
 * web_url, for full_web_url with no_params, and with no extras. They also cover how back presses
 * go through the WebView's history before the screen finishes, how an expired-login error clears
 * the session and cached login, and how startActivity sends a logged-out user to the SMS login
 * screen. ShadowWebView records loaded URLs and back calls without a real browser.
 */
package com.car.cjj.android.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ACache;
import com.selvenor.transport.model.response.error.ErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CheJJWebViewActivityTest {

    private static CheJJWebViewActivity start(Intent intent) {
        return Robolectric.buildActivity(CheJJWebViewActivity.class, intent).setup().get();
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), CheJJWebViewActivity.class);
    }

    @Test
    public void loadsThePageItsCallerNamesWithTheTitleAndGoesBackThroughHistoryThenCloses() {
        CheJJWebViewActivity web = start(intent().putExtra("web_title", "金融").putExtra("web_url", "openapi/carlife/finance"));
        WebView webView = web.findViewById(R.id.swipe_target);
        ShadowWebView shadow = shadowOf(webView);
        // A relative web_url is put after the app's base address, and query parameters starting
        // with client_id are added. The loaded URL doubles as the assertion message.
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith("https://www.carservice.example/openapi/carlife/finance?client_id="));
        assertEquals("金融", ((TextView) web.findViewById(R.id.top_title_content)).getText().toString());

        // setCanGoBack sets what the WebView reports. The first back press goes back once in
        // history; the second, with no history, finishes the screen.
        shadow.setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadow.setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void fullUrlsLoadAsGivenWithNoParamsAndTheSplashGetsTheHomePage() {
        String url = "https://www.carservice.example/index.php?act=hd&m=hd57";
        WebView given = start(intent().putExtra("full_web_url", url).putExtra("no_params", true)).findViewById(R.id.swipe_target);
        assertEquals(url, shadowOf(given).getLastLoadedUrl());
        // With no URL extras the screen loads the app's home page.
        WebView home = start(intent()).findViewById(R.id.swipe_target);
        assertTrue(shadowOf(home).getLastLoadedUrl().startsWith("https://www.carapp.example/index.php?act=app_index1"));
    }

    @Test
    public void anExpiredLoginErrorShowsItsNoteAndLogsOut() {
        CheJJWebViewActivity web = start(intent());
        // A logged-in session and a cached login entry are set up so the test can see both
        // cleared.
        Session.setLogin(true);
        ACache.get(web, "login").put("json", "{}");
        // The note on the error becomes the toast text.
        web.defaultHandleError(ErrorCode.DATA_ERROR.setCode("1002").setNote("请重新登录"));
        assertEquals("请重新登录", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(Session.isLogin());
        assertNull(ACache.get(web, "login").getAsString("json"));
    }

    @Test
    public void loggedOutStartsGoToTheLoginScreenExceptNoFilterAndTheListedScreens() {
        // Starts logged out. Each startActivity below is judged by the intent that was actually
        // started.
        Session.clearSession();
        CheJJWebViewActivity web = start(intent());
        web.startActivity(new Intent(web, com.car.cjj.android.ui.MainActivity.class));
        assertEquals("com.car.cjj.android.ui.login.LoginBySmsActivity",
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // no_filter set to true lets the target open without login.
        web.startActivity(new Intent(web, com.car.cjj.android.ui.MainActivity.class).putExtra("no_filter", true));
        assertEquals(com.car.cjj.android.ui.MainActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // FileManagerActivity opens as asked even while logged out, as one of the screens let
        // through.
        web.startActivity(new Intent(web, com.brisalor.android.obd.recoder.FileManagerActivity.class));
        assertEquals(com.brisalor.android.obd.recoder.FileManagerActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }
}
