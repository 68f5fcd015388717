/*
 * Shows a goods page from the points mall: a WebView loads the page URL with the session's client
 * id, token and version added, and a bottom bar lets the user pick a quantity and submit an
 * exchange. onCreateView inflates the layout, and initView sets up the WebView, which starts
 * loading, and then the bottom bar. Each onResume shows or hides the quantity and points views by
 * login state; when logged in, it requests the goods detail for mId. A successful reply fills the
 * bar, caps the quantity and may start an end-time countdown. setRefresh must be called before the
 * view is created to enable pull-to-refresh, and setActivity must be called for a refresh to
 * switch pages.
 */
package com.car.cjj.android.component.view.indicator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.AddSubtractView;
import com.car.cjj.android.component.view.CustomCountDownTimer;
import com.car.cjj.android.transport.http.model.request.integralmall.IntegralMallGoodsDetailReq;
import com.car.cjj.android.transport.http.model.response.integralmall.GoodsDetailBean;
import com.car.cjj.android.ui.base.CheJJBaseV4Fragment;
import com.car.cjj.android.ui.integralmall.IntegralExchangeActivity;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.car.cjj.android.ui.login.helper.LoginThemeHelper;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;

/**
 * 积分商城商品Tab-WebView
 */
public class TabWebViewWithBottomFragment extends CheJJBaseV4Fragment implements OnRefreshListener {

    /**
     * Path fragments, filled once in the static block below.
     */
    private static final ArrayList<String> mNeedTokenUrl;
    private WebView                 mWebView;
    /**
     * True from onCreateView until onDestroyView; getWebView returns null outside that window.
     */
    private boolean                 mIsWebViewAvailable;
    private ProgressBar             mProgressBar;
    private String                  mUrl;
    /**
     * Read only in onCreateView, so a later setRefresh has no effect until the view is created
     * again.
     */
    private boolean refreshing = false;
    private SwipeToLoadLayout mSwipeRefreshLayout;
    /**
     * Used only by onRefresh, which checks it for null; handleSuccess casts getActivity() instead.
     */
    private IntegralProductDetail2Activity mActivity;
    private TextView mTvLimitCount;
    private ViewGroup mVgSubmitLayout;
    /**
     * Stays null until the first successful detail reply; quantity increments and submit do
     * nothing while it is null.
     */
    private GoodsDetailBean mGoodsDetailBean;
    private TextView mTvMaxExchange;
    private TextView mTvType;
    private CustomCountDownTimer mTimer;
    private TextView mTvTotalPoints;
    private AddSubtractView mAddSubtractView;
    private String mId;

    /**
     * The url and id are stored both in fields and in the arguments Bundle, so a copy the
     * framework rebuilds with the no-arg constructor gets them back in onAttach.
     */
    public TabWebViewWithBottomFragment(String url, String id) {
        mUrl = url;
        mId = id;
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("id", id);
        setArguments(args);
    }

    /**
     * Used by the framework on recreation; the fields are filled from the arguments in onAttach.
     */
    public TabWebViewWithBottomFragment() {
    }

