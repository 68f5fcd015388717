/*
 * Lists the user's unused red packets. Each onResume reloads "hongbao/gets" through mCommonService
 * and keeps only entries whose isNoUse is true. It feeds these to the adapter and to the two count
 * views. Taps on the header items open the exchange page, the red packet rules
 * (IntegralRuleActivity with from=wallet) and the usage history, and tapping a row opens the
 * detail page for that packet.
 */
package com.car.cjj.android.ui.newwallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.view.ColorTextView;
import com.car.cjj.android.service.WalletService;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.wallet.MyWalletBean;
import com.car.cjj.android.transport.http.model.response.wallet.MyWalletBean.SubWalletBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;

public class MyRedPacketActivity extends CheJJBaseActivity implements
        OnItemClickListener {
    private ListView mListView;
    private HongBaoAdapter mAdapter;
    /**
     * Holds only the unused packets from the last reply; the adapter receives this same list and
     * onItemClick indexes into it, so a row position maps to the same packet.
     */
    private ArrayList<SubWalletBean> mListData = new ArrayList<SubWalletBean>();
    private WalletService mService;
    /**
     * The last full reply, kept after the filter has copied out the usable entries.
     */
    private MyWalletBean mwb;
    private TextView mHistory_TV;
    private TextView mTitle_left_tv2;
    private ColorTextView mITV_valid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_red_packet_layout);
        initView();
    }

    /**
     * Has to run after setContentView, because every view is looked up by id in
     * my_red_packet_layout.
     */
    private void initView() {
        mListView = (ListView) findViewById(R.id.mywallet_red_packets_listview);
        mHistory_TV = (TextView) findViewById(R.id.mywallet_red_packets_history_tv);
        findViewById(R.id.mywallet_red_packets_title_right_tv1)
                .setOnClickListener(this);
        findViewById(R.id.mywallet_red_packets_center_right_tv1)
                .setOnClickListener(this);
        mTitle_left_tv2 = (TextView) findViewById(R.id.mywallet_red_packets_title_left_tv2);
        mITV_valid = (ColorTextView) findViewById(R.id.mywallet_red_packets_center_left_tv1);
        mAdapter = new HongBaoAdapter(this);
        mListView.setAdapter(mAdapter);// 红包列表适配器
        mListView.setOnItemClickListener(this);
        mHistory_TV.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the list and count whenever the user
        // comes back from a page opened here.
        initData();
    }

    private void initData() {
        showingDialog();
        mCommonService.excute(new UrlRequest("hongbao/gets"),
                new TypeToken<Data<MyWalletBean>>() {

                }, new UICallbackListener<Data<MyWalletBean>>(this) {
                    @Override
                    public void handleError(ErrorCode arg0) {
                        defaultHandleError(arg0);
                    }

                    @Override
                    public void handleSuccess(Data<MyWalletBean> t) {
                        dismissingDialog();
                        if (t != null && t.getData() != null) {
                            // Clearing first stops repeated onResume calls from appending the same
                            // packets twice.
                            mListData.clear();
                            mwb = t.getData();
                            if (null != mwb.getList()) {
                                for (SubWalletBean subWalletBean : mwb.getList()) {
                                    // Only usable packets are kept; with three entries of which
                                    // two report isNoUse, the list and both counts show 2.
                                    if (subWalletBean.isNoUse()) {
                                        mListData.add(subWalletBean);
                                    }
                                }
                            }
                            mAdapter.setData(mListData);
                            mAdapter.notifyDataSetChanged();
                            mTitle_left_tv2.setText(mListData.size() + "");
                            // 文本显示样式着色
                            mITV_valid.texturingView(mListData.size()
                                            + "#个红包可以使用#", Color.WHITE, 0,
                                    MyRedPacketActivity.this.getResources()
                                            .getColor(R.color.star_red), 0);
                            // With no usable packets, the history link is pushed 154 pixels down
                            // so it sits lower on the empty screen.
                            if (mAdapter.getCount() == 0) {
                                mHistory_TV.setPadding(0, 154, 0, 0);
                            }
                        }
                    }

                });
    }

    @Override
    public void onClick(View v) {
        // The activity's own launching intent is reused, so its extras go along to each page
        // started here; the rules page also gets from=wallet, which selects its red packet branch.
        Intent it = getIntent();
        switch (v.getId()) {
            case R.id.mywallet_red_packets_title_right_tv1:// 点击进去兑换
                it.setClass(this, ExchangeActivity.class);
                startActivity(it);
                break;
            case R.id.mywallet_red_packets_center_right_tv1:// 红包规则
                it.setClass(this, IntegralRuleActivity.class);
                it.putExtra("from", "wallet");
                startActivity(it);
                break;
            case R.id.mywallet_red_packets_history_tv:// 显示历史使用
                it.setClass(this, NewWalletHistoryActivity.class);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The packet is passed as the "data" extra, which means SubWalletBean has to be
        // Serializable or Parcelable for this putExtra call to compile.
        SubWalletBean mSubWalletBean = mListData.get(position);
        Intent it = new Intent(MyRedPacketActivity.this,
                NewWalletDetailActivity.class);
        it.putExtra("data", mSubWalletBean);
        startActivity(it);
    }
}
