/*
 * Collects a positive amount typed into a text field shown in a dialog. showDialog stores the
 * listener, puts this view inside an EasyDialog, hands that dialog to setDialog and shows it.
 * Cancel dismisses without calling the listener. Confirm runs submit, which either rejects the
 * input with a toast and clears the field, or passes the parsed float to the listener and then
 * dismisses.
 */
package com.car.cjj.android.ui.carservice.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.car.cjj.android.component.util.EasyDialog;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.base.BaseDialogView;
import com.brisalor.android.R;

public class InputPriceView extends BaseDialogView implements View.OnClickListener{

    private Button mBtnCancel;
    private Button mBtnConfirm;
    private EditText mEtPrice;

    public interface OnInputSuccessListener{
        void price(float price);
    }
    public OnInputSuccessListener mListener;

    public void setOnInputSuccessListener(OnInputSuccessListener listener){
        this.mListener = listener;
    }
    public InputPriceView(Context context) {
        super(context);
        initView();
        setListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_input_price,this);
        this.mEtPrice = (EditText) findViewById(R.id.et_price);
        this.mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        this.mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    public void setListener() {
        this.mBtnCancel.setOnClickListener(this);
        this.mBtnConfirm.setOnClickListener(this);
    }

    /**
     * This replaces any listener set earlier through setOnInputSuccessListener.
     */
    public void showDialog(OnInputSuccessListener listener){
        this.mListener = listener;
        EasyDialog mEasyDialog = new EasyDialog(getContext());
        mEasyDialog.setTitle("输入金额");
        mEasyDialog.setView(this);
        setDialog(mEasyDialog);
        mEasyDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                submit();
                break;
            case R.id.btn_cancel:
                dismissDialog();
                break;
        }
    }

    public float getPrice(){
        String price = mEtPrice.getText().toString();

        // Empty text yields 0, which submit rejects. Non-numeric text makes parseFloat throw
        // NumberFormatException, which submit catches and also treats as 0.
        if(StringUtils.isEmpty(price)) return 0;
        return Float.parseFloat(price);
    }

    private void submit() {
        float price;
        try {
            price = getPrice();
        } catch (NumberFormatException e) {
            price = 0;
        }
        // For example, "", "0", "-5" and "abc" all arrive here as a price of 0 or less and are
        // rejected, while "12.5" passes through to the listener.
        if(price <= 0){
            ToastUtil.showToast(getContext(),"请输入正确的金额");
            mEtPrice.setText("");
            return;
        }
        if(this.mListener != null){
            this.mListener.price(price);
        }
        this.dismissDialog();
    }
}
