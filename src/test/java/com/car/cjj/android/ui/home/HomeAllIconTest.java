/*
 * Opens the all-services page, waits for the first row's inner icon list to hold four icons and
 * taps the fourth, expecting CertificateUserActivity. It then starts that intent itself and
 * finishes certification with the SMS code Routing recorded. The test passes once a platform token
 * is stored locally.
 */
package com.car.cjj.android.ui.home;

import static com.car.cjj.android.ui.home.HomeSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.brisalor.android.R;
import com.brisalor.android.obd.CertificateUserActivity;
import com.car.cjj.android.application.Session4Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Routing;

/** Job 3: an icon of the all-services page opens the screen its category id names, which works without a "from". */
@RunWith(RobolectricTestRunner.class)
public class HomeAllIconTest {

    @Test
    public void certificationIconOpensAWorkingCertification() throws Exception {
        Routing.install();
        loggedIn();
        Activity icons = start(HomeAllIconActivity.class, null);
        RecyclerView rows = icons.findViewById(R.id.hail_recycler_view);
        // The outer rows and the first row's inner list both fill later, so the tap waits until
        // the inner list has four children.
        waitUntil(() -> rows.getChildCount() > 0 && ((RecyclerView) rows.getChildAt(0).findViewById(R.id.ilhi_list)).getChildCount() == 4);
        ((RecyclerView) rows.getChildAt(0).findViewById(R.id.ilhi_list)).getChildAt(3).performClick(); // 车辆认证, id 16
        Intent next = nextStarted(icons);
        assertEquals(CertificateUserActivity.class.getName(), next.getComponent().getClassName());

        Activity cert = start(CertificateUserActivity.class, next);
        ((EditText) cert.findViewById(R.id.et_phone)).setText("13800138000");
        cert.findViewById(R.id.tv_obtain_verify_code).performClick();
        // The dialog closing marks the code request as done, so lastSmsCode then holds this
        // request's code.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) cert.findViewById(R.id.et_verify_code)).setText(Routing.lastSmsCode());
        cert.findViewById(R.id.btn_certificate).performClick();
        waitUntil(() -> !Session4Platform.getLocalToken(cert.getApplication()).isEmpty());
    }
}
