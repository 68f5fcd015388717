/*
 * Covers two special-car list screens for a new logged-in member. The newer list is sorted by
 * price and its first row is read after a forced layout. The older grid list opens on a type
 * holding one car. The helper `tabAnsweredWithNoData` temporarily swaps the server handler for one
 * path so that it answers with nothing, then restores the original handler in a finally block. The
 * last three tests then check the spinner and the grid after such an empty answer.
 */
package com.car.cjj.android.ui.specialcar;

import static com.car.cjj.android.CarSteps.newMemberLoggedIn;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.refactor.car.privilege.RePrivilegeCarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.Server;

/** Special cars: the list sorted by price. */
@RunWith(RobolectricTestRunner.class)
public class SpecialCarListJobTest {

    /** Leaves no session behind for the next test in this sandbox. */
    @After
    public void logOut() {
        Session.clearSession();
    }

    @Test
    public void listSortsByPrice() throws Exception {
        newMemberLoggedIn();
        RePrivilegeCarActivity list = Robolectric.buildActivity(RePrivilegeCarActivity.class).setup().get();
        RecyclerView cars = list.findViewById(R.id.arpc_recycler_view);
        // Tapping the price header both sorts the list and reloads it, so the adapter is awaited
        // afterwards.
        list.findViewById(R.id.arpc_layout_price).performClick();
        // At least two items are awaited so that the first row shows the sort order rather than a
        // single result.
        waitUntil(() -> cars.getAdapter() != null && cars.getAdapter().getItemCount() >= 2);
        // A `RecyclerView` only creates item views during layout; without measure and layout,
        // `findViewByPosition(0)` finds no view.
        cars.measure(0, 0);
        cars.layout(0, 0, 1080, 1920);
        assertEquals("朗逸 2019款 1.5L 自动舒适版",
                ((TextView) cars.getLayoutManager().findViewByPosition(0).findViewById(R.id.icp_title)).getText().toString());
    }

    @Test
    public void theOlderListOpensOnItsFirstTypeAndSwitchesType() throws Exception {
        newMemberLoggedIn();
        NewPrivilegeCarActivity list = Robolectric.buildActivity(NewPrivilegeCarActivity.class).setup().get();
        android.widget.GridView cars = list.findViewById(R.id.car_privilege_choice_gridview);
        // type 2 holds one car, type 3 none
        waitUntil(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 1);
        // This tab switches to type 3, which holds no car, so the adapter must drop to zero items.
        list.findViewById(R.id.rabtn4).performClick();
        waitUntil(() -> cars.getAdapter().getCount() == 0);
    }

    /** The older list after its first type came and a tap on tab, whose list the stand-in answers with no data. */
    private static NewPrivilegeCarActivity tabAnsweredWithNoData(int tab, String path) throws Exception {
        newMemberLoggedIn();
        NewPrivilegeCarActivity list = Robolectric.buildActivity(NewPrivilegeCarActivity.class).setup().get();
        GridView cars = list.findViewById(R.id.car_privilege_choice_gridview);
        waitUntil(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 1);
        // The current handler is saved first so the finally block can put it back.
        Server.Handler real = Server.start().route(path);
        // A handler returning null makes this path answer with no data.
        Server.start().on(path, c -> null);
        try {
            list.findViewById(tab).performClick();
            // The count is awaited before restoring the handler, so the empty answer is surely the
            // one applied.
            waitUntil(() -> cars.getAdapter().getCount() == 0);
        } finally {
            // Restoring the handler in finally keeps later tests from getting empty answers even
            // if the wait fails.
            Server.start().on(path, real);
        }
        return list;
    }

    @Test
    public void aTypeWithNoDataClosesTheSpinner() throws Exception {
        tabAnsweredWithNoData(R.id.rabtn2, "openapi/myStore/getTeHuiList");
        // The spinner is the latest dialog, and an empty answer must still close it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Once the screen has drawn again, the grid shows no car of the tab before. */
    private static void showsNoCar(NewPrivilegeCarActivity list) {
        // An adapter count of zero is not enough here: the grid's child views only go once the
        // posted redraw runs, hence the 100 ms idle before counting children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, ((GridView) list.findViewById(R.id.car_privilege_choice_gridview)).getChildCount());
    }

    @Test
    public void aTypeWithNoDataLeavesAnEmptyGrid() throws Exception {
        showsNoCar(tabAnsweredWithNoData(R.id.rabtn2, "openapi/myStore/getTeHuiList"));
    }

    @Test
    public void importCarsWithNoDataLeaveAnEmptyGrid() throws Exception {
        showsNoCar(tabAnsweredWithNoData(R.id.rabtn3, "openapi/myStore/getImportCars"));
    }
}
