package com.car.cjj.android.ui.carlife;

import static com.car.cjj.android.JobSteps.loggedIn;
import static com.car.cjj.android.JobSteps.newMember;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Routing;

/** Car life: brands with their points goods; a goods opens its detail; the flash sale's two pages. */
@RunWith(RobolectricTestRunner.class)
public class CarLifeJobTest {

    @Test
    public void brandsShowTheirGoods() throws Exception {
        Routing.install();
        loggedIn(newMember(), "123456"); // a goods opens for a member only
        BrandActivity a = Robolectric.buildActivity(BrandActivity.class).setup().get();
        RecyclerView brands = a.findViewById(R.id.ab_rc_view);
        RecyclerView goods = a.findViewById(R.id.ab_rc_bot_view);
        // the first brand's two goods and the list's end row
        waitUntil(() -> brands.getAdapter().getItemCount() == 2 && goods.getAdapter().getItemCount() == 3);
        goods.measure(0, 0);
        goods.layout(0, 0, 1000, 2000);
        goods.getChildAt(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(IntegralProductDetail2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("data"));
    }

    @Test
    public void flashSaleListsTheGoingAndTheNextSale() throws Exception {
        Routing.install();
        loggedIn(newMember(), "123456");
        FlashSaleActivity a = Routing.launch(() -> Robolectric.buildActivity(FlashSaleActivity.class).setup()).get();
        RecyclerView going = a.findViewById(R.id.ffsl_rcview), next = a.findViewById(R.id.ffsr_rcview);
        // both pages list the seed's flash goods, under their sale's time (seconds from the stand-in)
        waitUntil(() -> going.getChildCount() == 1 && next.getChildCount() == 1);
        assertEquals("电影票一张", ((TextView) going.getChildAt(0).findViewById(R.id.iclfsl_top)).getText().toString());
        assertEquals("即将开抢", ((TextView) next.getChildAt(0).findViewById(R.id.iclfsr_btn)).getText().toString());
        assertEquals("01月01日14:00即将开抢...", ((TextView) a.findViewById(R.id.ffsr_txt_time_title)).getText().toString());
        assertTrue(a.findViewById(R.id.lclx_txt_time_title).getGlobalVisibleRect(new Rect()));
    }

    /** 周边 made anew by the system (the phone turned): each of its tabs loads its nearby page again. */
    @Test
    public void aroundRemadeLoadsItsPages() throws Exception {
        CarLifeAroundActivity a = Robolectric.buildActivity(CarLifeAroundActivity.class).setup().recreate().get();
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            assertTrue(String.valueOf(shadowOf((WebView) ((ViewGroup) f.getView()).getChildAt(0)).getLastLoadedUrl()).contains("openapi/carlife/nearby"));
    }
}
