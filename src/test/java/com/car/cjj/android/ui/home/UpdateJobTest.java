package com.car.cjj.android.ui.home;

import static com.car.cjj.android.ui.home.HomeSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.TextView;

import com.brisalor.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Routing;

/** Job 7: a newer version on the server is offered at start; taking it downloads the file and opens the installer on it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

    @Before
    public void setUp() throws Exception {
        Routing.install();
        loggedIn();
        guideSeen();
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        call("stub/appVersion?versionCode=20990101&updateNow=0&description=" + java.net.URLEncoder.encode("修复若干问题", "UTF-8"));
        System.setProperty("robolectric.bindRealServices", "true"); // the system creates the bound service, as in the runner
        try {
            Activity home = start(HomeActivity.class, null);
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals("修复若干问题", ((TextView) offer.findViewById(R.id.txt_detail)).getText().toString());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
            offer.findViewById(R.id.txt_update).performClick();
            assertEquals(bound + 1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());

            // the download ends in the package installer, on the stand-in's file through the service's provider
            Intent[] install = new Intent[1];
            waitUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals("com.brisalor.android.files", install[0].getData().getAuthority());
            String apk = "cjj.apk " + call("resource/app/update/app-release.apk").getBytes("UTF-8").length;
            assertEquals(apk, file(install[0].getData()));
            // the dialog's 立即安装 opens it too, through the activity's provider
            waitUntil(() -> offer.findViewById(R.id.install).hasOnClickListeners());
            offer.findViewById(R.id.install).performClick();
            Uri again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
            assertEquals("com.brisalor.android.fileprovider", again.getAuthority());
            assertEquals(apk, file(again));
        } finally {
            System.clearProperty("robolectric.bindRealServices");
            call("stub/appVersion?versionCode=20210719&updateNow=0&description=");
        }
    }

    /** The name and size of the file behind a content URI, as its provider tells them. */
    private static String file(Uri uri) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            return c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)) + " " + c.getLong(c.getColumnIndex(OpenableColumns.SIZE));
        }
    }
}
