package com.car.cjj.android.ui.integralmall;

import static com.car.cjj.android.JobSteps.loggedIn;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.brisalor.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Routing;

/** Points mall search: goods in a points range (as the search page's range buttons ask), one opened. */
@RunWith(RobolectricTestRunner.class)
public class PointsSearchJobTest {

    @Test
    public void pointsRangeFindsItsGoods() throws Exception {
        Routing.install();
        loggedIn("13800138000", "123456");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), IntegralSearchResultActivity.class)
                .putExtra("search_value", true).putExtra("points_min", "1500").putExtra("points_max", "2500").putExtra("level", 1);
        IntegralSearchResultActivity a = Robolectric.buildActivity(IntegralSearchResultActivity.class, it).setup().get();
        GridView grid = a.findViewById(R.id.gv_goods);
        waitUntil(() -> grid.getAdapter().getCount() == 1);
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
        assertEquals("市场价：33.00元", price.getText().toString());
    }
}