    static {
        mNeedTokenUrl = new ArrayList<String>();
        mNeedTokenUrl.add("openapi/carlife/nearbygas");
        mNeedTokenUrl.add("openapi/carlife/nearbypark");
        mNeedTokenUrl.add("openapi/carlife/nearbystore");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.activity_product_detail_webview_layout, container, false);
        mRootView.findViewById(R.id.top).setVisibility(View.GONE);//不要顶部栏
        mWebView = (WebView) mRootView.findViewById(R.id.swipe_target);
        mSwipeRefreshLayout = (SwipeToLoadLayout) mRootView.findViewById(R.id.awl_swplayout);
        if (refreshing) {
            mSwipeRefreshLayout.setRefreshEnabled(true);
            mSwipeRefreshLayout.setOnRefreshListener(this);
        } else {
            mSwipeRefreshLayout.setRefreshEnabled(false);
        }
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progress);
        mIsWebViewAvailable = true;
        // Must come after mWebView is found, because initWebView configures that view and loads
        // the URL.
        initView();
        return mRootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment the framework makes anew (rotation, process restore) takes its page and goods id back here.
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
            mId = getArguments().getString("id");
        }
    }

    public void setActivity(IntegralProductDetail2Activity activity) {
        mActivity = activity;
    }

    public void setRefresh(boolean isRefresh) {
        refreshing = isRefresh;
    }

    /**
     * Reloads nothing. The background step sleeps about one second, then, back on the main thread,
     * the spinner is stopped and the activity, if set, is asked to show page 0.
     */
    @Override
    public void onRefresh() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                mSwipeRefreshLayout.setRefreshing(false);
                if (mActivity != null) {
                    mActivity.changePage(0);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    // ignore
                }
                return null;
            }
        };

        task.execute();
    }

    @Override
    protected void initView() {
        initWebView();
        mVgSubmitLayout = (ViewGroup) mRootView.findViewById(R.id.integral_product_detail_item_submit);
        mTvLimitCount = (TextView) mRootView.findViewById(R.id.integral_product_detail_item_limit_count);
        mTvMaxExchange = (TextView) mRootView.findViewById(R.id.integral_product_detail_item_max_exchange);
        mTvType = (TextView) mRootView.findViewById(R.id.integral_product_detail_item_type);
        mTvTotalPoints = (TextView) mRootView.findViewById(R.id.integral_product_detail_item_total_points);
        mAddSubtractView = (AddSubtractView) mRootView.findViewById(R.id.integral_product_detail_cut_add_view);
        // Only increments are checked. With no detail loaded it returns false; otherwise it
        // returns pointIsEnough for the passed count and shows a toast when that fails. Decrements
        // always return true.
        mAddSubtractView.setClickable(false);
        mAddSubtractView.clearFocus();
        mAddSubtractView.setOnAddSubtractListener(new AddSubtractView.OnAddSubtractListener() {
            @Override
            public boolean onAddSubtract(boolean isAdd, int count) {
                boolean state = true;
                if (isAdd) {
                    if (mGoodsDetailBean == null) {
                        return false;
                    }
                    state = pointIsEnough(count);
                    if (!state) {
                        showMsgInfo("积分不足！");
                    }
                }
                return state;
            }
        });
        mVgSubmitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out, this sets the login helper flag and opens
                // IntegralExchangeActivity with no goods extras, skipping every check below.
                if (!Session.isLogin()) {
                    LoginThemeHelper.sJustCloseAfterLogin = true;
                    Intent it = new Intent(getActivity(), IntegralExchangeActivity.class);
                    startActivity(it);
                    return;
                }
                if (mGoodsDetailBean == null) {
                    return;
                }
                int selectNum = mAddSubtractView.getCount();
                // Compares against the label that disableSumbit writes, so the end state is read
                // from the UI rather than from the bean.
                if ("已结束".equals(mTvType.getText())) {
                    showMsgInfo("兑换已结束!");
                    return;
                }
                // This is a string check, so only the exact value "0" is stopped here.
                if ("0".equals(mGoodsDetailBean.getPgoods_storage())) {
                    showMsgInfo("剩余数量不足！");
                    return;
                }
                if (!pointIsEnough(selectNum)) {
                    showMsgInfo("积分不足！");
                    return;
                }
                // The exchange screen gets the whole detail bean and the chosen count.
                Intent it = new Intent(getActivity(), IntegralExchangeActivity.class);
                it.putExtra("data", mGoodsDetailBean);
                it.putExtra("select_num", selectNum);
                startActivity(it);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        // The check runs on every resume, so returning from login shows the controls and reloads
        // the detail; the detail reloads on each resume while the user is logged in.
        if (!Session.isLogin()) {
            mAddSubtractView.setVisibility(View.GONE);
            mTvTotalPoints.setVisibility(View.GONE);
        } else {
            mAddSubtractView.setVisibility(View.VISIBLE);
            mTvTotalPoints.setVisibility(View.VISIBLE);
            initData();
        }
    }

    /**
     * The price in points is checked first: if points times count is within member_points, the
     * result is true. Otherwise it is true only when pgoods_ifpay is "1" and pointnum times count
     * fits. For example, with points 500, pointnum 200, member 900 and count 2, 1000 exceeds 900,
     * so the result depends on ifpay; with "1", 400 ≤ 900 gives true. A non-numeric field throws
     * NumberFormatException, which is not caught here.
     */
    private boolean pointIsEnough(int add) {
        return (Integer.parseInt(mGoodsDetailBean.getPgoods_points()) * add) > Integer.parseInt(mGoodsDetailBean.getMember_points()) ?
                ("1".equals(mGoodsDetailBean.getPgoods_ifpay()) && (Integer.parseInt(mGoodsDetailBean.getPgoods_pointnum()) * add) <= Integer.parseInt(mGoodsDetailBean.getMember_points())) : true;
    }

    @Override
    protected void initData() {
        // The dialog is dismissed at the start of handleSuccess; the error path goes through
        // defaultHandleError.
        showingDialog();
        IntegralMallGoodsDetailReq request = new IntegralMallGoodsDetailReq();
        request.setGoods_id(mId);
        mCommonService.excute(request, new TypeToken<Data<GoodsDetailBean>>() {
        }, new UICallbackListener<Data<GoodsDetailBean>>(getActivity()) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<GoodsDetailBean> data) {
                dismissingDialog();
                if (data == null || data.getData() == null) {
                    return;
                }
                GoodsDetailBean detail = data.getData();
                mGoodsDetailBean = detail;
                ((IntegralProductDetail2Activity) getActivity()).setTitle(detail.getPgoods_name());
                mTvLimitCount.setText("剩余数量：" + detail.getPgoods_storage());
                mTvTotalPoints.setText("剩余积分：" + detail.getMember_points());
                // maxnum stays 0 if storage is not a number; in that case no max is set and the
                // bar is disabled further down.
                Integer maxnum = 0;
                try {
                    maxnum = Integer.valueOf(detail.getPgoods_storage());
                    mAddSubtractView.setMaxValue(maxnum);
                } catch (Exception e) {
                }
                if (detail.isLimitNum()) {
                    mTvMaxExchange.setVisibility(View.VISIBLE);
                    mTvMaxExchange.setText("此礼品每单限兑" + detail.getPgoods_limitnum() + "个");
                    // The cap is the smaller of storage and the per-order limit: storage 5 with
                    // limit 3 gives 3, and storage 2 with limit 3 gives 2. A non-numeric limit
                    // throws here.
                    mAddSubtractView.setMaxValue(Math.min(maxnum, Integer.valueOf(detail.getPgoods_limitnum())));
                } else {
                    mTvMaxExchange.setVisibility(View.GONE);
                }
                if (detail.isLimitTime()) {
                    countDownTimer();
                }
                // Zero or unparsable storage marks the goods as ended.
                if (maxnum > 0) {
                    // keep the per-order limit set above
                    if (!detail.isLimitNum()) {
                        mAddSubtractView.setMaxValue(maxnum);
                    }
                } else {
                    disableSumbit("已结束");
                }
            }
        });
    }

    /**
     * Any earlier timer is stopped first, because each resume can reload the detail and would
     * otherwise start another timer. The end time is parsed as a long and passed to the timer as
     * given. When the timer finishes, the bar is disabled with the same label that submit checks.
     */
    private void countDownTimer() {
        if (mTimer != null) {
            mTimer.stop();
        }
        mTimer = new CustomCountDownTimer(Long.parseLong(mGoodsDetailBean.getPgoods_endtime())) {
            @Override
            public void onTick(String time) {
                String[] times = time.split(":");
            }

            @Override
            public void onFinish() {
                disableSumbit("已结束");
            }
        };
        mTimer.start();
    }

    /**
     * Disables the view, sets the label, greys the background and drops the click listener;
     * nothing in this class turns the bar back on.
     */
    private void disableSumbit(String msg) {
        mVgSubmitLayout.setEnabled(false);
        mTvType.setText(msg);
        mVgSubmitLayout.setBackgroundColor(Color.parseColor("#cdcccc"));
        mVgSubmitLayout.setOnClickListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass call, so getWebView returns null once view teardown
        // begins.
        mIsWebViewAvailable = false;
        // Stops the countdown so onFinish cannot touch views that are being torn down.
        if (mTimer != null) {
            mTimer.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed here, after onDestroyView, and then the field is cleared.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    public WebView getWebView() {
        return mIsWebViewAvailable ? mWebView : null;
    }

    @SuppressLint("NewApi")
    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!overrideUrlLoading(view, url) && null != url) {

                    if (url.startsWith(WebView.SCHEME_TEL)) {
                        call(url);
                    } else if (url.startsWith("baidumap://")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.showToast(getActivity(), "请安装百度地图App后重试");
                        }
                    } else {
                        mWebView.loadUrl(url);
                    }
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hidden at 100; the bar shows again when the next load reports lower progress.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == mProgressBar.getVisibility()) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowContentAccess(true);
        // JavaScript is on, but pages loaded from file URLs are blocked from reaching other files
        // or origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The load is started last, so the first page already goes through the clients and
        // settings above.
        setUrl(mUrl);
    }

    /**
     * Hook for subclasses; returning true stops the default handling in shouldOverrideUrlLoading.
     */
    protected boolean overrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * ACTION_CALL needs the call-phone permission; any exception, including a missing permission,
     * is swallowed, so the tap then does nothing.
     */
    private void call(String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri.trim()));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Parameters are joined with "&", so subUrl must already have a query string: "p?a=1" becomes
     * "p?a=1&client_id=…&token=…&ver=…". A null session value is written as the text "null".
     */
    private String fullUrl(String subUrl) {
        return subUrl + "&client_id=" + Session.getClientId() + "&token=" + Session.getToken() + "&ver=" + Session.getVer();
    }

    /**
     * mWebView must already exist, so this works only after onCreateView has run.
     */
    public void setUrl(String url) {
        mWebView.loadUrl(fullUrl(url));
    }

}
