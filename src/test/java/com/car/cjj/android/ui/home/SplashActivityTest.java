/*
 * Checks the splash screen's agreement box, moving time on by idling the main looper for set
 * durations. When no agreement is stored, the box starts unticked, a toast asks for it and nothing
 * starts. Ticking the box stores is_agreement in the default preferences and starts
 * CheJJWebViewActivity between 1.9 and 2.1 seconds later, then finishes the splash. Unticking
 * cancels that jump and clears the stored flag. A stored agreement starts the web screen by
 * itself. The two links in the text open SplashWebViewActivity with an "htmlName" extra and untick
 * the box.
 */
package com.car.cjj.android.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.transport.http.constant.Constants;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.base.SplashWebViewActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static String toastText() {
        // Assumes the toast's view is a TextView; a toast without one would make this cast fail.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void tickingTheBoxStoresTheAgreementAndOpensTheWebScreenAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        CheckBox box = splash.findViewById(R.id.iv_splash_checkbox);
        assertFalse(box.isChecked());
        assertEquals("请同意相关协议", toastText());
        // Three seconds without agreement pass and no screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());

        box.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean(Constants.is_agreement, false));
        // 1900 ms after the tick nothing has started, and 200 ms more (2100 ms in all) starts the
        // screen, which puts the delay between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CheJJWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void untickingCancelsTheJumpAndAStoredAgreementGoesOnByItself() {
        // commit writes at once, so the flag is stored before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(Constants.is_agreement, true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        CheckBox box = splash.findViewById(R.id.iv_splash_checkbox);
        assertTrue(box.isChecked());
        box.performClick();
        assertEquals("请同意相关协议", toastText());
        // The jump the stored agreement scheduled does not come, so unticking cancelled it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A new instance starts unticked, so the earlier untick also cleared the stored flag.
        assertFalse(((CheckBox) again.findViewById(R.id.iv_splash_checkbox)).isChecked());
        // Ticking the first instance again stores the agreement for the next instance built.
        box.performClick();
        SplashActivity stored = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of idling are enough for the instance that found the agreement stored to
        // start the web screen by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(CheJJWebViewActivity.class.getName(),
                shadowOf(stored).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTwoLinksOpenTheAgreementAndPrivacyPagesAndUntickTheBox() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(Constants.is_agreement, true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView text = splash.findViewById(R.id.tx_text);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The first link found is expected to open "agreement" and the second "falv".
        String[] pages = {"agreement", "falv"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(text);
            // Each link tap leaves the box unticked, even though it started ticked.
            assertFalse(((CheckBox) splash.findViewById(R.id.iv_splash_checkbox)).isChecked());
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(SplashWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i], page.getStringExtra("htmlName"));
        }
        // The links left the box unticked, so three seconds pass with no further jump.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
