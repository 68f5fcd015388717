/*
 * Shared JUnit steps for the wallet screen tests. Before each test they install the routing from
 * server.Routing, fix the Alipay and WeChat pay results, log in through the login endpoint and
 * store the parsed answer in Session; after each test they clear the session. post sends form data
 * over HttpURLConnection and parses the whole reply as JSON. The other helpers start activities
 * under Robolectric, poll until a condition holds, and read texts, toasts and view trees. logIn
 * calls Routing.install before its first post.
 */
package com.car.cjj.android.refactor.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import server.Routing;

/** The wallet tests' shared steps: a logged-in seed member, payments "not paid", the stand-in, waiting, screens. */
public abstract class WalletSteps {

    /**
     * Runs before every test of a subclass. The pay results set here hold unless a test overrides
     * them, as alipayPaidOpensTheSuccessScreen does with 9000.
     */
    @Before
    public void logIn() throws Exception {
        Routing.install();
        PayTask.setResultForTest("6001", "");
        WXAPIFactory.setPayResultForTest(-2);
        // The data object of the login reply is turned back into text so Gson can map it onto
        // LoginBean. A reply without data makes getJSONObject throw, failing the test at setup.
        String bean = post("openapi/user/login", "account=13800138000&password=123456").getJSONObject("data").toString();
        Session.login(new Gson().fromJson(bean, LoginBean.class), "13800138000", "123456");
    }

    @After
    public void logOut() {
        // Clears the session so the next test's login starts logged out.
        Session.clearSession();
    }

    /**
     * setDoOutput makes the connection a POST and the form goes out as UTF-8. Reading the input
     * stream sends the request, and it throws an IOException on an HTTP error status.
     */
    static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.carservice.example/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only the start of input, so next returns the whole body as
            // one token. An empty body makes next throw NoSuchElementException.
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    /** The app's toasts carry their text in a TextView of their own. */
    static String toast() {
        // Returns null while no toast has been shown, so a waitFor that compares a string with it
        // keeps polling instead of throwing.
        return ShadowToast.getLatestToast() == null ? null
                : String.valueOf(((TextView) ShadowToast.getLatestToast().getView()).getText());
    }

    /** Polls through the looper and lets real time pass too (the app drops a repeat call to one URL within 1000 ms). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 30 ms of looper time plus 30 ms of real sleep, about 30 s of wall
        // time. If the condition never held, the final check fails the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(30);
        }
        assertEquals(true, done.getAsBoolean());
    }

    static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras are read as key, value pairs, so start(X.class, "id", "1") puts the String extra
        // id = "1". An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) it.putExtra(extras[i], extras[i + 1]);
        // setup runs the activity through create, start and resume and makes it visible before it
        // is returned.
        return Robolectric.buildActivity(screen, it).setup().get();
    }

    /** The screen `from` started next, checked to be `screen` and started. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the one
        // after it. No started activity gives null here, which fails with a NullPointerException.
        Intent it = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(screen, it).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search of the view tree that returns true at the first TextView containing the
     * text, so partial matches count: shows(a, "500") also matches "1500".
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
