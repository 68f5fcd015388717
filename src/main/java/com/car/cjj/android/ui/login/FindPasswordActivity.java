/*
 * Lets a user change the account password by entering the current password and the new one twice.
 * submit reads the three fields and checks them with modifyAble, then sends a FindPasswordRequest
 * through LoginService; on success it returns to HomeActivity, clearing the activities above it.
 * Tapping the tip text toggles the checkbox, and the checkbox listener isSelect switches all three
 * fields between masked and plain text.
 */
package com.car.cjj.android.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.view.IconViewCheckBox;
import com.car.cjj.android.service.LoginService;
import com.car.cjj.android.transport.http.model.request.login.FindPasswordRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.home.HomeActivity;
import com.brisalor.android.R;

/**
 * The activity acts as its own click listener for the save button and the tip text, and as its own
 * checkbox listener.
 */
public class FindPasswordActivity extends CheJJBaseActivity implements
        IconViewCheckBox.IconOnCheckedChangeListener {
    private EditText mEtCurrentPassword;
    private EditText mEtConfirmNewPassword;
    private EditText mEtNewPassword;

    private IconViewCheckBox mCheckBox;
    private Button mBtnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        // Views must be looked up before setListener attaches listeners to them, otherwise it
        // would dereference null fields.
        initView();
        setListener();
    }

    private void setListener() {
        mBtnSave.setOnClickListener(this);
        findViewById(R.id.tv_agree_tip).setOnClickListener(this);
        mCheckBox.setIconOnCheckedChangeListener(this);
    }

    private void initView() {
        mEtCurrentPassword = (EditText) getViewById(R.id.et_current_password);
        mEtNewPassword = (EditText) getViewById(R.id.et_new_password);
        mEtConfirmNewPassword = (EditText) getViewById(R.id.et_confirm_new_password);
        mCheckBox = (IconViewCheckBox) getViewById(R.id.ic_agree);
        mBtnSave = (Button) getViewById(R.id.btn_save);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                submit();
                break;
            case R.id.tv_agree_tip:
                // The tip text flips the checkbox selection, so tapping the label has the same
                // effect as tapping the box.
                mCheckBox.setSelect(!mCheckBox.isSelect());
                break;
        }
    }

    private void submit() {
        String currentPassword = mEtCurrentPassword.getText().toString();
        String newPassword = mEtNewPassword.getText().toString();
        String confirmNewPassword = mEtConfirmNewPassword.getText().toString();
        if (!modifyAble(currentPassword, newPassword, confirmNewPassword))
            return;

        // The loading dialog is shown only after validation passes. It is dismissed in the success
        // path, and errors go to defaultHandleError.
        showingDialog();

        LoginService mLoginService = ServiceManager.getInstance().getService(
                LoginService.class);

        FindPasswordRequest findPasswordRequest = new FindPasswordRequest();
        findPasswordRequest.setOld_password(currentPassword);
        findPasswordRequest.setNew_password(newPassword);
        findPasswordRequest.setConfirm_password(confirmNewPassword);

        mLoginService.findPassword(findPasswordRequest, new UICallbackListener<BaseData>(this) {
            @Override
            public void handleSuccess(BaseData bean) {
                dismissingDialog();
                showMsgInfo("密码修改成功！");
                Intent intent = new Intent(FindPasswordActivity.this, HomeActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity in the task to the top
                // and finishes the activities above it, including this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }
        });

    }

    /**
     * is Modify able
     */
    private boolean modifyAble(String curr, String password, String confirm) {
        // Only the new password is checked for length and spaces; the current one only has to pass
        // the emptiness check. For example, a new password of abc 1234 contains a space and is
        // rejected with mimageshicuowu, and a new abcdef with confirm abcdeg fails the match
        // check.
        if (StringUtils.isEmpty(curr, password, confirm)) {
            showMsgInfo("请输入密码");
        } else if (password.length() < 6 || password.length() > 20 || password.contains(" ")) {
            showMsgInfo(getString(R.string.mimageshicuowu));
        } else if (!password.equals(confirm)) {
            showMsgInfo("两次密码输入不一致");
        } else
            return true;
        return false;
    }

    @Override
    public void isSelect(View v, boolean select) {
        // When the box is selected, all three fields show plain text; when it is cleared, they are
        // masked.
        if (select) {
            mEtCurrentPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEtConfirmNewPassword.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            mEtCurrentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEtConfirmNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // move the cursor to the end of the text
        mEtCurrentPassword.setSelection(mEtCurrentPassword.length());
        // Changing the transformation method resets the caret, so each field's caret is placed
        // after its last character again.
        mEtNewPassword.setSelection(mEtNewPassword.length());
        mEtConfirmNewPassword.setSelection(mEtConfirmNewPassword.length());
    }
}
