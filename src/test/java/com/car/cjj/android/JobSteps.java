package com.car.cjj.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvenor.transport.model.response.data.Data;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.brisalor.android.R;

import java.time.Duration;

import java.net.URL;
import java.util.concurrent.Callable;

import server.Routing;
import server.Server;

/** Steps the job tests share: waiting for the stand-in server's answers, the last toast, a session. */
public final class JobSteps {

    /** Runs the main looper until the condition holds (answers arrive on it from Volley/OkHttp threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(25);
        }
        fail("timed out waiting; last toast: " + toast());
    }

    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }

    /** Waits for a toast with this text. */
    public static void waitForToast(String text) throws Exception {
        waitUntil(() -> text.equals(toast()));
    }

    /**
     * Solves the slider puzzle of the shown SMS-code dialog as a user would: drags the piece step by
     * step and lets go until the puzzle accepts it (the dialog then closes and the code is requested).
     */
    public static void solveSlider() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.layout_seek_bar);
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        for (int x = 0; x <= bar.getMax() && dialog.isShowing(); x += 4) {
            bar.setProgress(x);
            drag.onStopTrackingTouch(bar);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        if (dialog.isShowing()) fail("slider not solved");
    }

    /** Calls the stand-in directly (a path under its root with query), answering its JSON. */
    public static String call(String pathAndQuery) throws Exception {
        return new String(Server.read(new URL("http://127.0.0.1:" + Routing.install() + "/" + pathAndQuery).openStream()), "UTF-8");
    }

    private static int members = (int) (System.nanoTime() % 5000); // a new mobile each call: no two members of a run share one

    /** Registers a new member (password 123456) through the stand-in's SMS code, answering the mobile. */
    public static String newMember() throws Exception {
        String mobile = String.format("1770000%04d", ++members);
        call("openapi/user/getCode?type=1&mobile=" + mobile);
        call("openapi/user/regist?mobile=" + mobile + "&password=123456&code=" + Routing.lastSmsCode());
        return mobile;
    }

    /** A member's session as the log-in screens leave it (for jobs that start logged in). */
    public static void loggedIn(String mobile, String password) throws Exception {
        Data<LoginBean> d = new Gson().fromJson(call("openapi/user/login?account=" + mobile + "&password=" + password),
                new TypeToken<Data<LoginBean>>() {}.getType());
        Session.login(d.getData(), mobile, password);
    }
}
