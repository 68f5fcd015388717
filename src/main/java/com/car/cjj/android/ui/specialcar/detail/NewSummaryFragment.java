/*
 * Loads one special-car goods item and shows it, then runs its sign-up flow. initData reads
 * goods_id from the host activity's intent and requests the detail through CarPrivilegeService.
 * The callback fills the header views and banner, and pushes title, submit text, submit listener,
 * explanation HTML and share data into NewParameterCarActivity. The submit button's
 * LookCarListener checks login and storage permission, then opens a sign-up dialog whose submit
 * runs query. On success it either opens NewSummaryPayActivity, when goods_deposit_pay is "1", or
 * posts the sign-up through submit. mDataBean and mBean both hold the loaded bean and must be set
 * before any of that runs.
 */
package com.car.cjj.android.ui.specialcar.detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.DialogUtil;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.TimeDownButton;
import com.car.cjj.android.component.view.cyclepager.CycleViewPager;
import com.car.cjj.android.service.CarPrivilegeService;
import com.car.cjj.android.transport.http.model.request.privilege.CarPrivilegeCarCheckIfSignUpReq;
import com.car.cjj.android.transport.http.model.request.privilege.CarPrivilegeListDetailReq;
import com.car.cjj.android.transport.http.model.request.privilege.CarPrivilegeSignUpReqNew;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.privilege.CarPrivilegeCarDetailBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.base.CheJJBaseV4Fragment;
import com.car.cjj.android.ui.login.LoginBySmsActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.List;

/**
 * Turns off lint's API-level check for the whole class; View.setBackground in doClick needs API 16
 * and is one call this covers.
 */
