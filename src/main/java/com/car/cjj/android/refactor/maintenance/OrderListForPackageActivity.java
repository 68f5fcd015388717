/*
 * Shows a user's maintenance-package orders in six tabs, each backed by one list fragment in a
 * ViewPager. initView must run before anything else: it finds or creates the six fragments, in tab
 * order, and wires the pager and tabs. Every onResume fetches the full order list once.
 * requestSuccess then splits the orders by status code into six lists and hands each list to its
 * fragment. An empty or failed response puts every fragment into its error view, and a fragment
 * can call requestData again to retry.
 */
package com.car.cjj.android.refactor.maintenance;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.refactor.maintenance.entity.OrderListItem;
import com.car.cjj.android.refactor.maintenance.request.OrderListRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

public class OrderListForPackageActivity extends CheJJBaseActivity {
    @BindView(R.id.aops_tab)
    TabLayout tablayout;
    @BindView(R.id.aops_viewpager)
    ViewPager viewPager;
    /**
     * Tab titles from resources; its length is the pager's page count, so it must have exactly one
     * entry per fragment in viewList.
     */
    private String[] tabString;
    /**
     * Fragments in page order, indexed by ThisPageAdapter.getItem; the six named fields below
     * point at the same objects.
     */
    private List<OrderListForPackageFragment> viewList;
    private ThisPageAdapter adapter;
    private OrderListForPackageFragment allFragment, unPayFragment, payDoneFragment, evalFragment, doneFragment, payBacklFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_for_package);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.top_txt_title)).setText("保养套餐订单");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);

        // getCount returns this array's length and getItem reads viewList, so a tab array longer
        // than six would make getItem run past viewList.
        tabString = getResources().getStringArray(R.array.tab_order_package);
        for (String aTabString : tabString) {
            tablayout.addTab(tablayout.newTab().setText(aTabString));
        }
        tablayout.addOnTabSelectedListener(new TabSelested());

        viewList = new ArrayList<>();
        // The type strings are only put into the fragment's arguments; which orders a fragment
        // shows is decided by the status split in requestSuccess.
        allFragment = findOrCreateFragment("all", 0);
        // setActivity runs on restored fragments too, because the activity reference is a plain
        // field that a restored fragment does not get back.
        allFragment.setActivity(this);
        viewList.add(allFragment);
        unPayFragment = findOrCreateFragment("pay_un", 1);
        unPayFragment.setActivity(this);
        viewList.add(unPayFragment);
        payDoneFragment = findOrCreateFragment("pay_done", 2);
        payDoneFragment.setActivity(this);
        viewList.add(payDoneFragment);
        evalFragment = findOrCreateFragment("eval", 3);
        evalFragment.setActivity(this);
        viewList.add(evalFragment);
        doneFragment = findOrCreateFragment("done", 4);
        doneFragment.setActivity(this);
        viewList.add(doneFragment);
        payBacklFragment = findOrCreateFragment("pay_back", 5);
        payBacklFragment.setActivity(this);
        viewList.add(payBacklFragment);

        adapter = new ThisPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // With a limit of 5, all six pages stay attached, so every fragment has its views built.
        // showData and errorView, called on all six after each request, depend on those views.
        viewPager.setOffscreenPageLimit(5);
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabsFromPagerAdapter(adapter);
    }

    /**
     * FragmentPagerAdapter tags each page as "android:switcher:<pager id>:<position>", for example
     * "android:switcher:123:2" for the third page of a pager with id 123. After the activity is
     * recreated, the manager restores those fragments and the adapter reuses them instead of
     * calling getItem. Returning the restored fragment keeps the fields here pointing at the
     * fragments actually on screen. Without it, data would go to new fragments that are never
     * shown.
     */
    private OrderListForPackageFragment findOrCreateFragment(String type, int position) {
        Fragment restored = getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
        if (restored instanceof OrderListForPackageFragment) {
            return (OrderListForPackageFragment) restored;
        }
        return OrderListForPackageFragment.newInstance(type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the lists refresh after leaving an order's
        // detail screen.
        requestData();
    }

    /**
     * Public because a fragment's error view calls it to retry.
     */
    public void requestData() {
        showLoading();
        OrderListRequest request = new OrderListRequest();
        mCommonService.excute(request, new TypeToken<ArrayData<OrderListItem>>() {
                },
                new UICallbackListener<ArrayData<OrderListItem>>(this) {
                    @Override
                    public void handleSuccess(ArrayData<OrderListItem> data) {
                        // A null body and an empty list are treated the same as a request error,
                        // so "no orders" shows the error view in every tab.
                        if (data != null && data.getData() != null && data.getData().size() > 0) {
                            requestSuccess(data.getData());
                        } else {
                            requestFail();
                        }
                    }

                    @Override
                    public void handleError(ErrorCode code) {
                        requestFail();
                    }
                }
        );
    }

    /**
     * Every item goes into "all". It also goes into at most one other bucket by status: "1"
     * unpaid; "2"–"4" paid; "5" awaiting evaluation; "6" done; "7"–"11" refund. For example,
     * status "3" lands in all and payDone. Any other status, such as "12", or a null status
     * appears only in "all", because equals on a string literal returns false for null.
     */
    private void requestSuccess(List<OrderListItem> lists) {
        List<OrderListItem> all = new ArrayList<>();
        List<OrderListItem> unPay = new ArrayList<>();
        List<OrderListItem> payDone = new ArrayList<>();
        List<OrderListItem> eval = new ArrayList<>();
        List<OrderListItem> done = new ArrayList<>();
        List<OrderListItem> payBack = new ArrayList<>();

        for (OrderListItem item : lists) {
            all.add(item);
            if ("1".equals(item.getStatus())) {
                unPay.add(item);
            } else if ("2".equals(item.getStatus())
                    || "3".equals(item.getStatus())
                    || "4".equals(item.getStatus())) {
                payDone.add(item);
            } else if ("5".equals(item.getStatus())) {
                eval.add(item);
            } else if ("6".equals(item.getStatus())) {
                done.add(item);
            } else if ("7".equals(item.getStatus())
                    || "8".equals(item.getStatus())
                    || "9".equals(item.getStatus())
                    || "10".equals(item.getStatus())
                    || "11".equals(item.getStatus())) {
                payBack.add(item);
            }
        }

        // Each fragment replaces its contents with its bucket. An empty bucket makes that fragment
        // show its error view, even when other tabs have orders.
        allFragment.showData(all);
        unPayFragment.showData(unPay);
        payDoneFragment.showData(payDone);
        evalFragment.showData(eval);
        doneFragment.showData(done);
        payBacklFragment.showData(payBack);
        // The loading indicator is hidden only after all six fragments are updated.
        dismissLoading();
    }

    private void requestFail() {
        dismissLoading();
        allFragment.errorView();
        unPayFragment.errorView();
        payDoneFragment.errorView();
        evalFragment.errorView();
        doneFragment.errorView();
        payBacklFragment.errorView();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener in initView.
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
        }
    }

    /**
     * Selecting a tab moves the pager to the same index; unselect and reselect need no action.
     */
    class TabSelested implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Serves the prebuilt fragments from viewList instead of creating pages on demand.
     */
    class ThisPageAdapter extends FragmentPagerAdapter {
        public ThisPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return viewList.get(position);
        }

        @Override
        public int getCount() {
            return tabString.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to the default title when the title array is null or empty.
            return tabString == null || tabString.length == 0 ? super.getPageTitle(position) : tabString[position];
        }
    }
}
