/*
 * Shows the user's current points and recent point records, reusing the red packet layout with its
 * labels rewritten in init. Each onResume requests "pointsOrder/history". The reply sets the
 * points total, hides the empty-state text when records exist, and hands the records to a
 * QuickAdapter that formats each row. The header button sets Session.TO_SUB to car_life, returns
 * to HomeActivity and then calls closeAllActivity. The rules link opens NewIntegralRuleActivity
 * with from=integral.
 */
package com.car.cjj.android.ui.newwallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.CheJJApp;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.view.AdapterHolder;
import com.car.cjj.android.component.view.QuickAdapter;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.component.view.iTextView;
import com.car.cjj.android.service.WalletService;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.wallet.IntegralBean;
import com.car.cjj.android.transport.http.model.response.wallet.IntegralBean.subIntegralBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.home.HomeActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.Map;

public class NewIntegralActivity extends CheJJBaseActivity implements
        OnItemClickListener {
    private ListView mListView;
    private TextView mTitle_left_tv1;
    private TextView mTitle_left_tv2;
    private TextView mTitle_right_tv1;
    private TextView mCenter_left_tv1;
    private TextView mCenter_right_tv1;

    /**
     * The history text view of the shared layout, used here as the empty-state message; it is only
     * ever hidden, after a reply that has records.
     */
    private TextView mNone_data_tv;
    private TopTitleView ittv;
    private ArrayList<Map<String, String>> mListData = new ArrayList<Map<String, String>>();
    /**
     * Binds each subIntegralBean to one row in convert, with signed and coloured point values.
     */
    private QuickAdapter<subIntegralBean> mAdapter;
    private WalletService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The red packet list layout is reused; init relabels its views so they fit the points
        // page.
        setContentView(R.layout.mywallet_red_packets_layout);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume refreshes the total and records each time the page comes back
        // into view.
        requestData();
    }

    private void requestData() {
        showingDialog();
        mCommonService.excute(new UrlRequest("pointsOrder/history"),
                new TypeToken<Data<IntegralBean>>() {
                }, new UICallbackListener<Data<IntegralBean>>(this) {
                    @Override
                    public void handleError(ErrorCode arg0) {
                        defaultHandleError(arg0);
                    }

                    @Override
                    public void handleSuccess(Data<IntegralBean> t) {
                        dismissingDialog();
                        mListData.clear();
                        if (t != null && t.getData() != null) {
                            // member_points is read from a map in the reply and shown with the
                            // label "当前积分"; mTitle_left_tv1 must be an iTextView in this layout,
                            // or the cast throws ClassCastException.
                            IntegralBean integralBean = t.getData();
                            ((iTextView) mTitle_left_tv1)
                                    .setInsertValAndTextVal("当前积分",
                                            integralBean.getMember_points().get(
                                                    "member_points"));
                            // The empty-state text is hidden only when the list has at least one
                            // record; an empty or missing list leaves it as init set it.
                            if (integralBean.getList() != null
                                    && integralBean.getList().size() > 0) {
                                mNone_data_tv.setVisibility(View.GONE);
                            }
                            mAdapter.setDatas(integralBean.getList());
                        }
                    }
                });
    }

    private void init() {
        mService = ServiceManager.getInstance().getService(WalletService.class);
        ittv = (TopTitleView) findViewById(R.id.top);
        ittv.setTitle("我的积分");

        mTitle_left_tv1 = (TextView) findViewById(R.id.mywallet_red_packets_title_left_tv1);
        mTitle_left_tv2 = (TextView) findViewById(R.id.mywallet_red_packets_title_left_tv2);
        mTitle_right_tv1 = (TextView) findViewById(R.id.mywallet_red_packets_title_right_tv1);
        mCenter_left_tv1 = (TextView) findViewById(R.id.mywallet_red_packets_center_left_tv1);
        mCenter_right_tv1 = (TextView) findViewById(R.id.mywallet_red_packets_center_right_tv1);
        mCenter_right_tv1.setOnClickListener(this);
        mNone_data_tv = (TextView) findViewById(R.id.mywallet_red_packets_history_tv);
        mListView = (ListView) findViewById(R.id.mywallet_red_packets_listview);
        mListView.setOnItemClickListener(this);
        mAdapter = new QuickAdapter<subIntegralBean>(mListView, null,
                R.layout.integral_list_item_layout) {
            @Override
            public void convert(AdapterHolder helper, subIntegralBean item) {
                helper.setText(R.id.integral_list_item_left_name_tv1,
                        item.getPl_desc());
                helper.setText(R.id.integral_list_item_left_date_tv2,
                        item.getPl_addtime());
                // A value containing a minus sign is shown as it is in #e85353, and any other
                // value gets a leading + in #67ae13; for example "-20" stays "-20" and "15"
                // becomes "+15".
                String pl_points = item.getPl_points();
                helper.setText(
                        R.id.integral_list_item_right_integral_tv1,
                        pl_points.contains("-") ? pl_points : "+" + pl_points,
                        pl_points.contains("-") ? "#e85353" : "#67ae13");
            }
        };
        mListView.setAdapter(mAdapter);
        mNone_data_tv.setOnClickListener(this);
        findViewById(R.id.mywallet_red_packets_title_right_tv1)
                .setOnClickListener(this);

        // 覆盖原有控件的值
        mCenter_left_tv1.setText("最近30天积分记录");
        mCenter_right_tv1.setText(Html
                .fromHtml("<font color='#57a1e6'>积分规则</font>"));
        mTitle_right_tv1.setBackgroundResource(R.drawable.common_radius_stroken_background);
        mTitle_right_tv1.setText("积分商城");
        mTitle_right_tv1.setTextSize(12);
        mTitle_left_tv2.setText("分");
        mNone_data_tv.setText("暂无积分记录");
        // Moves the empty-state text 128 pixels down from the top of its view.
        mNone_data_tv.setPadding(0, 128, 0, 0);
        // The second title view of the red packet layout has no role on this page and is hidden.
        findViewById(R.id.mywallet_red_packets_title_right_tv2).setVisibility(
                View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mywallet_red_packets_title_right_tv1:// 积分商城
                // Set before startActivity so the value is already in place when HomeActivity
                // starts.
                Session.TO_SUB = "car_life";
                Intent itt = new Intent(NewIntegralActivity.this,
                        HomeActivity.class);
                // CLEAR_TOP with SINGLE_TOP removes the activities above an existing HomeActivity
                // in the task and delivers this intent to that instance through onNewIntent
                // instead of creating a new one.
                itt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(itt);
                // Any exception from closeAllActivity is swallowed, so a failure there cannot
                // crash the click after the navigation has started.
                try {
                    CheJJApp.getInstance().closeAllActivity();
                } catch (Exception e) {
                    // 关闭页面失败时忽略
                }
                break;
            case R.id.mywallet_red_packets_center_right_tv1:// 积分规则
                // Opens NewIntegralRuleActivity rather than IntegralRuleActivity, passing
                // from=integral.
                Intent it = new Intent(NewIntegralActivity.this,
                        NewIntegralRuleActivity.class);
                it.putExtra("from", "integral");
                startActivity(it);
                break;
        }
    }

    /**
     * Item clicks are received but nothing happens on them.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

}