@SuppressLint("NewApi")
public class NewSummaryFragment extends CheJJBaseV4Fragment implements
        View.OnClickListener, OnLoadMoreListener {

    /**
     * Set in onCreateView; initView finds every view through it, so it only works after
     * onCreateView has run.
     */
    private View mRootView;

    private TextView mName;
    private TextView mPrice;
    private TextView mSellPrice;
    private TextView mCity;
    private CycleViewPager mCycleViewPager;
    /**
     * Set from each detail response, even when that data is null; the sign-up requests in doClick
     * read goods_id, store_id and goods_brand from it.
     */
    private CarPrivilegeCarDetailBean mDataBean;
    private CarPrivilegeService mService;
    private TextView mTextcx;
    private TextView mTextdj;
    private TextView mTextxl;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * Set in onAttach; the share, submit-button and page-switch calls all go through it.
     */
    private NewParameterCarActivity mActivity;
    private LinearLayout mLinearLayoutdj;
    private LinearLayout mLinearLayoutcx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.new_car_parameter_layout, container,
                false);
        return mRootView;
    }

    @Override
    protected void initView() {
        super.initView();
        mService = ServiceManager.getInstance().getService(
                CarPrivilegeService.class);
        mName = (TextView) mRootView.findViewById(R.id.car_parameter_left_tv1);
        mPrice = (TextView) mRootView.findViewById(R.id.car_parameter_left_tv2);
        // setFlags replaces the whole paint flag set, so after this the guide-price text has only
        // strike-through set.
        mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mSellPrice = (TextView) mRootView.findViewById(R.id.car_parameter_left_tv3);
        mCity = (TextView) mRootView.findViewById(R.id.car_parameter_left_tv5);
        // The banner is a framework fragment in the host activity's layout, found through
        // getFragmentManager rather than this fragment's views; if it is absent this is null and
        // bindBrand throws on the first load.
        mCycleViewPager = (CycleViewPager) getActivity()
                .getFragmentManager().findFragmentById(
                        R.id.car_business_home_group_buy_banner);
        mSwipeToLoadLayout = (SwipeToLoadLayout) mRootView.findViewById(R.id.car_business_home_group_buy_swipelayout);
        // A load-more swipe at the bottom of this layout calls onLoadMore, which switches the host
        // to another page.
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        mTextcx = (TextView) mRootView.findViewById(R.id.text_cx);
        mTextdj = (TextView) mRootView.findViewById(R.id.text_dj);
        mTextxl = (TextView) mRootView.findViewById(R.id.text_xl);

        mLinearLayoutdj = (LinearLayout) mRootView.findViewById(R.id.linearlayout_dj);
        mLinearLayoutcx = (LinearLayout) mRootView.findViewById(R.id.linearlayout_cx);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a NewParameterCarActivity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (NewParameterCarActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hands the banner the image URL list from the detail bean and starts auto-cycling; it runs
     * once for each successful detail load.
     */
    private void bindBrand(List<String> list) {
        mCycleViewPager.setData(list);
        mCycleViewPager.startCycle();
    }

    @Override
    protected void initData() {
        super.initData();
        CarPrivilegeListDetailReq req = new CarPrivilegeListDetailReq();
        // A missing "goods_id" extra gives null, which is still sent as the request id.
        goods_id = getActivity().getIntent().getStringExtra("goods_id");
        req.setId(goods_id);
        TypeToken<Data<CarPrivilegeCarDetailBean>> token = new TypeToken<Data<CarPrivilegeCarDetailBean>>() {
        };
        // The code passed here comes back as msg.what, and only its case below handles it. Change both
        // together.
        mService.getPrivilegeBody(req, token, CarPrivilegeService.GET_PRIVILEGE_DETAIL_CODE, getActivity());
        // Spinner shown for the request; handleSuccess dismisses it before parsing, and errors go
        // to defaultHandleError.
        showingDialog(null);
        mService.setmCallBackListener(new UICallbackListener<Object>(
                getActivity()) {

            @Override
            public void handleError(ErrorCode errorcode) {
                defaultHandleError(errorcode);
            }

            @Override
            public void handleSuccess(Object arg0) {
                dismissingDialog();
                // The service delivers a Message; its what field picks the case, and any other
                // code falls out of the switch untouched.
                Message msg = (Message) arg0;
                switch (msg.what) {
                case CarPrivilegeService.GET_PRIVILEGE_DETAIL_CODE:
                    try {
                        Data<CarPrivilegeCarDetailBean> d = (Data<CarPrivilegeCarDetailBean>) msg.obj;
                        // The raw JSON reply is written to the log at error level on every load.
                        Log.e("CarPrivilegeCar", d.getGson());

                        mDataBean = d.getData();
                        if (mDataBean != null) {
                            // mBean is the alias that query, startPay and submit read; both fields
                            // point at the same object.
                            mBean = mDataBean;

                            List<String> goods_image_more = mBean
                                    .getGoods_image_more();
                            bindBrand(goods_image_more);
                            ((NewParameterCarActivity) getActivity())
                                    .setTitle(mBean.getGoods_name());
                            // Each figure is wrapped whole, from 0 to its length, in a
                            // ShuoMClickableSpan so the deposit and stock numbers draw in red
                            // inside the sentences built below.
                            SpannableString spannableString = new SpannableString(
                                    mBean.getGoods_deposit());
                            SpannableString spannableString2 = new SpannableString(
                                    mBean.getSpec_goods_storage());
                            ClickableSpan clickableSpan = new ShuoMClickableSpan(
                                    mBean.getGoods_deposit(), getActivity());
                            ClickableSpan clickableSpan2 = new ShuoMClickableSpan(
                                    mBean.getSpec_goods_storage(), getActivity());
                            spannableString.setSpan(clickableSpan, 0,
                                    spannableString.length(),
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannableString2.setSpan(clickableSpan2, 0,
                                    spannableString2.length(),
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            // With deposit payment "1", the deposit row stays visible and the
                            // promotion row shows the discount note or is hidden when the note is
                            // null or empty. Otherwise the deposit row is hidden, though its text
                            // is still filled.
                            if ("1".equals(mBean.getGoods_deposit_pay())) {
                                mTextdj.setText("在线支付");
                                mTextdj.append(spannableString);
                                mTextdj.append("元,锁定限量优惠");
                                mTextxl.setText("当前库存");
                                mTextxl.append(spannableString2);
                                mTextxl.append("辆");
                                if (mBean.getGoods_discount_note() == null
                                        || mBean.getGoods_discount_note().isEmpty()) {
                                    mLinearLayoutcx.setVisibility(View.GONE);
                                } else {
                                    // append keeps whatever text the layout already gave text_cx
                                    // and adds the note parsed as HTML after it.
                                    mTextcx.append(Html.fromHtml(mBean
                                            .getGoods_discount_note()));
                                }
                            } else {
                                mLinearLayoutdj.setVisibility(View.GONE);
                                mTextdj.setText("在线支付");
                                mTextdj.append(spannableString);
                                mTextdj.append("元,锁定限量优惠");
                                mTextxl.setText("当前库存");
                                mTextxl.append(spannableString2);
                                mTextxl.append("辆");
                            }
                            mName.setText(mBean.getGoods_name());
                            // Prices arrive as plain-number strings and are shown in units of
                            // 10,000 with two decimals: "158800" / 10000 gives 15.88. A
                            // non-numeric string throws here, the outer catch swallows it, and the
                            // views below are left unset.
                            mPrice.setText("厂商指导价："
                                    + "¥"
                                    + String.format("%.2f",
                                            Float.parseFloat(mBean.getGoods_price())
                                                    / 10000) + "万");
                            // The host supplies markup to wrap around the sale price, so its
                            // styling comes from NewParameterCarActivity, not from this fragment.
                            String start = ((NewParameterCarActivity) getActivity())
                                    .getHtmlStart(null);
                            String end = ((NewParameterCarActivity) getActivity())
                                    .getHtmlEnd();
                            mSellPrice.setText(Html.fromHtml(start
                                    + "¥"
                                    + String.format("%.2f", Float.parseFloat(mBean
                                            .getGoods_store_price()) / 10000)
                                    + "万" + end));
                            mCity.setText("提车城市：" + mBean.getGoods_area());

                            // The submit label follows the same deposit flag that query later uses
                            // to choose between payment and plain sign-up.
                            if ("1".equals(mBean.getGoods_deposit_pay())) {
                                mActivity.setSubmitText("预约看车 在线支付");
                            } else {
                                mActivity.setSubmitText("预约看车");
                            }

                            // A new listener is installed on each load; it reads mBean when
                            // tapped, so it always acts on the latest detail.
                            mActivity
                                    .setSubmitListener(new LookCarListener());

                            ((NewParameterCarActivity) getActivity())
                                    .setExplainHtmlBody(mBean.getGoods_body());
                            // 分享
                            try {
                                // Share data uses the sale price in the same units-of-10,000 form,
                                // and a link built from goods_id and store_id. Any failure here
                                // shows a format-error toast but keeps the views already filled
                                // above.
                                mActivity
                                        .setPrice(String.format(
                                                "%.2f",
                                                Float.parseFloat(mBean
                                                        .getGoods_store_price()) / 10000));
                                mActivity.setUrl("https://www.carshop.example/goods-" + mBean.getGoods_id() + "-" + mBean.getStore_id() + ".html");
                                mActivity.setTitleForShare(mBean.getGoods_name());
                                // The first banner image becomes the share image only when the
                                // list is non-empty; a null list throws and lands in the catch
                                // below.
                                if (mBean.getGoods_image_more().size() > 0) {
                                    mActivity.setImage(mBean.getGoods_image_more().get(0));
                                }
                            } catch (Exception e) {
                                ToastUtil.showToast(getActivity(),"数据格式错误！");
                            }
                        }
                        // Both paths end the callback here; an exception anywhere above in this
                        // case is caught and dropped, and the progress dialog was already
                        // dismissed at the top.
                        return;
                    }catch (Exception e){

                    }
                    return;
                }
            }
        });
    }

    /**
     * Read from the intent in initData and used only as the detail request id.
     */
    private String goods_id;
    private CarPrivilegeCarDetailBean mBean;
    /**
     * Per fragment instance and never reset, so after the first request a false rationale means
     * the user chose not to be asked again.
     */
    private boolean storagePermissionRequested = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Runs when the host's submit button is tapped. Logged-out users go to SMS login; logged-in
     * users on Android 6.0 or later need storage permission first, and everyone else goes straight
     * to doClick.
     */
    class LookCarListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (Session.isLogin()) {
                // Below Android 6.0 permissions are granted at install, so the check is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (!HelperFromZhl.checkPermission(mActivity,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // The storage permission is needed before the form opens. Before the first
                        // request, the platform returns false here, so the flag makes the first tap
                        // ask for it. Granting the permission does not
                        // reopen the form; the user taps again.
                        if (!storagePermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(
                                mActivity,
                                Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            storagePermissionRequested = true;
                            // Request code 100 is the one the permission result comes back with to
                            // the host activity.
                            ActivityCompat
                                    .requestPermissions(
                                            mActivity,
                                            new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
                                            100);
                        } else {

                            // Reached when the flag is already set and the platform will no longer
                            // show its prompt, so the app's own dialog explains the storage
                            // permission.
                            HelperFromZhl.showPermissionDialog(getActivity(),
                                    "读写手机存储权限");
                        }
                    } else {
                        doClick();
                    }
                } else {
                    doClick();
                }
            } else {
                // "return" set to true is passed to the login screen, and REORDER_TO_FRONT brings
                // an existing login activity forward instead of stacking a new one.
                Intent intent = new Intent(mWeakActivity.get(),
                        LoginBySmsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("return", true);
                getActivity().startActivity(intent);
            }
        }

        /**
         * Builds and shows the sign-up form dialog and wires its controls; the submit handler
         * validates the fields, builds both requests and hands them to query.
         */
        private void doClick() {
            final Dialog dialog = DialogUtil.popupDialogWithLayout(
                    getActivity(), R.layout.dialog_thhc_baoming_layout_new,
                    null);
            // doClick runs only for logged-in users, so on this path the code row is hidden, and
            // the submit check below then skips the verification-code rules.
            dialog.findViewById(R.id.thhc_baoming_need_verify_code_layout)
                    .setVisibility(Session.isLogin() ? View.GONE : View.VISIBLE);
            dialog.findViewById(R.id.btn_send_verify_code).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String mobile = ((EditText) dialog
                                    .findViewById(R.id.thhc_baoming_need_phone_et))
                                    .getText().toString().trim();
                            // The mobile number is read when the button is tapped, not when the
                            // dialog opens. The tapped view is cast to TimeDownButton, so the
                            // layout's send button must be that type.
                            mActivity.sendVerifyCode(mobile, "7",
                                    (TimeDownButton) v);
                        }
                    });
            // The button's background must be a GradientDrawable in the layout, or this cast
            // throws.
            GradientDrawable gd = (GradientDrawable) dialog.findViewById(
                    R.id.thhc_baoming_submit_btn).getBackground();
            gd.setColor(Color.parseColor("#57a1e6"));
            dialog.findViewById(R.id.thhc_baoming_close_iv)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            ((TextView) dialog.findViewById(R.id.thhc_baoming_need_phone_et))
                    .setText(Session.getsLoginBean().getMember_attr()
                            .getMember_mobile());
            ((TextView) dialog.findViewById(R.id.thhc_baoming_need_name_et))
                    .setText(Session.getsLoginBean().getMember_attr()
                            .getMember_truename());
            dialog.findViewById(R.id.thhc_baoming_submit_btn).setBackground(gd);
            dialog.findViewById(R.id.thhc_baoming_need_area_et)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The area wheel writes its choice into the tapped TextView; the city
                            // code sent later is read from that view's tag.
                            DialogUtil.popupAreaWheelViewDialog(getActivity(),
                                    (TextView) v);
                        }
                    });
            dialog.findViewById(R.id.thhc_baoming_submit_btn)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name = ((EditText) dialog
                                    .findViewById(R.id.thhc_baoming_need_name_et))
                                    .getText().toString().trim();
                            final String phone = ((EditText) dialog
                                    .findViewById(R.id.thhc_baoming_need_phone_et))
                                    .getText().toString().trim();
                            String city = ((TextView) dialog
                                    .findViewById(R.id.thhc_baoming_need_area_et))
                                    .getText().toString().trim();
                            String verifyCode = ((TextView) dialog
                                    .findViewById(R.id.thhc_baoming_need_verify_code_et))
                                    .getText().toString().trim();
                            // Checks run in order and stop at the first failure: required fields,
                            // then phone format, then the code rules only when the code row is
                            // visible.
                            if (TextUtils.isEmpty(name)
                                    || TextUtils.isEmpty(phone)
                                    || TextUtils.isEmpty(city)) {
                                ToastUtil.showToast(getActivity(), "请填写完整信息");
                                return;
                            }
                            if (!StringUtils.isPhoneNumber(phone)) {
                                ToastUtil.showToast(getActivity(), "手机号格式错误");
                                return;
                            }
                            if (dialog.findViewById(
                                    R.id.thhc_baoming_need_verify_code_layout)
                                    .getVisibility() == View.VISIBLE) {
                                if (TextUtils.isEmpty(verifyCode)) {
                                    showMsgInfo("请输入验证码");
                                    return;
                                }
                                // Only the length is checked; a six-character code with letters
                                // passes.
                                if (verifyCode.length() != 6) {
                                    showMsgInfo("验证码为6位纯数字");
                                    return;
                                }
                            }

                            CarPrivilegeSignUpReqNew req = new CarPrivilegeSignUpReqNew();
                            // The city id is the area view's tag; if no area was picked the tag is
                            // null and String.valueOf sends the text "null".
                            req.setCity(String.valueOf(dialog.findViewById(R.id.thhc_baoming_need_area_et).getTag()));
                            req.setMobile(phone);
                            req.setName(name);
                            req.setSmscode(verifyCode);
                            req.setProduct(mDataBean.getGoods_brand());
                            req.setMember_id(Session.getsLoginBean().getMember_attr().getMember_id());
                            req.setGoods_id(mDataBean.getGoods_id());
                            req.setStore_id(mDataBean.getStore_id());

                            // The check request uses the session's area id and client id, not the
                            // city picked in the form; the phone and name are the form values.
                            CarPrivilegeCarCheckIfSignUpReq cpcs = new CarPrivilegeCarCheckIfSignUpReq();
                            cpcs.setCity(Session.getsAreaId());
                            cpcs.setName(name);
                            cpcs.setProduct(mDataBean.getGoods_brand());
                            cpcs.setClient_id(Session.getClientId());
                            cpcs.setMember_id(Session.getsLoginBean()
                                    .getMember_attr().getMember_id());
                            cpcs.setMobile(phone);
                            query(cpcs, dialog, req);
                        }
                    });

        }
    }

    /**
     * Runs the check request first. Its reply data is not read; success alone closes the form and
     * picks the next step from the deposit flag.
     */
    private void query(CarPrivilegeCarCheckIfSignUpReq cpcs,
            final Dialog dialog, final CarPrivilegeSignUpReqNew req) {
        showingDialog();
        mCommonService.excute(cpcs,
                new TypeToken<Data<LoginBean>>() {
                },
                new UICallbackListener<Data<LoginBean>>(getActivity()) {

                    @Override
                    public void handleSuccess(Data<LoginBean> data) {
                        dismissingDialog();
                        dialog.dismiss();
                        if ("1".equals(mBean.getGoods_deposit_pay())) {
                            startPay(req);
                        } else {
                            // The dialog passed on is already dismissed; submit dismisses it
                            // again, which has no effect on a closed dialog.
                            submit(req, dialog);
                        }
                    }

                    @Override
                    public void handleError(ErrorCode errorcode) {
                        defaultHandleError(errorcode);
                    }
                });
    }

    /**
     * Opens the payment screen with deposit, name, store and goods ids, plus the prepared sign-up
     * request so that screen can send it; "gcdj" is passed as the channel.
     */
    private void startPay(CarPrivilegeSignUpReqNew request) {
        Intent intent = new Intent(getActivity(), NewSummaryPayActivity.class);
        intent.putExtra("deposit", mBean.getGoods_deposit());
        intent.putExtra("name", mBean.getGoods_name());
        intent.putExtra("store", mBean.getStore_id());
        intent.putExtra("goodsid", mBean.getGoods_id());
        intent.putExtra("request", request);
        intent.putExtra("channels", "gcdj");
        startActivity(intent);
    }

    /**
     * Posts the sign-up request. On success it closes the form, shows the success dialog, and,
     * when the reply carries a login bean, logs the user in with it and the entered name.
     */
    private void submit(final CarPrivilegeSignUpReqNew request, final Dialog dialog) {
        showingDialog();
        mCommonService
                .excute(request, new TypeToken<Data<LoginBean>>() {
                }, new UICallbackListener<Data<LoginBean>>(getActivity()) {
                    @Override
                    public void handleError(ErrorCode error) {
                        defaultHandleError(error);
                    }

                    @Override
                    public void handleSuccess(Data<LoginBean> data) {
                        dismissingDialog();
                        dialog.dismiss();
                        ((CheJJBaseActivity) getActivity())
                                .showSignSuccessDialog("恭喜您，报名成功！",
                                        "工作人员会尽快和您取得联系");
                        if (data != null && data.getData() != null){
                            Session.login(data.getData(), request.getName(), "");
                        }
                    }
                });
    }

    /**
     * Marks the deposit and stock figures. updateDrawState does not call super, so the text is red
     * with none of ClickableSpan's default link color or underline.
     */
    public class ShuoMClickableSpan extends ClickableSpan {

        String string ;
        Context context;

        public ShuoMClickableSpan(String s ,Context context) {
            string = s;
            this.context = context;
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.RED);
        }
    }

    /**
     * The load-more gesture here is a page switch, not a data fetch: after a 500 ms wait the
     * spinner stops and the host moves to page 1.
     */
    @Override
    public void onLoadMore() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // onPostExecute runs on the main thread, so touching the layout and the host
                // activity here is allowed.
                mSwipeToLoadLayout.setLoadingMore(false);
                mActivity.changePage(1);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The sleep runs off the main thread; an interrupt is ignored and
                    // onPostExecute still runs.
                    Thread.sleep(500);
                } catch (Exception e) {
                }
                return null;
            }
        }.execute();
    }
}
