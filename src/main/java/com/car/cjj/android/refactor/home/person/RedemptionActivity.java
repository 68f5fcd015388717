/*
 * Lets the user type a redemption code and submit it to the server, and shows an advertisement
 * image fetched when the screen opens. onCreate binds the views and then calls initView. initView
 * wires the title bar, the submit button and a text watcher that enables or greys out the button
 * as the input fills or empties. initData then requests the ad. Tapping the button runs checkCode,
 * which sends the code and hands the reply to checkSuccess (opens the card voucher screen) or
 * checkFail (shows an error); both close the loading indicator that checkCode opened.
 */
package com.car.cjj.android.refactor.home.person;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.refactor.wallet.CardVoucherActivity;
import com.car.cjj.android.transport.http.model.request.base.BaseRequest;
import com.car.cjj.android.transport.http.model.response.home.ads.AdCreativeModel;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * 兑换码
 */
public class RedemptionActivity extends CheJJBaseActivity {

    @BindView(R.id.layout_redemption_txt_input)
    EditText txtInput;
    @BindView(R.id.layout_redemption_txt_btn)
    TextView txtBtn;
    /**
     * Kept non-clickable by initView and made clickable only once an ad has loaded and a listener
     * opening its link is attached.
     */
    @BindView(R.id.layout_redemption_img_ad)
    ImageView imgAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redemption);
        // Binding must come before initView, which uses txtInput and imgAd.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // The reply is parsed as Data<AdCreativeModel>; handleError does nothing, so a failed
        // request just leaves the image as laid out.
        mCommonService.excute(new GetAdRequest(), new TypeToken<Data<AdCreativeModel>>() {
        }, new UICallbackListener<Data<AdCreativeModel>>(this) {
            @Override
            public void handleSuccess(Data<AdCreativeModel> baseData) {
                if (baseData != null && baseData.getData() != null) {
                    // Any exception while loading the image or attaching the listener is swallowed
                    // without a message.
                    try {
                        Picasso.with(RedemptionActivity.this)
                                .load(baseData.getData().getImage())
                                .error(R.drawable.ic_launcher).into(imgAd);
                        imgAd.setClickable(true);
                        // The link fields are read from baseData at tap time and passed to
                        // ParseActivity to build the intent.
                        imgAd.setOnClickListener(v -> {
                            startActivity(ParseActivity.getIntent(RedemptionActivity.this, baseData.getData().getLink_app(), baseData.getData().getLink_web(), baseData.getData().getAuth_before()));
                        });
                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void handleError(ErrorCode errorCode) {

            }
        });
    }

    private void initView() {
        ((TextView) findViewById(R.id.top_txt_title)).setText("兑换码");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        // The back button and the submit button both go to onClick in this activity.
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.layout_redemption_txt_btn).setOnClickListener(this);
        imgAd.setClickable(false);
        txtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text enables and highlights the submit button; deleting every
                // character disables and greys it again.
                if (editable != null && editable.length() > 0) {
                    requestFocus();
                } else {
                    clearFocus();
                }
            }
        });
    }

    /**
     * A null or empty message falls back to the default error text, as in the checkFail("") calls
     * for replies that cannot be read.
     */
    private void checkFail(String msg) {
        dismissLoading();
        showMsgInfo(TextUtils.isEmpty(msg) ? "兑换码错误" : msg);
    }

    /**
     * Loading is closed before the message shows and the voucher screen opens.
     */
    private void checkSuccess() {
        dismissLoading();
        showMsgInfo("兑换码成功");
        toActivity(CardVoucherActivity.class);
    }

    private void checkCode() {
        String code = txtInput.getText().toString();
        // This check is still needed because setOnClickListener in initView makes the button
        // clickable before any text change has run the watcher.
        if (TextUtils.isEmpty(code)) {
            showMsgInfo("请输入兑换码");
            clearFocus();
        } else {
            showLoading();
            mCommonService.excute(new CheckCodeRequest(code), new TypeToken<BaseData>() {
            }, new UICallbackListener<BaseData>(this) {
                @Override
                public void handleSuccess(BaseData data) {
                    try {
                        // Success needs the raw reply text to be a JSON object whose data value
                        // reads as "true": {"data":"true"} succeeds and {"data":"false"} fails. A
                        // reply with no data key throws JSONException, which the catch turns into
                        // the default error.
                        if (data != null && data.getGson() != null && data.getGson().length() > 0 && "true".equals(new JSONObject(data.getGson()).getString("data"))) {
                            checkSuccess();
                        } else {
                            checkFail("");
                        }
                    } catch (Exception e) {
                        checkFail("");
                    }
                }

                @Override
                public void handleError(ErrorCode errorCode) {
                    // Shows the note carried by the error code, or the default text when that note
                    // is empty.
                    checkFail(errorCode.getNote());
                }
            });
        }
    }

    /**
     * Despite the name, this only makes the button clickable and swaps its background; it does not
     * touch keyboard focus.
     */
    private void requestFocus() {
        txtBtn.setClickable(true);
        txtBtn.setBackgroundResource(R.drawable.bd_for_redemption_btn_focus);
    }

    private void clearFocus() {
        txtBtn.setClickable(false);
        txtBtn.setBackgroundResource(R.drawable.bd_for_redemption_btn_normal);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.layout_redemption_txt_btn:
                checkCode();
                break;
            default:
                break;
        }
    }

    /**
     * Carries the typed code in cdkey_code, which is set only by the one-argument constructor or
     * by the setter.
     */
    class CheckCodeRequest extends BaseRequest {
        public CheckCodeRequest(String code) {
            cdkey_code = code;
        }

        private String cdkey_code;

        @Override
        public String getSubUrl() {
            return "hongbao/check_cdkey";
        }


        public CheckCodeRequest() {
        }

        public String getCdkey_code() {
            return cdkey_code;
        }

        public void setCdkey_code(String cdkey_code) {
            this.cdkey_code = cdkey_code;
        }
    }

    /**
     * Has no fields; only its sub-URL tells it apart from CheckCodeRequest.
     */
    class GetAdRequest extends BaseRequest {
        @Override
        public String getSubUrl() {
            return "hongbao/getCoupon";
        }


    }
}
