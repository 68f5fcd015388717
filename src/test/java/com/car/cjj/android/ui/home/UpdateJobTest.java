package com.car.cjj.android.ui.home;

import static com.car.cjj.android.ui.home.P1Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.brisalor.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Routing;

/** Job 7: a newer version on the server is offered at start, and taking it hands the file to DownloadService. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

    @Before
    public void setUp() throws Exception {
        Routing.install();
        loggedIn();
        RuntimeEnvironment.getApplication().getSharedPreferences("guide", Context.MODE_PRIVATE).edit().putBoolean("is_first", false).apply();
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        call("stub/appVersion?versionCode=20990101&updateNow=0&description=" + java.net.URLEncoder.encode("修复若干问题", "UTF-8"));
        try {
            Activity home = start(HomeActivity.class, null);
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals("修复若干问题", ((TextView) offer.findViewById(R.id.txt_detail)).getText().toString());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
            offer.findViewById(R.id.txt_update).performClick();
            assertEquals(bound + 1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        } finally {
            call("stub/appVersion?versionCode=20210719&updateNow=0&description=");
        }
    }
}
