/*
 * Checks that the car document screen shows the current car and leads to that car's violations and
 * maintenance records. A new member is logged in with two plates, and the test waits until the
 * first plate appears on the document. It then clicks two layouts in turn and checks which screen
 * each click starts. On the records screen it waits for the year list to hold two entries and
 * checks that the summary text begins with a count of two. The session is cleared after each test.
 */
package com.car.cjj.android.refactor.car;

import static com.car.cjj.android.CarSteps.newMemberLoggedIn;
import static com.car.cjj.android.CarSteps.next;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.refactor.car.document.NewCarDocumentActivity;
import com.car.cjj.android.refactor.car.records.NewMaintenanceRecordsActivity;
import com.car.cjj.android.refactor.car.violation.ViolationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The car document of the current car, leading to its violations and its maintenance records by year. */
@RunWith(RobolectricTestRunner.class)
public class CarDocumentJobsTest {

    /** Leaves no session behind for the next test in this sandbox. */
    @After
    public void logOut() {
        Session.clearSession();
    }

    /**
     * Reads a view's text as a String; it throws a ClassCastException if the id is not a TextView
     * and a NullPointerException if the activity has no such view.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void documentLeadsToViolationsAndRecordsOfTheCurrentCar() throws Exception {
        newMemberLoggedIn("粤A12345", "粤B99999");
        NewCarDocumentActivity doc = Robolectric.buildActivity(NewCarDocumentActivity.class).setup().get();
        // The plate is filled in after the screen is set up, so the test polls for it; the first
        // plate given to newMemberLoggedIn is the one expected here.
        waitUntil(() -> "粤A12345".equals(text(doc, R.id.ancd_txt_car_plant)));

        doc.findViewById(R.id.ancd_layout_wzcx).performClick();
        // The violation screen that is returned is not kept; this step only asserts that the first
        // click started it before the second click is made.
        next(doc, ViolationActivity.class);

        doc.findViewById(R.id.ancd_layout_byjl).performClick();
        NewMaintenanceRecordsActivity records = next(doc, NewMaintenanceRecordsActivity.class);
        RecyclerView years = records.findViewById(R.id.amr_recycler_view);
        // The adapter is null until the records arrive, so it is null-checked before the count is
        // read on each poll.
        waitUntil(() -> years.getAdapter() != null && years.getAdapter().getItemCount() == 2);
        assertEquals(true, text(records, R.id.amr_txt_records).startsWith("您有2个记录"));
    }
}
