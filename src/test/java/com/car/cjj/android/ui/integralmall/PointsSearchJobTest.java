/*
 * Tests the points mall's search results against the fake server: a points range, a name search,
 * and paging when a next page fails once. Each test installs the routes and logs in 13800138000,
 * then opens IntegralSearchResultActivity with extras that pick the kind of search. The
 * failing-page test wraps the server's own handler for the quick-search route, then puts that
 * handler back in finally.
 */
package com.car.cjj.android.ui.integralmall;

import static com.car.cjj.android.JobSteps.loggedIn;
import static com.car.cjj.android.JobSteps.waitForToast;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.brisalor.android.obd.CarNetSteps;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Routing;
import server.Server;

/** Points mall search: goods in a points range (as the search page's range buttons ask), one opened. */
@RunWith(RobolectricTestRunner.class)
public class PointsSearchJobTest {

    @Test
    public void pointsRangeFindsItsGoods() throws Exception {
        Routing.install();
        loggedIn("13800138000", "123456");
        // Asks for goods between 1500 and 2500 points, the way the search page's range buttons do.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), IntegralSearchResultActivity.class)
                .putExtra("search_value", true).putExtra("points_min", "1500").putExtra("points_max", "2500").putExtra("level", 1);
        IntegralSearchResultActivity a = Robolectric.buildActivity(IntegralSearchResultActivity.class, it).setup().get();
        GridView grid = a.findViewById(R.id.gv_goods);
        // Exactly one seeded goods lies in this range.
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        // Clicks the first item through the grid, so its click listener opens the detail screen
        // with that goods' id.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(IntegralProductDetail2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("data"));
    }

    @Test
    public void nameSearchShowsMarketPrices() throws Exception {
        Routing.install();
        loggedIn("13800138000", "123456");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), IntegralSearchResultActivity.class)
                .putExtra("search_byname", true).putExtra("keyword", "洗车");
        GridView grid = Robolectric.buildActivity(IntegralSearchResultActivity.class, it).setup().get().findViewById(R.id.gv_goods);
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        TextView price = grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_market_price);
        // The market price is shown with two decimals and the 市场价： label.
        assertEquals("市场价：33.00元", price.getText().toString());
    }

    /** The next page's request fails (an error answer), then the user pulls again: that page comes. */
    @Test
    public void aFailedNextPageIsAskedAgain() throws Exception {
        Routing.install();
        loggedIn("13800138000", "123456");
        // Keeps the original handler, so the wrapper can pass requests on to it and finally can
        // restore it.
        Server.Handler quick = Server.start().route("openapi/pointsOrder/quickGets");
        AtomicBoolean failed = new AtomicBoolean();
        Server.start().on("openapi/pointsOrder/quickGets", c -> {
            // Only later pages (offset not 0) can fail, and only once: getAndSet returns false for
            // the first such request and true for every one after it.
            if (!"0".equals(c.p("offset")) && !failed.getAndSet(true)) throw new Server.Fail("1000", "网络错误");
            return quick.handle(c);
        });
        try {
            Intent it = new Intent(RuntimeEnvironment.getApplication(), IntegralSearchResultActivity.class)
                    .putExtra("search_value", true).putExtra("points_min", "0").putExtra("points_max", "99999");
            GridView grid = Robolectric.buildActivity(IntegralSearchResultActivity.class, it).setup().get().findViewById(R.id.gv_goods);
            // The first page brings 10 goods; after a successful second pull the grid holds 12.
            waitUntil(() -> grid.getCount() == 10);
            // Drags the grid 3000 pixels to pull for the next page, which is the one made to fail.
            CarNetSteps.drag(grid, 3000);
            waitForToast("网络错误");
            CarNetSteps.drag(grid, 3000);
            waitUntil(() -> grid.getCount() == 12);
        } finally {
            // Puts the original handler back even if the test fails, so later tests get the normal
            // quick-search answers.
            Server.start().on("openapi/pointsOrder/quickGets", quick);
        }
    }
}
