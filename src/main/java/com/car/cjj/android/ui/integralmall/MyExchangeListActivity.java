/*
 * Shows the user's exchange records as three tabs (all, goods and vouchers), each an
 * ExchangeListFragment filtered by its ListType. onCreate sets the title and adds the tabs, and
 * clicks are only reported to the analytics aspect.
 */
package com.car.cjj.android.ui.integralmall;

import android.os.Bundle;
import android.view.View;

import com.car.cjj.android.component.view.indicator.TabFragmentActivity;
import com.car.cjj.android.ui.integralmall.fragment.ExchangeListFragment;
import com.brisalor.android.R;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *我的兑换活动
 */

public class MyExchangeListActivity extends TabFragmentActivity {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MyExchangeListActivity.java", MyExchangeListActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.car.cjj.android.ui.integralmall.MyExchangeListActivity",
                "android.view.View", "v", "", "void"), 35);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_wodeduihuan));

        initView();
    }

    /**
     * Adds the tabs in display order, then calls bind once all three are registered with the base
     * activity.
     */
    private void initView() {
        addFragment("全部",new ExchangeListFragment(ExchangeListFragment.ListType.ALL));
        addFragment("商品",new ExchangeListFragment(ExchangeListFragment.ListType.GOODS));
        addFragment("兑换券",new ExchangeListFragment(ExchangeListFragment.ListType.VIRTUAL));
        bind();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows any Throwable unchanged; the erased cast lets checked exceptions pass through
     * onClick.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
