package com.car.cjj.android.ui.home;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvenor.transport.model.response.data.Data;

import org.robolectric.Robolectric;

import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.Routing;
import server.Server;

/** Steps the home tests share: starting a screen, the stand-in's answers, a session. */
final class HomeSteps {

    /** Starts a screen as the system would for this intent. */
    static Activity start(Class<? extends Activity> cls, Intent extras) {
        Intent i = extras == null ? new Intent() : extras;
        i.setClassName("com.brisalor.android", cls.getName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Runs the main looper (frames included) until the condition holds; answers arrive from Volley's threads. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            Thread.sleep(25);
        }
        fail("timed out waiting");
    }

    /** The next screen the app started, waiting for it. */
    static Intent nextStarted(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of the last toast the app showed (ToastUtil shows it in a view of its own). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : t.getView() instanceof android.widget.TextView
                ? ((android.widget.TextView) t.getView()).getText().toString() : SearchJobsTest.texts(t.getView()).toString();
    }

    static String call(String pathAndQuery) throws Exception {
        return new String(Server.read(new URL("http://127.0.0.1:" + Routing.install() + "/" + pathAndQuery).openStream()), "UTF-8");
    }

    /** The seeded member's session as the log-in screens leave it. */
    static void loggedIn() throws Exception {
        loggedIn("13800138000");
    }

    static void loggedIn(String mobile) throws Exception {
        Data<LoginBean> d = new Gson().fromJson(call("openapi/user/login?account=" + mobile + "&password=123456"),
                new TypeToken<Data<LoginBean>>() {}.getType());
        Session.login(d.getData(), mobile, "123456");
    }

    /** The first-start guide counts as seen, so the home opens without it. */
    static void guideSeen() {
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("guide", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("is_first", false).apply();
    }

    /** A newly registered member (password 123456), through the stand-in's SMS code. */
    private static int members = (int) (System.nanoTime() % 5000); // a new mobile each call: no two members of a run share one

    static String newMember() throws Exception {
        String mobile = "1390000" + String.format("%04d", ++members);
        call("openapi/user/getCode?type=1&mobile=" + mobile);
        call("openapi/user/regist?mobile=" + mobile + "&password=123456&code=" + Routing.lastSmsCode());
        return mobile;
    }
}
