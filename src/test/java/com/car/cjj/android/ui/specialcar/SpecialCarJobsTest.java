/*
 * Opens the detail of special car 901 for a new logged-in member and waits for its name and guide
 * price to arrive. It then fills the sign-up form in two rounds: the first, with only a name, must
 * be refused with a toast, and the second, with an area added, must bring up an `EasyDialog`.
 * Finally it asks the server directly about the same mobile and product, and expects code 2006.
 */
package com.car.cjj.android.ui.specialcar;

import static com.car.cjj.android.JobSteps.call;
import static com.car.cjj.android.CarSteps.newMemberLoggedIn;
import static com.car.cjj.android.JobSteps.waitForToast;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.EasyDialog;
import com.car.cjj.android.ui.specialcar.detail.NewParameterCarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A special car's detail and its sign-up; the stand-in then refuses the same sign-up. */
@RunWith(RobolectricTestRunner.class)
public class SpecialCarJobsTest {

    /** Leaves no session behind for the next test in this sandbox. */
    @After
    public void logOut() {
        Session.clearSession();
    }

    @Test
    public void aCarIsSignedUp() throws Exception {
        newMemberLoggedIn();
        // Storage read permission is granted before the activity is built.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        NewParameterCarActivity detail = Robolectric.buildActivity(NewParameterCarActivity.class,
                new Intent().putExtra("goods_id", "901")).setup().get();
        TextView name = detail.findViewById(R.id.car_parameter_left_tv1);
        // The name is filled in only after the detail for goods 901 has loaded, so it is polled
        // for.
        waitUntil(() -> "朗逸 2019款 1.5L 自动舒适版".equals(name.getText().toString()));
        assertEquals("厂商指导价：¥12.59万", ((TextView) detail.findViewById(R.id.car_parameter_left_tv2)).getText().toString());
        detail.findViewById(R.id.car_parameter_submit_btn_base).performClick();
        // Running the main looper lets the posted sign-up dialog show before it is fetched as the
        // latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.thhc_baoming_need_name_et)).setText("赵六");
        form.findViewById(R.id.thhc_baoming_submit_btn).performClick();
        // Only the name is filled, so the submit must be refused with the "fill in all details"
        // toast and no request.
        waitForToast("请填写完整信息");
        TextView area = form.findViewById(R.id.thhc_baoming_need_area_et);
        area.setText("广东省广州市");
        // The area gets both its shown text and a tag of 4401; with name and area set, the second
        // submit goes through.
        area.setTag("4401");
        form.findViewById(R.id.thhc_baoming_submit_btn).performClick();
        // An `EasyDialog` becoming the latest dialog is what marks the sign-up as accepted.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof EasyDialog);
        String mine = call("openapi/myStore/checkTeHuiSignUp?mobile=" + Session.getsLoginBean().getMember_attr().getMember_mobile()
                + "&product=" + java.net.URLEncoder.encode("大众朗逸", "UTF-8"));
        // The server reply is the assertion message, so a failure shows what the server actually
        // said.
        assertTrue(mine, mine.contains("\"code\":\"2006\""));
    }
}
