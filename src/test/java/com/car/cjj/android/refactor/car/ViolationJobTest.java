/*
 * Checks the violation screen for two members logged in one after the other. The first member's
 * car has violations: the test waits for the summary of unhandled count, fine and points, then
 * expects two items in the list. The session is then cleared and a member with a different plate
 * is logged in on a fresh screen, which must show the no-record message. Once that message shows,
 * no dialog belonging to the second screen may still be showing.
 */
package com.car.cjj.android.refactor.car;

import static com.car.cjj.android.CarSteps.newMemberLoggedIn;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.refactor.car.violation.ViolationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Violations of the current car: the unhandled ones counted and summed, every one grouped by year; none for a clean car. */
@RunWith(RobolectricTestRunner.class)
public class ViolationJobTest {

    /** Leaves no session behind for the next test in this sandbox. */
    @After
    public void logOut() {
        Session.clearSession();
    }

    @Test
    public void violationsOfTheCurrentCarByYear() throws Exception {
        newMemberLoggedIn("粤A12345");
        // setup() runs the activity through create, start and resume, so its loading has begun
        // when the reference is returned.
        ViolationActivity violations = Robolectric.buildActivity(ViolationActivity.class).setup().get();
        TextView records = violations.findViewById(R.id.av_txt_records);
        // The summary is compared as a whole string, so the exact number of spaces between its
        // three parts matters.
        waitUntil(() -> "未处理：1    罚款：¥200    扣分：3".equals(records.getText().toString()));
        // The adapter is read without a null check, so it must already be set by the time the
        // summary text appears.
        assertEquals(2, ((RecyclerView) violations.findViewById(R.id.av_recycler_view)).getAdapter().getItemCount());

        // Cleared before the second login so the second screen reads only the second member's
        // session.
        Session.clearSession();
        newMemberLoggedIn("粤C77777");
        ViolationActivity none = Robolectric.buildActivity(ViolationActivity.class).setup().get();
        TextView msg = none.findViewById(R.id.av_txt_msg);
        waitUntil(() -> "无违章记录或未录入".equals(msg.getText().toString()));
        // getShownDialogs lists every dialog shown in this sandbox, including those of the first
        // screen, so each dialog's context is unwrapped to its base context and only dialogs of
        // the second screen that are still showing make the test fail.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            assertFalse("the loading dialog stays", ((android.content.ContextWrapper) d.getContext()).getBaseContext() == none && d.isShowing());
    }
}
