package com.car.cjj.android.ui.home;

import static com.car.cjj.android.ui.home.HomeSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brisalor.android.R;
import com.car.cjj.android.ui.search.HomeSearchKeyWordActivity;
import com.car.cjj.android.ui.search.HomeSearchResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.Routing;

/** The search history keeps each keyword once, newest first, and an empty search is not kept. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Before
    public void setUp() throws Exception {
        Routing.install();
        loggedIn();
    }

    @Test
    public void keywordsAreKeptOnceNewestFirst() throws Exception {
        Activity keys = start(HomeSearchKeyWordActivity.class, null);
        for (String k : new String[]{"大众", "朗逸", "", "大众"}) {
            ((EditText) keys.findViewById(R.id.top_edittext)).setText(k);
            keys.findViewById(R.id.top_txt_right).performClick();
            Intent results = nextStarted(keys);
            assertEquals(k, results.getStringExtra("key"));
            // the results screen makes its pager for the home search only
            start(HomeSearchResultActivity.class, results);
            Thread.sleep(1100); // the history is ordered by time in seconds
        }
        Activity again = start(HomeSearchKeyWordActivity.class, null);
        assertEquals(Arrays.asList("大众", "朗逸"), SearchJobsTest.texts(again.findViewById(R.id.search_key_view)));
    }
}
