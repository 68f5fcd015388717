/*
 * Lets the user view, edit and save six invoice fields: company name, taxpayer code, registered
 * address, registered phone, bank and account. On create it binds the fields and wires the title
 * bar and next button. Unless the intent extra "new" is true, it also loads the stored invoice
 * into the fields. Tapping next checks the trimmed inputs in order and, if all pass, sends them in
 * one request; a successful save closes the screen and can return a result. Touch dispatch also
 * hides the soft keyboard when an edit field holds focus.
 */
package com.car.cjj.android.refactor.maintenance.recepit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.refactor.maintenance.entity.Invoice;
import com.car.cjj.android.refactor.maintenance.request.AddInvoiceRequest;
import com.car.cjj.android.refactor.maintenance.request.GetInvoiceRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

/**
 * The base activity supplies mCommonService, showLoading, dismissLoading and showMsgInfo, and it
 * is the click listener registered in initView.
 */
public class ReceiptInfoActivity extends CheJJBaseActivity {

    /**
     * ButterKnife.bind fills these six fields in onCreate, so they are null before that and must
     * not be touched earlier.
     */
    @BindView(R.id.ari_txt_company_name)
    EditText txtCompanyName;
    @BindView(R.id.ari_txt_company_number)
    EditText txtCompanyNumber;
    @BindView(R.id.ari_txt_company_address)
    EditText txtCompanyAddress;
    @BindView(R.id.ari_txt_company_phone)
    EditText txtCompanyPhone;
    @BindView(R.id.ari_txt_bank_name)
    EditText txtBankName;
    @BindView(R.id.ari_txt_bank_account)
    EditText txtBankAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_info);
        // Binding must come after setContentView, because the views are looked up in the layout
        // just set; initData below needs the fields bound.
        ButterKnife.bind(this);

        initView();

        // The extra "new" defaults to false, so a caller that passes nothing gets the stored
        // invoice loaded; passing true leaves the form blank.
        if (!getIntent().getBooleanExtra("new", false)) {
            initData();
        }

    }

    private void initView(){
        ((TextView) findViewById(R.id.top_txt_title)).setText("增票信息");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_right).setVisibility(View.GONE);

        // Both clicks go to onClick on this activity.
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.ari_txt_next).setOnClickListener(this);
    }

    private void initData(){
        showLoading();
        // The Gson TypeToken gives the response type Data<Invoice>, and the callback is tied to
        // this activity.
        mCommonService.excute(new GetInvoiceRequest(), new TypeToken<Data<Invoice>>(){}, new UICallbackListener<Data<Invoice>>(this) {
            @Override
            public void handleSuccess(Data<Invoice> data) {
                // Loading is dismissed on both the success path and the error path.
                dismissLoading();
                // A null response or a null payload leaves the fields as they are.
                if (data != null && data.getData() != null){
                    //能获取到就更新UI显示
                    txtCompanyName.setText(data.getData().getCompany_name());
                    txtCompanyNumber.setText(data.getData().getId_code());
                    txtCompanyAddress.setText(data.getData().getRegister_address());
                    txtCompanyPhone.setText(data.getData().getRegister_mobile());
                    txtBankName.setText(data.getData().getOpening_bank());
                    txtBankAccount.setText(data.getData().getBank_account());
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                // A failed load shows no message, and the form stays editable and can still be
                // submitted.
                dismissLoading();
            }
        });
    }

    private void submit(){
        String name = txtCompanyName.getText().toString().trim();
        String number = txtCompanyNumber.getText().toString().trim();
        String address = txtCompanyAddress.getText().toString().trim();
        String phone = txtCompanyPhone.getText().toString().trim();
        String bankName = txtBankName.getText().toString().trim();
        String bankAccount = txtBankAccount.getText().toString().trim();

        // Checks run in order and stop at the first failure, so each tap shows one message; for
        // example, an empty name hides every later error.
        if (TextUtils.isEmpty(name)){
            showMsgInfo("请正确填写单位名称");
        }else if(TextUtils.isEmpty(number) || (number.length() != 15 && number.length() != 18 && number.length() != 20)){
            showMsgInfo("请正确填写纳税人识别码");
        }else if(TextUtils.isEmpty(address)){
            showMsgInfo("请正确填写注册地址");
        }else if(phone == null || (phone.length() != 11 && phone.length() != 12)){
            showMsgInfo("请正确填写注册电话");
        }else if(TextUtils.isEmpty(bankName)){
            showMsgInfo("请正确填写开户银行");
        }else if(TextUtils.isEmpty(bankAccount)){
            showMsgInfo("请正确填写银行账户");
        }else {
            // All six trimmed values are sent together in one request.
            AddInvoiceRequest request = new AddInvoiceRequest();
            request.setCompany_name(name);
            request.setId_code(number);
            request.setRegister_address(address);
            request.setRegister_mobile(phone);
            request.setOpening_bank(bankName);
            request.setBank_account(bankAccount);

            showLoading();
            mCommonService.excute(request, new TypeToken<BaseData>(){}, new UICallbackListener<BaseData>(ReceiptInfoActivity.this) {
                @Override
                public void handleSuccess(BaseData data) {
                    dismissLoading();
                    // The save counts as a success only if the response is non-null and its
                    // getGson() text is non-empty; anything else shows the failure message and
                    // keeps the screen open.
                    if (data != null && data.getGson().length() > 0){
                        showMsgInfo("保存成功！");
                        // RESULT_OK with result=true is set only when the caller opened this
                        // screen with the extra "result" true; otherwise the screen finishes with
                        // no result data.
                        if(getIntent().getBooleanExtra("result", false)){
                            Intent intent = new Intent();
                            intent.putExtra("result", true);
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    }else {
                        showMsgInfo("保存失败！");
                    }
                }

                @Override
                public void handleError(ErrorCode error) {
                    dismissLoading();
                    showMsgInfo("保存失败！");
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_img_back:
                finish();
                break;
            case R.id.ari_txt_next:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN hides the keyboard, and then the event goes through the normal Activity
        // dispatch.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            // Any exception from the input method lookup or call is swallowed, so the touch still
            // reaches super.dispatchTouchEvent.
            try {
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (v instanceof EditText) {
                    // The keyboard is hidden when a text field had focus before the touch.
                    mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            } catch (Exception ignored) {
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window's view tree and fall back to this activity's
        // onTouchEvent if no view consumes them.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }
}
