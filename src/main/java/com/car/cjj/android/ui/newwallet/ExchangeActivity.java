/*
 * Lets the user redeem a red-packet code. init can prefill the code field from a wallet bean
 * passed as the "data" extra; it also tints the submit button and registers a callback on
 * WalletService. onClick checks the field and sends an ExchangeRequest tagged with
 * EXCHANGE_INTEGRAL_CODE. The callback reads the string result code from the reply and closes the
 * screen only when it is "4003"; any other code shows a failure toast.
 */
package com.car.cjj.android.ui.newwallet;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.service.WalletService;
import com.car.cjj.android.transport.http.model.request.wallet.ExchangeRequest;
import com.car.cjj.android.transport.http.model.response.wallet.MyWalletBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

/***
 * 兑换红包界面
 * <p>
 * ExchangeActivity
 */
public class ExchangeActivity<T> extends CheJJBaseActivity {

    /**
     * Holds the code to redeem, prefilled from mWalletBean's hb_id when a bean was passed in.
     */
    private EditText mEt;
    private MyWalletBean.SubWalletBean mWalletBean;
    private WalletService mService;
    private ExchangeRequest mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchange_layout);
        init();

    }

    @SuppressLint("NewApi")
    private void init() {
        // Null when the screen opens without a "data" extra, in which case the field starts empty.
        mWalletBean = (MyWalletBean.SubWalletBean) getIntent().getSerializableExtra("data");
        mEt = (EditText) findViewById(R.id.exchange_et);
        if (mWalletBean != null) {
            setTextVal(R.id.exchange_et, mWalletBean.getHb_id());
        }
        TextView tv = (TextView) findViewById(R.id.exchange_submit_tv);
        // The cast requires the button's background to be a GradientDrawable; its colour is
        // changed before it is set back on the view.
        GradientDrawable gd = (GradientDrawable) tv.getBackground();
        gd.setColor(Color.parseColor("#57a1e6"));
        tv.setBackground(gd);
        // Clicks are handled by this activity's onClick below.
        tv.setOnClickListener(this);

        mService = (WalletService) ServiceManager.getInstance().getService(WalletService.class);
        // Registered once in init, before any request can be sent from onClick, so every reply
        // reaches this listener.
        mService.setmCallBackListener(new UICallbackListener(this) {

            @Override
            public void handleError(ErrorCode arg0) {
                defaultHandleError(arg0);

            }

            @Override
            public void handleSuccess(Object arg0) {
                Message msg = (Message) arg0;
                switch (msg.what) {
                    case WalletService.EXCHANGE_INTEGRAL_CODE: //兑换
                        Data<String> data = (Data<String>) msg.obj;
                        String resultCode = data.getData();
                        // Only the exact result "4003" counts as success; any other value leaves
                        // the screen open for another try.
                        if (resultCode.equals("4003")) {
                            ToastUtil.showToast(getBaseContext(), "兑换成功！");
                            finish();
                        } else {
                            ToastUtil.showToast(getBaseContext(), "兑换失败！");
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchange_submit_tv:
                // Empty or whitespace-only input is rejected; otherwise the text is sent as typed,
                // without trimming.
                if (TextUtils.isEmpty(mEt.getText().toString().trim())) {
                    ToastUtil.showToast(getBaseContext(), "请输入兑换码");
                } else {
                    mRequest = new ExchangeRequest();
                    mRequest.setHongbao_code(mEt.getText().toString());
                    TypeToken<Data<String>> token = new TypeToken<Data<String>>() {
                    };
                    // The request code passed here is the value handleSuccess switches on to
                    // recognise the reply.
                    mService.getWalletBody(mRequest, token, WalletService.EXCHANGE_INTEGRAL_CODE, this);

                }
                break;
        }
    }

}
