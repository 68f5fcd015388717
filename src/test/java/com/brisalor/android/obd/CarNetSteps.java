package com.brisalor.android.obd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.application.Session4Platform;
import com.car.cjj.android.transport.http.model.response.carnet.cxzh_platform.CertificateBean;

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

/** Shared steps of the car-net tests. */
public final class CarNetSteps {
    /** The seeded car-net user, whose box is bound to the seeded VIN with trips on 2026-12-10..12. */
    public static final String SEED_TOKEN = "cxzh-seed-token";
    public static final String SEED_VIN = "LSVAU2180N2183294";
    public static final String SEED_SERIAL = "860000000000001";

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The token a certification hands out, kept as CertificateUserActivity keeps it. */
    public static void certified(String token) {
        CertificateBean cb = new CertificateBean();
        cb.setToken_CXZH(token);
        Session4Platform.certificate(cb);
        Session4Platform.persistence(RuntimeEnvironment.getApplication());
    }

    /** Starts the activity the given one started last, with its intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertTrue("started " + i, i != null && cls.getName().equals(i.getComponent().getClassName()));
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** The last toast's text, also of a toast shown in a view of the app's own. */
    public static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t != null && t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** A finger put down on the middle of the view and lifted, as the user taps what the screen shows there (scrolled into sight first). */
    public static void touch(android.view.View v) {
        touch(v, 0.5f);
    }

    /** The same at this fraction of the view's width, through the window the view is in (an activity's or a dialog's). */
    public static void touch(android.view.View v, float across) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() * across, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger on the middle of the view drags it px pixels towards its end (back if negative) through its window, after the touch slop, 10 px a move, held still, then lifted: no fling. */
    public static void drag(android.view.View v, int px) {
        android.graphics.Rect r = new android.graphics.Rect();
        v.getGlobalVisibleRect(r);
        px += Integer.signum(px) * android.view.ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
        float x = r.exactCenterX(), y = r.exactCenterY();
        long t0 = android.os.SystemClock.uptimeMillis(), t = t0;
        android.view.View root = v.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int d = 0; d != px; ) {
            d = Math.abs(px - d) <= 10 ? px : d + Integer.signum(px) * 10;
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t += 10, android.view.MotionEvent.ACTION_MOVE, x, y - d, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t + 1000, android.view.MotionEvent.ACTION_UP, x, y - px, 0));
    }

    /** The seeded member logged in to the app, as the log-in screen leaves the session. */
    public static void loggedIn() throws Exception {
        Session.setToken(call("openapi/user/login?account=13800138000&password=123456").replaceAll(".*\"token\":\"(\\w+)\".*", "$1"));
        Session.setLogin(true);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** GET on the stand-in, as the app's hosts are routed there. */
    public static String call(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Routing.install() + "/" + path).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    private CarNetSteps() {
    }
}
