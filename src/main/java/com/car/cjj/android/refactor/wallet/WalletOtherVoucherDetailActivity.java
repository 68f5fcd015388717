/*
 * Shows the detail of a third-party voucher, fetched by the "id" extra, and on request opens its
 * redemption link in a web view. onCreate binds the views, wires the clicks and starts the detail
 * request; a successful response fills in the price, name and description and may already supply
 * the link. If the next button is tapped before the link is known, a second request fetches it and
 * then opens the web view. Each click is reported to an analytics aspect after it is handled.
 */
package com.car.cjj.android.refactor.wallet;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.refactor.wallet.entity.OtherVoucher;
import com.car.cjj.android.refactor.wallet.request.GetUrlRequest;
import com.car.cjj.android.refactor.wallet.request.OtherVoucherRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * # 我的>钱包> 第三方券>兑换券
 */
public class WalletOtherVoucherDetailActivity extends CheJJBaseActivity {

    // AspectJ 连接点信息：onClick
    private static JoinPoint.StaticPart ajc$tjp_0;

    @BindView(R.id.layout_wallet_other_voucher_detail_txt_describe_top)
    TextView txtDescribeTop;
    @BindView(R.id.layout_wallet_other_voucher_detail_txt_describe_bottom)
    TextView txtDescribeBottom;
    @BindView(R.id.layout_wallet_other_voucher_detail_txt_describe_detail)
    TextView txtDescribeDetail;

    /**
     * Both start empty. id comes from the intent, and url comes from the detail response or from
     * GetUrlRequest; an empty url means the link is not known yet.
     */
    private String id = "", url = "";

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("WalletOtherVoucherDetailActivity.java", WalletOtherVoucherDetailActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.car.cjj.android.refactor.wallet.WalletOtherVoucherDetailActivity", "android.view.View", "v", "",
                        "void"), 99);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallet_other_voucher_detail);

        ButterKnife.bind(this);

        // Stored for getUrl; initData reads the same extra again.
        id = getIntent().getStringExtra("id");

        // Views are set up before data, so the callbacks have bound text views to fill.
        initView();

        initData();
    }

    private void initView() {

        ((TextView) findViewById(R.id.top_txt_title)).setText("我的第三方券");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        // The activity itself handles both the back button and the next button.
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.layout_wallet_other_voucher_detail_txt_next).setOnClickListener(this);
    }

    private void initData() {

        String id = getIntent().getStringExtra("id");
        // A missing or empty id shows an error instead of sending a request.
        if (TextUtils.isEmpty(id)) {
            showMsgInfo("获取数据失败！");
        } else {
            showLoading();
            OtherVoucherRequest request = new OtherVoucherRequest(id);
            // The anonymous TypeToken subclass keeps the generic type Data<OtherVoucher>, so the
            // response can be parsed into it.
            mCommonService.excute(request, new TypeToken<Data<OtherVoucher>>() {
                    },
                    new UICallbackListener<Data<OtherVoucher>>(this) {
                        @Override
                        public void handleSuccess(Data<OtherVoucher> data) {
                            dismissingDialog();
                            // A success callback with no payload is reported the same way as a
                            // failure.
                            if (data == null || data.getData() == null) {
                                showMsgInfo("获取数据失败！");
                                return;
                            }
                            updateView(data.getData());

                        }

                        @Override
                        public void handleError(ErrorCode errorCode) {
                            dismissingDialog();
                            showMsgInfo("获取数据失败！");
                        }
                    });
        }
    }

    private void updateView(OtherVoucher voucher) {
        // The link may already arrive with the detail; if it is empty, tapping next fetches it.
        url = voucher.getTcu_result();
        String money = "¥ " + voucher.getTcu_price();
        SpannableString topSS = new SpannableString(money);
        // Both spans start at index 1, so the currency sign keeps the view's own size while the
        // space and digits are 30dip and bold; for example, "¥ 50" is styled from index 1 to 4.
        topSS.setSpan(new AbsoluteSizeSpan(30, true), 1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        topSS.setSpan(new StyleSpan(Typeface.BOLD), 1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtDescribeTop.setText(topSS);
        txtDescribeBottom.setText(voucher.getTc_name());
        txtDescribeDetail.setText(voucher.getTc_desc());
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                switch (v.getId()) {
                    case R.id.top_img_back:
                        finish();
                        break;
                    case R.id.layout_wallet_other_voucher_detail_txt_next:
                        // A known link opens directly; otherwise it is fetched first, and the web
                        // view opens from the callback.
                        if (!TextUtils.isEmpty(url)) {
                            goToResult();
                        } else {
                            getUrl();
                        }
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private void goToResult() {
        // Checked again because the getUrl callback calls this even when no link was found.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, CheJJWebViewActivity.class);
            intent.putExtra("web_title", "我的兑换码");
            intent.putExtra("no_params", true);
            intent.putExtra("no_filter", true);
            // CheJJWebViewActivity reads these extras; the exact link goes in full_web_url.
            intent.putExtra("full_web_url", url);
            startActivity(intent);
        }
    }


    private void getUrl() {
        showLoading();
        mCommonService.excute(new GetUrlRequest(id), new TypeToken<BaseData>() {
                },
                new UICallbackListener<BaseData>(this) {
                    @Override
                    public void handleSuccess(BaseData data) {
                        dismissLoading();
                        try {
                            if (data != null && data.getGson() != null) {
                                // Reads data.url from the raw JSON and keeps it in url, so later
                                // taps skip the request.
                                JSONObject object = new JSONObject(data.getGson());
                                url = object.getJSONObject("data").getString("url");
                            }
                            // Reached even when no JSON was present, in which case nothing opens
                            // because url is still empty; a parse error skips it silently.
                            goToResult();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void handleError(ErrorCode errorCode) {
                        // On error only the loading dialog closes; url stays empty, so the next
                        // tap sends the request again.
                        dismissLoading();
                    }
                });

    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
