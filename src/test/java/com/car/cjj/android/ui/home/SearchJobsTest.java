package com.car.cjj.android.ui.home;

import static com.car.cjj.android.ui.home.P1Steps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.ui.search.HomeSearchResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.Routing;

/** Job 3: home and car-service search list what the keyword finds. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void setUp() throws Exception {
        Routing.install();
        loggedIn();
    }

    @Test
    public void homeSearchListsTheNewCarsAndOpensOne() throws Exception {
        Activity result = start(HomeSearchResultActivity.class, new Intent().putExtra("num", 3).putExtra("key", "大众"));
        waitUntil(() -> texts(result.getWindow().getDecorView()).contains("大众 朗逸"));
        ListView list = firstList(result.getWindow().getDecorView());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = nextStarted(result);
        assertEquals("com.car.cjj.android.ui.query.CarQueryHomeActivity", next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("data"));
    }

    @Test
    public void shopSearchKeepsOnlyTheMatchingShops() throws Exception {
        Activity shops = start(ShopsActivity.class, null);
        ListView list = shops.findViewById(R.id.shop_lv_shops);
        waitUntil(() -> list.getCount() == 2);
        EditText key = shops.findViewById(R.id.et_value_search);
        key.setText("快修");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getCount() == 1);
        assertTrue(texts(list).contains("快修洗车中心"));
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return out;
    }

    static ListView firstList(View v) {
        if (v instanceof ListView && v.isShown() && ((ListView) v).getCount() > 0) return (ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = firstList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }
}
