/*
 * Checks the app's deep links from start to finish. The test logs in straight against the local
 * backend and marks the guide as already seen, then resolves each link through the manifest and
 * lets the home screen route it. The first link must open the tour screen, and the second must
 * open a web page whose path carries the link's id.
 */
package com.car.cjj.android.refactor.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.ui.home.HomeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvenor.transport.model.response.data.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

import server.Routing;
import server.Server;

/** A link that opens the app opens the screen or the page its URL names. */
@RunWith(RobolectricTestRunner.class)
public class ParseActivityTest {

    @Test
    public void linkOpensTheScreenOrPageItNames() throws Exception {
        // Routing.install returns the backend's port, and the login goes over plain HTTP instead
        // of through a screen.
        URL login = new URL("http://127.0.0.1:" + Routing.install() + "/openapi/user/login?account=13800138000&password=123456");
        Data<LoginBean> d = new Gson().fromJson(new String(Server.read(login.openStream()), "UTF-8"), new TypeToken<Data<LoginBean>>() {}.getType());
        // Session.login takes the parsed login bean together with the account and password.
        Session.login(d.getData(), "13800138000", "123456");
        // Sets the first-run flag in the guide preferences to false before the home screen is
        // built below.
        RuntimeEnvironment.getApplication().getSharedPreferences("guide", Context.MODE_PRIVATE).edit().putBoolean("is_first", false).apply();

        assertEquals("com.car.cjj.android.ui.carlife.TourActivity", open("brisalor://carlife?action=tour").getComponent().getClassName());
        Intent page = open("brisalor://cartrade?action=group&id=7");
        assertEquals("com.car.cjj.android.ui.base.CheJJWebViewActivity", page.getComponent().getClassName());
        // The id 7 from the link becomes the id parameter of the page path.
        assertEquals("index.php?act=wechat_mobile&m=groupon&op=show&id=7", page.getStringExtra("web_url"));
    }

    /** Starts the screen the manifest gives a browser link to (the home screen), and returns the screen it started. */
    private static Intent open(String link) {
        // The BROWSABLE category lets the intent match the manifest's link filter the way a
        // browser's intent would.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ActivityInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0).activityInfo;
        assertEquals(HomeActivity.class.getName(), to.name);
        // The resolved component is set explicitly, so the home screen is built with the original
        // link as its data.
        Activity home = Robolectric.buildActivity(HomeActivity.class, i.setClassName(to.packageName, to.name)).setup().get();
        // Returns null if the home screen started nothing, and then the callers' assertions fail.
        return shadowOf(home).getNextStartedActivity();
    }
}
