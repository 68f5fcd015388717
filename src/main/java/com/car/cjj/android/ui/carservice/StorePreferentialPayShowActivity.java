/*
 * Shows a scratch card for a store discount and returns the amount won to the calling activity.
 * onCreate binds the views, then registers a receiver for the "guaguaka" action and reads the
 * store id from the launching intent. When that broadcast arrives, the close icon is hidden, the
 * confirm button shown, and a request carrying the store id and the logged-in member id is sent.
 * Its success handler stores the response in mData, shows the amount and sets it as the "money"
 * result. Closing before a response exists returns "0" instead, and mReceiverRegistered tracks
 * whether onDestroy still has to unregister the receiver.
 */
package com.car.cjj.android.ui.carservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.transport.http.model.request.carservice.StorePreferentialPayNumberIsRequest;
import com.car.cjj.android.transport.http.model.response.carservice.RandmosMoneyBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carservice.view.ScratchView;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

public class StorePreferentialPayShowActivity extends CheJJBaseActivity implements View.OnClickListener {
    @BindView(R.id.text_lj)
    TextView mTextLj;
    @BindView(R.id.img_hui)
    ScratchView mImgHui;
    @BindView(R.id.img_btn)
    ImageView mImgBtn;
    @BindView(R.id.img_closex)
    ImageView mImgClosex;
    /**
     * Never changed from 0, the value of Activity.RESULT_CANCELED, so every result sent back
     * carries that code and the amount travels only in the "money" extra.
     */
    private int resultCode = 0;
    private String mStoreId;
    /**
     * Null until the request succeeds; onClick checks it to decide whether to write the "0"
     * fallback result.
     */
    private Data<RandmosMoneyBean> mData;
    private boolean mReceiverRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_ggl);
        ButterKnife.bind(this);
        iniData();
    }

    @Override
    protected void onDestroy() {
        // The receiver unregisters itself after its first broadcast, and unregistering a receiver
        // that is not registered throws IllegalArgumentException, so the flag decides whether this
        // call is still needed.
        if (mReceiverRegistered) {
            unregisterReceiver(mBroadcastReceiver);
            mReceiverRegistered = false;
        }
        super.onDestroy();
    }

    private void iniData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("guaguaka");
        registerReceiver(mBroadcastReceiver, intentFilter);
        mReceiverRegistered = true;
        // Sent as is in the request; a caller that omits the "storeId" extra leaves this null.
        mStoreId = getIntent().getStringExtra("storeId");
        mImgBtn.setOnClickListener(this);
        mImgClosex.setOnClickListener(this);
    }

    // Fetches the coupon once the scratch card has been scratched; listens only for the first broadcast.
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("guaguaka".equals(action)) {
                // Swapping the close icon for the confirm button means that once the request is
                // under way the user leaves through img_btn, which keeps whatever result the
                // request sets.
                mImgClosex.setVisibility(View.GONE);
                mImgBtn.setVisibility(View.VISIBLE);
                requestNumber();
            }
            // Cleared before unregistering so that onDestroy does not try to unregister the same
            // receiver again.
            mReceiverRegistered = false;
            unregisterReceiver(this);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes without touching the result, so the amount set by handleSuccess is what the
            // caller receives, or no result at all if the request has not succeeded.
            case R.id.img_btn:
                finish();
                break;
            case R.id.img_closex:
                // The result is forced to "0" only while no response has arrived; after a success
                // the amount set in handleSuccess is kept.
                if(mData == null){
                    Intent intent = new Intent();
                    intent.putExtra("money", "0");
                    setResult(resultCode, intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    private void requestNumber() {
        StorePreferentialPayNumberIsRequest requestNumber = new StorePreferentialPayNumberIsRequest();
        requestNumber.setStore_id(mStoreId);
        requestNumber.setMember_id(Session.getsLoginBean().getMember_attr().getMember_id());
        Log.e("RandmosMoneyBean", requestNumber.toString());
        mCommonService.excute(requestNumber, new TypeToken<Data<RandmosMoneyBean>>() {
        }, new UICallbackListener<Data<RandmosMoneyBean>>(this) {
            @Override
            public void handleSuccess(Data<RandmosMoneyBean> data) {
                Log.e("RandmosMoneyBean", data.getData().toString());
                Log.e("RandmosMoneyBean", data.getGson().toString());
                mData = data;
                // For example, a randoms_money of 5 is shown as "5元优惠券".
                mTextLj.setText(mData.getData().getRandoms_money() + "元优惠券");
                Intent intent = new Intent();
                intent.putExtra("money", mData.getData().getRandoms_money());
                // The result is set as soon as the data arrives, so the amount reaches the caller
                // whichever button then finishes the activity.
                setResult(resultCode, intent);
            }

            @Override
            public void handleError(ErrorCode responseError) {
                // An error leaves mData null, so closing afterwards still returns "0".
                StorePreferentialPayShowActivity.this.defaultHandleError(responseError);
                Log.e("FavorableBean", responseError.toString());
            }
        });
    }

}
