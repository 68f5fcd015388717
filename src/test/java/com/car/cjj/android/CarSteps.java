package com.car.cjj.android;

import static com.car.cjj.android.JobSteps.call;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selvenor.transport.model.response.data.Data;

import org.robolectric.Robolectric;

import java.net.URLEncoder;

import server.Routing;

/** Steps the car tests share: a logged-in member, waiting for the stand-in's answers, screens started for a result. */
public final class CarSteps {

    private static int members = (int) (System.nanoTime() % 5000); // a new mobile each call: no two members of a run share one

    /** A new member (password 123456) with these cars (the first is the default), logged in as the log-in
     *  screens leave the session; answers the token. */
    public static String newMemberLoggedIn(String... plates) throws Exception {
        return memberLoggedIn(String.format("1760000%04d", ++members), plates);
    }

    /** As newMemberLoggedIn, with this (not yet registered) mobile. */
    public static String memberLoggedIn(String mobile, String... plates) throws Exception {
        call("openapi/user/getCode?type=1&mobile=" + mobile);
        String token = JsonParser.parseString(call("openapi/user/regist?mobile=" + mobile + "&password=123456&code="
                + Routing.lastSmsCode())).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        for (String plate : plates) bindCar(token, plate);
        return loggedIn(mobile);
    }

    /** The member (password 123456) logged in; answers the token. */
    public static String loggedIn(String mobile) throws Exception {
        Data<LoginBean> d = new Gson().fromJson(call("openapi/user/login?account=" + mobile + "&password=123456"),
                new TypeToken<Data<LoginBean>>() {}.getType());
        Session.login(d.getData(), mobile, "123456");
        return Session.getToken();
    }

    /** Binds a car to the member on the stand-in; answers its id. */
    public static String bindCar(String token, String plate) throws Exception {
        return JsonParser.parseString(call("openapi/userCar/bindCar?token=" + token + "&plate_number=" + URLEncoder.encode(plate, "UTF-8")))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    /** Starts the screen the activity last started (for a result, as the program does). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || !type.getName().equals(i.getComponent().getClassName()))
            fail("expected " + type.getSimpleName() + " to be started, got " + i);
        T a = Robolectric.buildActivity(type, i).setup().get();
        started.put(a, i);
        return a;
    }

    private static final java.util.Map<Activity, Intent> started = new java.util.HashMap<>();

    /** Hands a finished screen's result back to the screen that started it. */
    public static void result(Activity from, Activity finished) {
        shadowOf(from).receiveResult(started.get(finished), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Clicks the list row whose text view (by id) shows this text. */
    public static void clickRow(AdapterView<?> list, int textId, String text) throws Exception {
        waitUntil(() -> list.getAdapter() != null && rowOf(list, textId, text) >= 0);
        int pos = rowOf(list, textId, text);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    private static int rowOf(AdapterView<?> list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(textId);
            if (t != null && text.equals(t.getText().toString())) return i;
        }
        return -1;
    }
}
