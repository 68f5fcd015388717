/*
 * Builds the rent screen and checks that its web view was asked to load one fixed page, with
 * JavaScript enabled in its settings.
 */
package com.brisalor.android.obd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.brisalor.android.R;
import com.brisalor.android.obd.rent.RentDiDiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the rent-a-car screen is the vendor's page. */
@RunWith(RobolectricTestRunner.class)
public class RentTest {

    @Test
    public void theRentPageIsLoaded() {
        RentDiDiActivity a = Robolectric.buildActivity(RentDiDiActivity.class).setup().get();
        WebView web = a.findViewById(R.id.wvFlowRecharge);
        // The shadow web view only records the last loadUrl call, so this compares the requested
        // address and needs no network.
        assertEquals("https://www.app-vendor.example/index.php?act=hd&m=hd71", shadowOf(web).getLastLoadedUrl());
        assertEquals(true, web.getSettings().getJavaScriptEnabled());
    }
}
