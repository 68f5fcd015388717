/*
 * Exercises the search bars of the home, car-business and car-service tabs, each reached through
 * fromSearchBar. That helper opens the home, taps the chosen tab's search box and returns the
 * intent it started. Each test enters a keyword, waits for the server's list to replace the first
 * one, and checks the screen or extras a tap then starts. The helpers texts and firstList walk a
 * view tree depth first, and other test classes use texts to read what a screen shows.
 */
package com.car.cjj.android.ui.home;

import static com.car.cjj.android.ui.home.HomeSteps.*;
import static com.brisalor.android.obd.CarNetSteps.touch;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.ui.search.HomeSearchResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.Routing;

/** Job 3: the home, car-business and car-service search bars take a keyword and list what it finds. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void setUp() throws Exception {
        Routing.install();
        loggedIn();
    }

    @Test
    public void homeSearchBarTakesAKeywordListsTheNewCarsAndOpensOne() throws Exception {
        Activity result = start(HomeSearchResultActivity.class, fromSearchBar(R.id.car_home_fragment));
        EditText key = result.findViewById(R.id.top_edittext);
        key.setText("丰田");
        // The IME_ACTION_SEARCH action stands for the keyboard's search key.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the keyword's list replaces the first one: 丰田 shown, 大众 gone
        waitUntil(() -> texts(result.getWindow().getDecorView()).contains("丰田 卡罗拉")
                && !texts(result.getWindow().getDecorView()).contains("大众 朗逸"));
        // Takes the first shown list with items, so lists that are hidden or empty in other tabs
        // are skipped.
        ListView list = firstList(result.getWindow().getDecorView());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = nextStarted(result);
        assertEquals("com.car.cjj.android.ui.query.CarQueryHomeActivity", next.getComponent().getClassName());
        // The tapped car's id reaches the query screen as the "data" extra "2".
        assertEquals("2", next.getStringExtra("data"));
    }

    @Test
    public void homeSearchListsTheShopsOnceTheUserHasLoggedIn() throws Exception {
        // With no session, the shops tab must ask for a log-in instead of listing.
        Session.clearSession();
        // Built by hand with "num" 3 and the keyword, and the controller is kept so the test can
        // drive the screen's lifecycle itself.
        ActivityController<HomeSearchResultActivity> c = Robolectric.buildActivity(HomeSearchResultActivity.class,
                new Intent().putExtra("num", 3).putExtra("key", "快修")).setup();
        // only shops match: the shops tab asks for a log-in first
        assertEquals("com.car.cjj.android.ui.login.LoginBySmsActivity", nextStarted(c.get()).getComponent().getClassName());
        // Stopping and then restarting and resuming the same instance is how the screen sees the
        // return from the log-in screen.
        c.pause().stop();
        loggedIn();
        c.restart().resume(); // back from the log-in
        waitUntil(() -> texts(c.get().getWindow().getDecorView()).contains("快修洗车中心"));
    }

    @Test
    public void serviceSearchBarKeepsOnlyTheMatchingShopsAndOpensOne() throws Exception {
        Activity shops = start(ShopsActivity.class, fromSearchBar(R.id.car_service_fragment));
        ListView list = shops.findViewById(R.id.shop_lv_shops);
        // Two shops are listed before any keyword is entered.
        waitUntil(() -> list.getCount() == 2);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("支持在线支付 方便快捷", "4.9", "已优惠12单")));
        Thread.sleep(1100); // the app drops a repeat of the same request within a second
        EditText key = shops.findViewById(R.id.et_value_search);
        key.setText("快修");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword narrows the list from two shops to one.
        waitUntil(() -> list.getCount() == 1);
        assertTrue(texts(list).contains("快修洗车中心"));
        // the user taps the shop's name: its detail opens
        touch(list.getChildAt(0).findViewById(R.id.tv_shop_name));
        Intent detail = nextStarted(shops);
        assertEquals("com.car.cjj.android.ui.carservice.ShopDetailActivity", detail.getComponent().getClassName());
        // The shop's id reaches the detail screen as the "storeid" extra.
        assertEquals("2", detail.getStringExtra("storeid"));
    }

    @Test
    public void businessSearchBarListsTheModelsOfAKeyword() throws Exception {
        Activity find = start(com.car.cjj.android.ui.query.FindCarActivity.class, fromSearchBar(R.id.car_business_fragment));
        ((EditText) find.findViewById(R.id.sfcl_txt_keyword)).setText("奥迪");
        find.findViewById(R.id.sfcl_txt_find).performClick();
        View list = find.findViewById(R.id.car_brand_list);
        // Both conditions must hold: the keyword's model is shown and the earlier list's "朗逸" is
        // gone.
        waitUntil(() -> texts(list).contains("奥迪A4L") && !texts(list).contains("朗逸"));
    }

    /** The screen a home tab's search bar starts. */
    static Intent fromSearchBar(int tab) throws Exception {
        // The guide flag is set first, so the home opens with its tabs instead of the guide.
        guideSeen();
        Activity home = start(HomeActivity.class, null);
        // The tab's fragment is looked up by its id, and its search box is clicked.
        home.getFragmentManager().findFragmentById(tab).getView().findViewById(R.id.model_layout_home_search_box).performClick();
        return nextStarted(home);
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Any TextView, including EditText and Button, adds its text. A ViewGroup then adds its
        // children's texts in child order, so the result reads parent first, depth first.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return out;
    }

    static ListView firstList(View v) {
        // Returns null when no shown, non-empty ListView is found anywhere in the tree.
        if (v instanceof ListView && v.isShown() && ((ListView) v).getCount() > 0) return (ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = firstList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }
}
