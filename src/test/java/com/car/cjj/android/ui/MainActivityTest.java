/*
 * Robolectric smoke test: MainActivity is run through setup and must have put a view into
 * android.R.id.content.
 */
package com.car.cjj.android.ui;

import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsItsLayout() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(android.R.id.content));
        // The content frame exists in any activity, so the child check is what shows a layout was
        // set.
        assertNotNull(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }
}
