/*
 * Shows the user's hongbao history: on creation it requests "hongbao/gets" through mCommonService,
 * keeps only entries whose isNoUse() is false, and hands them to a HongBaoAdapter bound to the
 * list view. The success callback writes into the shared mListData and then pushes that list to
 * mAdapter, which init() creates and binds. The fetch is started before init() runs, so the
 * callback depends on init() having already set mAdapter by the time a response is delivered.
 */
package com.car.cjj.android.ui.newwallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.wallet.MyWalletBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;

public class NewWalletHistoryActivity extends CheJJBaseActivity {
    private TextView mNo_History_tv;
    private ListView mListView;
    private HongBaoAdapter mAdapter;
    /**
     * The same list instance is reused for every response. It is cleared at the start of each
     * success callback and then passed to the adapter again.
     */
    private ArrayList<MyWalletBean.SubWalletBean> mListData = new ArrayList<>();
    /**
     * Holds the last non-null response payload, set in handleSuccess.
     */
    MyWalletBean mwb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_history_layout);

        requestData();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        mNo_History_tv = findViewById(R.id.wallet_history_nothing_tv);
        mListView = findViewById(R.id.wallet_history_listview);
        mAdapter = new HongBaoAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 请求数据
     */
    private void requestData() {
        UrlRequest req = new UrlRequest("hongbao/gets");
        mCommonService.excute(req, new TypeToken<Data<MyWalletBean>>() {
        }, new UICallbackListener<Data<MyWalletBean>>(NewWalletHistoryActivity.this) {

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<MyWalletBean> bean) {
                // The clear runs before the null check. A null response or null payload therefore
                // leaves the list empty, but it returns without refreshing the adapter or calling
                // dismissingDialog().
                mListData.clear();
                if (bean == null || bean.getData() == null)
                    return;

                dismissingDialog();

                mwb = bean.getData();
                // A null list is skipped, so the adapter is still refreshed with an empty list.
                if(mwb.getList() != null) {
                    for (MyWalletBean.SubWalletBean bean1 : mwb.getList()) {
                        // Filter step: of three entries where only the second has isNoUse() true,
                        // the first and third are kept, in their original order.
                        if (!bean1.isNoUse())
                            mListData.add(bean1);
                    }
                }
                // The adapter gets the shared list itself. notifyDataSetChanged() is needed so the
                // ListView redraws with the new rows.
                mAdapter.setData(mListData);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
