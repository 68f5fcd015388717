/*
 * Shows one shipping address, received as a TakeListBean in the "data" extra, in read-only fields,
 * and lets the user edit it, delete it or make it the default. Editing opens
 * PersonalAddressModifyActivity under request code 5000. The edited bean it returns replaces
 * mTakeBean, and initData() repaints the fields. Delete (after a confirm dialog) and set-default
 * both send mTakeBean's address_id through mCommonService and close the screen on success.
 * mTakeBean is the state every action reads, so it must be non-null before delete or set-default
 * run.
 */
package com.car.cjj.android.ui.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.DialogUtil;
import com.car.cjj.android.component.view.AreaWheelView;
import com.car.cjj.android.component.view.AreaWheelView.OnWheelViewChangeListener;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.transport.http.model.request.personal.DelAddressRequest;
import com.car.cjj.android.transport.http.model.request.personal.EditAddressRequest;
import com.car.cjj.android.transport.http.model.response.base.TakeListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

public class PersonalAddressDetailActivity extends CheJJBaseActivity implements
        OnClickListener {

    /**
     * The address currently shown. It is replaced whenever the edit screen returns a bean.
     */
    private TakeListBean mTakeBean;
    private TextView mTextViewName;
    private TextView mTextViewPhone;
    private TextView mTextViewRegion;
    private TextView mTextViewZipcode;
    private TextView mTextViewSite;

    private TopTitleView titleView;

    /**
     * The request objects live as fields and are reused. Each action overwrites their values from
     * mTakeBean right before sending, so a repeated tap resends current data.
     */
    private DelAddressRequest mDelRequest = new DelAddressRequest();
    private EditAddressRequest mEditRequest = new EditAddressRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_take_address_detail);

        // This is null when the caller passes no "data" extra. initData() then leaves every field
        // blank.
        mTakeBean = (TakeListBean) getIntent().getSerializableExtra("data");
        initView();
        initData();
    }

    private void initView() {
        mTextViewName = (TextView) findViewById(R.id.personal_take_address_name_tv);
        mTextViewPhone = (TextView) findViewById(R.id.personal_take_address_phone_tv);
        mTextViewRegion = (TextView) findViewById(R.id.personal_take_address_region_tv);
        mTextViewZipcode = (TextView) findViewById(R.id.personal_take_address_zipcode_tv);
        mTextViewSite = (TextView) findViewById(R.id.personal_take_address_site_tv);

        titleView = (TopTitleView) findViewById(R.id.top);
        // Only the delete and default buttons are routed to this activity's onClick, which
        // dispatches on the view id.
        findViewById(R.id.personal_take_address_delete_tv).setOnClickListener(
                this);
        findViewById(R.id.personal_take_address_default_btn)
                .setOnClickListener(this);
        titleView.setRightOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(PersonalAddressDetailActivity.this,
                        PersonalAddressModifyActivity.class);
                // The "from" value "edit" and the current bean tell the modify screen which
                // address to prefill.
                it.putExtra("from", "edit");
                it.putExtra("data", mTakeBean);
                // Request code 5000 is the one onActivityResult checks before reading the edited
                // address.
                startActivityForResult(it, 5000);
            }
        });
        // The fields are disabled so this screen only displays the address. Changes go through the
        // modify screen.
        mTextViewName.setEnabled(false);
        mTextViewPhone.setEnabled(false);
        mTextViewRegion.setEnabled(false);
        mTextViewZipcode.setEnabled(false);
        mTextViewSite.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result intent is read only for RESULT_OK with code 5000. If the returned extra is
        // missing, the old bean and fields stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5000) {
                TakeListBean bean = (TakeListBean) data.getSerializableExtra("data");
                if (bean != null) {
                    // 取回编辑后的地址对象
                    mTakeBean = bean;
                    initData();
                }
            }
        }
    }

    private void initData() {
        if (mTakeBean != null) {
            mTextViewName.setText(mTakeBean.getTrue_name());
            mTextViewPhone.setText(mTakeBean.getMob_phone());
            mTextViewRegion.setText(mTakeBean.getArea_info());
            mTextViewZipcode.setText(mTakeBean.getZip_code());
            mTextViewSite.setText(mTakeBean.getAddress());
            // Only the value "1" hides the set-default button. Any other value, or an empty one,
            // leaves its visibility unchanged, and nothing here makes it visible again once
            // hidden.
            if (!TextUtils.isEmpty(mTakeBean.getIs_default())) {
                if ("1".equals(mTakeBean.getIs_default())) {
                    findViewById(R.id.personal_take_address_default_btn)
                            .setVisibility(View.GONE);
                }
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_take_address_region_layout:
                // The wheel is built fresh on each click and placed at the bottom of a full-width
                // dialog.
                final AreaWheelView awv;
                awv = new AreaWheelView(this, null);
                int mDimen = getResources().getDimensionPixelSize(
                        R.dimen.dimen_197);
                awv.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, mDimen));
                awv.setWheelViewChangeListener(
                        new OnWheelViewChangeListener() {
                            @Override
                            public void onWheelViewChange(String reault) {
                                // Each wheel change copies the wheel's value into the region
                                // field, with every ";" replaced by a tab.
                                mTextViewRegion.setText(awv.getValue()
                                        .replace(";", "\t"));
                            }
                        });

                final Dialog dialog = new Dialog(this);
                LayoutInflater inflater = LayoutInflater.from(this);
                ViewGroup parentView = (ViewGroup) inflater.inflate(
                        R.layout.wheel_view_dialog_layout, null);
                parentView.addView(awv);
                parentView.findViewById(R.id.dialog_cancel).setOnClickListener(
                        new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(parentView);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissing the dialog writes the wheel value once more, so the field
                        // shows the final selection even when no change event fired.
                        mTextViewRegion.setText(awv.getValue().replace(";", "\t"));
                    }
                });
                Window window = dialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(android.R.style.Animation_InputMethod);
                dialog.show();
                break;
            case R.id.personal_take_address_delete_tv:
                // Deletion is not immediate. deleteAddress() runs only from the dialog's yes
                // button, and the no button just closes the dialog.
                DialogUtil
                        .BuilderCustomDialog(this)
                        .setTextViewText("是否确认删除收货地址")
                        .setButtonYesText("确认删除")
                        .setButtonNoText("取消")
                        .setBtn_yes_click_listener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                deleteAddress();
                            }
                        })
                        .setButtonNoTextColor("#ffffff")
                        .setButtonYesTextColor("#ffffff")
                        .setButtonNoTextBackground(
                                R.drawable.common_shap_gray_background)
                        .setButtonYesTextBackground(
                                R.drawable.common_shap_red_background)
                        .showDialog();
                break;
            case R.id.personal_take_address_default_btn:
                // This marks the shown address as default by resubmitting it through the edit
                // request.
                setDefaultAddress();
                break;
            default:
                break;
        }

    }

    private void deleteAddress() {
        // The progress dialog is dismissed explicitly only on success. The error path is left to
        // defaultHandleError.
        showingDialog();
        // The id comes from the current mTakeBean, so after an edit the returned bean's id is the
        // one deleted.
        mDelRequest.setId(mTakeBean.getAddress_id());
        mCommonService.excute(mDelRequest, mBaseTypeToken,
                new UICallbackListener<BaseData>(this) {

                    @Override
                    public void handleError(ErrorCode error) {

                        defaultHandleError(error);
                    }

                    @Override
                    public void handleSuccess(BaseData arg0) {
                        dismissingDialog();
                        showMsgInfo("删除地址成功！");
                        // On success the screen closes with a toast and sets no result for the
                        // caller.
                        finish();
                    }
                });
    }

    private void setDefaultAddress() {
        showingDialog();
        // Every field is copied from the current bean so that the edit request resubmits the whole
        // address unchanged. Only is_default is overridden, forced to "1" below.
        mEditRequest.setId(mTakeBean.getAddress_id());
        mEditRequest.setAddress(mTakeBean.getAddress());
        mEditRequest.setArea_id(mTakeBean.getArea_id());
        mEditRequest.setArea_info(mTakeBean.getArea_info());
        mEditRequest.setCity_id(mTakeBean.getCity_id());
        mEditRequest.setMob_phone(mTakeBean.getMob_phone());
        mEditRequest.setTel_phone(mTakeBean.getTel_phone());
        mEditRequest.setTrue_name(mTakeBean.getTrue_name());
        mEditRequest.setZip_code(mTakeBean.getZip_code());
        mEditRequest.setIs_default("1");
        mCommonService.excute(mEditRequest, mBaseTypeToken,
                new UICallbackListener<BaseData>(this) {

                    @Override
                    public void handleError(ErrorCode error) {

                        defaultHandleError(error);
                    }

                    @Override
                    public void handleSuccess(BaseData arg0) {
                        dismissingDialog();
                        showMsgInfo("设置默认地址成功！");
                        // The screen closes on success instead of re-running initData(), so the
                        // hidden-button state is never shown here for this address.
                        finish();
                    }
                });
    }
}
