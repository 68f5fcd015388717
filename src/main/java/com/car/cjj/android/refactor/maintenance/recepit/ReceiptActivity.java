/*
 * Collects invoice details in one of three modes: electronic for a person, electronic for a
 * company, or paper mailed to an address. onCreate binds the views, builds the presenter, sets up
 * the screen and calls presenter.checkState(). The RecepitView callbacks showStateEP, showStateEC,
 * showStateNormal and showKaiPiaoInfo then fill the form. The select* methods switch the visible
 * layout and set the static state, and submit reads that state to decide what to check. submit
 * either sends an ApplyInvoiceRequest when the intent carries from_od, or stores the fields in the
 * "receipt" ACache and returns RESULT_OK. The show* callbacks read those same cache keys back to
 * prefill the form.
 */
package com.car.cjj.android.refactor.maintenance.recepit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.maintenance.orderfp.OrderForPackageActivity;
import com.car.cjj.android.refactor.maintenance.request.ApplyInvoiceRequest;
import com.car.cjj.android.refactor.personal.address.AddressListActivity;
import com.car.cjj.android.transport.http.model.response.base.TakeListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import org.json.JSONObject;

public class ReceiptActivity extends CheJJBaseActivity implements RecepitView {

    @BindView(R.id.ar_describe_1) View describe1;
    @BindView(R.id.ar_describe_2) View describe2;
    @BindView(R.id.ar_describe_3) View describe3;
    @BindView(R.id.ar_layout_company) View layoutCompany;
    @BindView(R.id.ar_layout_ele) View layoutEle;
    @BindView(R.id.ar_layout_private) View layoutPrivate;
    @BindView(R.id.ar_layout_page) View layoutPage;
    @BindView(R.id.ar_txt_company) TextView txtCompany;
    @BindView(R.id.ar_txt_private) TextView txtPrivate;
    @BindView(R.id.ar_txt_receipt_normal) TextView txtReceiptNormal;
    @BindView(R.id.ar_txt_receipt_ele) TextView txtReceiptEle;
    @BindView(R.id.ar_txt_right) TextView txtRight;
    @BindView(R.id.ar_txt_company_name) EditText txtCompanyName;
    @BindView(R.id.ar_txt_company_number) EditText txtCompanyNumber;
    @BindView(R.id.ar_txt_private_name) EditText txtPrivateName;
    @BindView(R.id.ar_txt_receive_phone) EditText txtReceivePhone;
    @BindView(R.id.ar_txt_receive_name) EditText txtReceiveEmail;
    @BindView(R.id.ofpa_txt_kaipiao) TextView txtKaiPiao;
    @BindView(R.id.ar_txt_address) TextView txtAddress;

    /**
     * Mode codes kept in state and copied to OrderForPackageActivity.RSTATE by submit. STATE_EP is
     * set by selectPrivate, STATE_EC by selectCompany, and STATE_NORMAL by selectReceiptNormal.
     */
    public final static int STATE_EP = 1;
    public final static int STATE_EC = 2;
    public final static int STATE_NORMAL= 3;
    /**
     * Static, so the selection outlives this instance and is shared by every instance in the
     * process. It starts at 0, and submit treats any value other than STATE_EP or STATE_EC, 0
     * included, as the paper branch. selectReceiptEle does not change it, so each call of that
     * method is followed by selectPrivate or selectCompany.
     */
    private static int state = 0;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public final static int ADD_KAIPIAO = 101;
    public final static int CHOOSE_ADDRESS = 100;

    private RecepitPresenterImpl presenter;
    /**
     * Set only through showKaiPiaoInfo. While it is false, paper submission is refused and
     * selectReceiptNormal asks the presenter again.
     */
    private boolean isKaiPiao = false;
    /**
     * Mailing address for paper invoices. It is rebuilt from the cache in showStateNormal or
     * replaced by the picker result, and submit reads it in the paper branch.
     */
    private TakeListBean address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        ButterKnife.bind(this);
        presenter = new RecepitPresenterImpl(this,mCommonService,this);
        // initView runs first so the header, spans and markers are in place before checkState can
        // drive any show* callback.
        initView();
        presenter.checkState();
    }

    private void initView(){
        ((TextView)findViewById(R.id.top_txt_title)).setText("填写发票信息");
        findViewById(R.id.top_txt_right).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.top_txt_right)).setText("常见问题");
        findViewById(R.id.top_img_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.top_txt_right).setOnClickListener(this);
        findViewById(R.id.ar_txt_next).setOnClickListener(this);

        // Colors the last six characters of txtRight's text red. The text must be at least six
        // characters long, otherwise the start index is negative and setSpan throws.
        String str = txtRight.getText().toString();
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE4D40")), str.length()-6, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        txtRight.setText(spannableString);

        // setCompoundDrawables does not apply intrinsic bounds, so each field gets its own
        // Drawable with an explicit 8dp square.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_start);
        drawable.setBounds(0, 0, HelperFromZhl.dip2px(this, 8),HelperFromZhl.dip2px(this, 8));
        txtCompanyName.setCompoundDrawables(drawable, null,null,null);
        Drawable drawable1 = getResources().getDrawable(R.drawable.ic_start);
        drawable1.setBounds(0, 0, HelperFromZhl.dip2px(this, 8),HelperFromZhl.dip2px(this, 8));
        txtCompanyNumber.setCompoundDrawables(drawable1, null,null,null);

    }

    @Override
    public void showKaiPiaoInfo(boolean isExist){
        isKaiPiao = isExist;
        ACache.get(this,"receipt").put("kaipiao",isKaiPiao ? "1" : "0");
        if(isKaiPiao) {
            txtKaiPiao.setText("修改开票信息");
        }else {
            txtKaiPiao.setText("提交开票信息");
        }
    }

    @Override
    public void showStateEP() {
        selectReceiptEle();
        selectPrivate();
        txtPrivateName.setText(ACache.get(this,"receipt").getAsString("persionName"));
        txtReceivePhone.setText(ACache.get(this,"receipt").getAsString("receivePhone"));
        txtReceiveEmail.setText(ACache.get(this,"receipt").getAsString("receiveEmail"));

    }

    @Override
    public void showStateEC() {
        selectReceiptEle();
        selectCompany();
        txtCompanyName.setText(ACache.get(this,"receipt").getAsString("companyName"));
        txtCompanyNumber.setText(ACache.get(this,"receipt").getAsString("companyCode"));
        txtReceivePhone.setText(ACache.get(this,"receipt").getAsString("receivePhone"));
        txtReceiveEmail.setText(ACache.get(this,"receipt").getAsString("receiveEmail"));
    }

    @Override
    public void showStateNormal() {
        selectReceiptNormal();
        presenter.getInvoice();
        //地址
        address = new TakeListBean();
        // An address is restored only when a name was cached. address_detail already holds
        // area_info plus the street part joined by submit, so it goes into area_info alone. The
        // street part is never set here, so submit's null check keeps it from being appended a
        // second time.
        if(!HelperFromZhl.isNull(ACache.get(this , "receipt").getAsString("address_name"))) {
            address.setTrue_name(ACache.get(this , "receipt").getAsString("address_name"));
            address.setMob_phone(ACache.get(this , "receipt").getAsString("address_phone"));
            address.setArea_info(ACache.get(this , "receipt").getAsString("address_detail"));

            // Builds a two-line label: name and phone, then the detail line. Both spans start at
            // top.length(), which is the index of the newline. For example, with a 20-character
            // top, indices 20 to the end are drawn gray and small.
            String top = address.getTrue_name() + "  " + address.getMob_phone();
            String bottom = address.getArea_info();
            String text = top + "\n" + bottom;
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this , R.color.text_gray)) , top.length() , text.length() , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The true flag makes 14 a dip size rather than pixels.
            spannableString.setSpan(new AbsoluteSizeSpan(14 , true) , top.length() , text.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtAddress.setText(spannableString);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.top_txt_right:
                showMsgInfo("常见问题");
                break;
            case R.id.ar_txt_next:
                submit();
                break;
        }
    }

    /**
     * Checks the fields of the current mode and stops with a message at the first failure. With
     * from_od set, it sends a request for the reservation in extra id and returns. Otherwise it
     * caches the fields and closes with RESULT_OK and finish=true.
     */
    private void submit(){
        // RSTATE is written before any check, so it holds the chosen mode even when validation
        // fails and the form stays open.
        OrderForPackageActivity.RSTATE = state;
        if (OrderForPackageActivity.RSTATE == STATE_EP) {
            String persionName = txtPrivateName.getText().toString().trim();
            String receivePhone = txtReceivePhone.getText().toString().trim();
            String receiveEmail = txtReceiveEmail.getText().toString().trim();
            if (HelperFromZhl.isNull(persionName)) {
                showMsgInfo("请正确填写发票抬头");
                return;
            }
            if (!HelperFromZhl.IsMobelPhone(receivePhone)) {
                showMsgInfo("请正确填写收票人手机号");
                return;
            }
            if (!HelperFromZhl.IsEmail(receiveEmail)) {
                showMsgInfo("请正确填写收票人邮箱");
                return;
            }

            // if_invoice "1" here matches STATE_EP. The company and paper branches send "2" and
            // "3".
            if(getIntent().getBooleanExtra("from_od",false)){//订单改发票
                ApplyInvoiceRequest request = new ApplyInvoiceRequest();
                request.setReservation_id(getIntent().getStringExtra("id"));
                request.setIf_invoice("1");
                request.setEle_email(receiveEmail);
                request.setEle_name(persionName);
                request.setEle_mobile(receivePhone);
                mCommonService.excute(request, new TypeToken<BaseData>(){}, new UICallbackListener<BaseData>(this){
                    @Override
                    public void handleSuccess(BaseData data) {
                        // A null response, null raw JSON, a missing or non-boolean data field, or
                        // handleError all show the same retry message and leave the screen open.
                        // Only data true closes it.
                        if(data != null && data.getGson() != null){
                            try{
                                JSONObject object = new JSONObject(data.getGson());
                                if(object.getBoolean("data")){
                                    showMsgInfo("已提交开票信息");
                                    finish();
                                }else {
                                    showMsgInfo("保存失败，请重试");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                showMsgInfo("保存失败，请重试");
                            }
                        }else {
                            showMsgInfo("保存失败，请重试");
                        }
                    }

                    @Override
                    public void handleError(ErrorCode errorCode) {
                        showMsgInfo("保存失败，请重试");
                    }
                });
                return;
            }else {
                // Cached for showStateEP to refill next time. The result is set after the
                // branches.
                ACache.get(this, "receipt").put("persionName", persionName);
                ACache.get(this, "receipt").put("receivePhone", receivePhone);
                ACache.get(this, "receipt").put("receiveEmail", receiveEmail);
            }
        } else if (OrderForPackageActivity.RSTATE == STATE_EC) {
            String companyName = txtCompanyName.getText().toString().trim();
            String companyCode = txtCompanyNumber.getText().toString().trim();
            String receivePhone = txtReceivePhone.getText().toString().trim();
            String receiveEmail = txtReceiveEmail.getText().toString().trim();
            if (TextUtils.isEmpty(companyName)) {
                showMsgInfo("请填写公司名称");
                return;
            }
            // The trimmed tax number must be 15, 18 or 20 characters long. For example, 16
            // characters fails and 18 passes; the characters themselves are not checked.
            if (TextUtils.isEmpty(companyCode) || (companyCode.length() != 15 && companyCode.length() != 18 && companyCode.length() != 20)) {
                showMsgInfo("公司税号位15、18、20位字符，请正确填写公司税号");
                return;
            }
            if (!HelperFromZhl.IsMobelPhone(receivePhone)) {
                showMsgInfo("请正确填写收票人手机号");
                return;
            }
            if (!HelperFromZhl.IsEmail(receiveEmail)) {
                showMsgInfo("请正确填写收票人邮箱");
                return;
            }

            // Same request shape as the personal branch, but it carries the company name and tax
            // number instead of a personal title.
            if(getIntent().getBooleanExtra("from_od",false)){//订单改发票
                ApplyInvoiceRequest request = new ApplyInvoiceRequest();
                request.setReservation_id(getIntent().getStringExtra("id"));
                request.setIf_invoice("2");
                request.setEle_company_duty(companyCode);
                request.setEle_company_name(companyName);
                request.setEle_email(receiveEmail);
                request.setEle_mobile(receivePhone);
                mCommonService.excute(request, new TypeToken<BaseData>(){}, new UICallbackListener<BaseData>(this){
                    @Override
                    public void handleSuccess(BaseData data) {
                        if(data != null && data.getGson() != null){
                            try{
                                JSONObject object = new JSONObject(data.getGson());
                                if(object.getBoolean("data")){
                                    showMsgInfo("已提交开票信息");
                                    finish();
                                }else {
                                    showMsgInfo("保存失败，请重试");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                showMsgInfo("保存失败，请重试");
                            }
                        }else {
                            showMsgInfo("保存失败，请重试");
                        }
                    }

                    @Override
                    public void handleError(ErrorCode errorCode) {
                        showMsgInfo("保存失败，请重试");
                    }
                });
                return;
            }else {
                ACache.get(this, "receipt").put("companyName", companyName);
                ACache.get(this, "receipt").put("companyCode", companyCode);
                ACache.get(this, "receipt").put("receivePhone", receivePhone);
                ACache.get(this, "receipt").put("receiveEmail", receiveEmail);
            }
        } else {
            // An address counts as chosen when the label's trimmed text has at least 7 characters.
            // This check reads the shown text, not the address field.
            if(txtAddress.getText().toString().trim().length() < 7){
                showMsgInfo("请添加收件地址");
                return;
            }
            if(!isKaiPiao){
                showMsgInfo("请添加开票信息");
                return;
            }
            if(getIntent().getBooleanExtra("from_od",false)){//订单改发票
                ApplyInvoiceRequest request = new ApplyInvoiceRequest();
                request.setReservation_id(getIntent().getStringExtra("id"));
                request.setIf_invoice("3");
                request.setInvoice_member_name(address.getTrue_name());
                request.setInvoice_member_mobile(address.getMob_phone());
                // Sends area_info followed by the street part, with a null street part treated as
                // empty.
                request.setInvoice_member_address(address.getArea_info()+(address.getAddress() == null ? "" : address.getAddress()));
                mCommonService.excute(request, new TypeToken<BaseData>(){}, new UICallbackListener<BaseData>(this){
                    @Override
                    public void handleSuccess(BaseData data) {
                        if(data != null && data.getGson() != null){
                            try{
                                JSONObject object = new JSONObject(data.getGson());
                                if(object.getBoolean("data")){
                                    showMsgInfo("已提交开票信息");
                                    finish();
                                }else {
                                    showMsgInfo("保存失败，请重试");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                showMsgInfo("保存失败，请重试");
                            }
                        }else {
                            showMsgInfo("保存失败，请重试");
                        }
                    }

                    @Override
                    public void handleError(ErrorCode errorCode) {
                        showMsgInfo("保存失败，请重试");
                    }
                });
                return;
            }else {
                // kaipiao is written as "1" because the isKaiPiao check above passed.
                // address_detail stores the combined text that showStateNormal later loads into
                // area_info.
                ACache.get(this, "receipt").put("kaipiao", "1");
                ACache.get(this, "receipt").put("address_name", address.getTrue_name());
                ACache.get(this, "receipt").put("address_phone", address.getMob_phone());
                ACache.get(this, "receipt").put("address_detail", address.getArea_info() + (address.getAddress() == null ? "" : address.getAddress()));
            }
        }
        // Reached only by the cached paths, because every from_od path has already returned.
        Intent intent = new Intent();
        intent.putExtra("finish",true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.ar_txt_receipt_ele, R.id.ar_txt_receipt_normal, R.id.ar_txt_private, R.id.ar_txt_company , R.id.ofpa_layout_address , R.id.ofpa_layout_info})
    public void onViewClicked(View view) {
        // Clears focus and hides the keyboard before switching modes or opening another screen.
        cleanFouceHide();
        switch (view.getId()) {
            case R.id.ar_txt_receipt_ele:
                // Electronic mode always starts on the personal form.
                selectReceiptEle();
                selectPrivate();
                break;
            case R.id.ar_txt_receipt_normal:
                selectReceiptNormal();
                break;
            case R.id.ar_txt_private:
                selectPrivate();
                break;
            case R.id.ar_txt_company:
                selectCompany();
                break;
            case R.id.ofpa_layout_address:{
                // The picker returns a TakeListBean in extra data, which is read under
                // CHOOSE_ADDRESS.
                Intent intent = new Intent(this , AddressListActivity.class);
                intent.putExtra("from" , getClass().getSimpleName());
                intent.putExtra("need_swipe",false);
                startActivityForResult(intent , CHOOSE_ADDRESS);
            }
                break;
            case R.id.ofpa_layout_info:{
                // new is true when no invoicing info exists yet. The screen returns a boolean in
                // extra result, which feeds showKaiPiaoInfo.
                Intent intent = new Intent(this , ReceiptInfoActivity.class);
                intent.putExtra("result" , true);
                intent.putExtra("new" , isKaiPiao ? false : true);
                startActivityForResult(intent , ADD_KAIPIAO);
            }
                break;
        }
    }

    /**
     * Uses the same two-line span layout as showStateNormal, with the second line formed from
     * area_info followed by the street part.
     */
    private void refreshAddress(){
        if(address != null){
            String top = address.getTrue_name() + "  " + address.getMob_phone();
            String bottom = address.getArea_info() + address.getAddress();
            String text = top + "\n" + bottom;
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this , R.color.text_gray)) , top.length() , text.length() , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(14 , true) , top.length() , text.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtAddress.setText(spannableString);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, leave address and isKaiPiao unchanged.
        if(resultCode == RESULT_OK && data != null){
            switch (requestCode) {
                case CHOOSE_ADDRESS:
                    address = (TakeListBean) data.getSerializableExtra("data");
                    refreshAddress();
                    break;
                case ADD_KAIPIAO:
                    showKaiPiaoInfo(data.getBooleanExtra("result" , false));
                    break;
            }
        }
    }

    /**
     * Highlights the paper tab, shows the paper section and its note, and hides the electronic
     * section. Coming back to paper mode re-asks the presenter while no invoicing info is known.
     */
    private void selectReceiptNormal() {
        state = STATE_NORMAL;
        txtReceiptEle.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
        txtReceiptEle.setBackgroundResource(R.drawable.bd_txt_gray_normal_select);
        txtReceiptNormal.setTextColor(ContextCompat.getColor(this, R.color.yy_red));
        txtReceiptNormal.setBackgroundResource(R.drawable.bd_yy_red_normal_select);

        describe1.setVisibility(View.GONE);
        describe2.setVisibility(View.GONE);
        describe3.setVisibility(View.VISIBLE);
        layoutEle.setVisibility(View.GONE);
        layoutPage.setVisibility(View.VISIBLE);

        if(!isKaiPiao){
            presenter.getInvoice();
        }
    }

    /**
     * Highlights the electronic tab and shows the electronic section and its two notes. It leaves
     * state alone, so mode selection is completed by selectPrivate or selectCompany.
     */
    private void selectReceiptEle() {
        txtReceiptEle.setTextColor(ContextCompat.getColor(this, R.color.yy_red));
        txtReceiptEle.setBackgroundResource(R.drawable.bd_yy_red_normal_select);
        txtReceiptNormal.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
        txtReceiptNormal.setBackgroundResource(R.drawable.bd_txt_gray_normal_select);

        describe1.setVisibility(View.VISIBLE);
        describe2.setVisibility(View.VISIBLE);
        describe3.setVisibility(View.GONE);
        layoutEle.setVisibility(View.VISIBLE);
        layoutPage.setVisibility(View.GONE);
    }

    /**
     * Marks the personal option with the 16dp selected icon and the company option with the
     * unselected one. It shows the personal name field in place of the company fields.
     */
    private void selectPrivate() {
        state = STATE_EP;
        Drawable drawable = getResources().getDrawable(R.drawable.ic_acp_select);
        drawable.setBounds(0, 0, HelperFromZhl.dip2px(this, 16),HelperFromZhl.dip2px(this, 16));
        txtPrivate.setCompoundDrawables(drawable, null,null,null);
        Drawable drawable1 = getResources().getDrawable(R.drawable.ic_acp_unselect);
        drawable1.setBounds(0, 0, HelperFromZhl.dip2px(this, 16),HelperFromZhl.dip2px(this, 16));
        txtCompany.setCompoundDrawables(drawable1, null,null,null);
        layoutPrivate.setVisibility(View.VISIBLE);
        layoutCompany.setVisibility(View.GONE);
    }

    /**
     * Mirror of selectPrivate: it sets STATE_EC, swaps the two markers and shows the company
     * fields.
     */
    private void selectCompany() {
        state = STATE_EC;
        Drawable drawable = getResources().getDrawable(R.drawable.ic_acp_unselect);
        drawable.setBounds(0, 0, HelperFromZhl.dip2px(this, 16),HelperFromZhl.dip2px(this, 16));
        txtPrivate.setCompoundDrawables(drawable, null,null,null);
        Drawable drawable1 = getResources().getDrawable(R.drawable.ic_acp_select);
        drawable1.setBounds(0, 0, HelperFromZhl.dip2px(this, 16),HelperFromZhl.dip2px(this, 16));
        txtCompany.setCompoundDrawables(drawable1, null,null,null);

        layoutPrivate.setVisibility(View.GONE);
        layoutCompany.setVisibility(View.VISIBLE);
    }

    /**
     * On ACTION_DOWN with an EditText focused, the keyboard is hidden. If the input manager
     * throws, all fields lose focus and the keyboard is hidden instead.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flag = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (v instanceof EditText) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            } catch (Exception e) {
                cleanFouceHide();

            }

            // The DOWN event is still dispatched after the keyboard is hidden, so the touched view
            // receives it.
            flag = super.dispatchTouchEvent(ev);
        } else {
            // Other actions follow the path Activity's default dispatch takes: the window first,
            // then onTouchEvent if nothing consumed the event.
            flag = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return flag;
    }

    /**
     * Clears focus from all five input fields. Any view in this window supplies a valid token for
     * hideSoftInputFromWindow, so the company name field serves for every field.
     */
    private void cleanFouceHide() {
        txtPrivateName.clearFocus();
        txtCompanyName.clearFocus();
        txtCompanyNumber.clearFocus();
        txtReceivePhone.clearFocus();
        txtReceiveEmail.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtCompanyName.getWindowToken(), 0);
    }
}
