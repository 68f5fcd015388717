/*
 * A dialog view holding a group-buy sign-up form with name, phone and buy-mode fields, an
 * agreement checkbox and a submit button. Clicking the button reads the three fields, validates
 * them, and only if they pass sends a GroupBuyService request carrying the id stored by setId.
 * Success and error both dismiss the dialog, then either show a toast or pass the error code to
 * the hosting activity. The id has to be set before the click, or the request carries null.
 */
package com.car.cjj.android.ui.groupbuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.IconViewCheckBox;
import com.car.cjj.android.component.view.base.BaseDialogView;
import com.car.cjj.android.service.GroupBuyService;
import com.car.cjj.android.transport.http.model.request.groupbuy.GroupBuySignUpRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

/**
 * 团购活动报名模块
 */
public class GroupBuySignUp extends BaseDialogView implements View.OnClickListener {

    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtBuyMode;
    private IconViewCheckBox mCheckBox;
    private Button mBtnSignUp;
    /**
     * Set only through setId and copied into the request. It stays null until setId is called.
     */
    private String mId;

    public void setId(String id) {
        this.mId = id;
    }

    public GroupBuySignUp(Context context) {
        this(context, null);
    }

    public GroupBuySignUp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before setListener, because setListener uses mBtnSignUp, which is assigned
     * only in initView.
     */
    public GroupBuySignUp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setListener();
    }

    @Override
    public void initView() {
        // Passing this as the root attaches the inflated layout to this view, so the findViewById
        // calls below find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_group_buy_sign_up, this);
        mEtName = (EditText) this.findViewById(R.id.et_name);
        mEtPhone = (EditText) this.findViewById(R.id.et_phone_number);
        mEtBuyMode = (EditText) this.findViewById(R.id.et_buy_mode);
        mCheckBox = (IconViewCheckBox) this.findViewById(R.id.ic_agree);
        mBtnSignUp = (Button) this.findViewById(R.id.btn_sign_up);
    }

    @Override
    public void setListener() {
        mBtnSignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the sign-up button registers this listener, so every click here means a submit
        // attempt.
        signUp();
    }

    /**
     * 校验并提交报名信息
     */
    private void signUp() {
        String name = mEtName.getText().toString();
        String phone = mEtPhone.getText().toString();
        String buyWay = mEtBuyMode.getText().toString();
        // On failure, signAble has already shown the matching toast, so nothing else is done here.
        boolean canSignUp = signAble(name, phone, buyWay);
        if (canSignUp) {
            GroupBuyService service = ServiceManager.getInstance().getService(GroupBuyService.class);

            GroupBuySignUpRequest request = new GroupBuySignUpRequest();
            request.setId(mId);
            request.setName(name);
            request.setMobile(phone);
            request.setMode(buyWay);

            // The context is cast to CheJJBaseActivity, so this view has to be hosted by that
            // activity type or a ClassCastException is thrown.
            service.groupBuySignUp(request, new UICallbackListener<BaseData>((CheJJBaseActivity) getContext()) {
                @Override
                public void handleSuccess(BaseData baseData) {
                    GroupBuySignUp.this.dismissDialog();
                    ToastUtil.showToast(GroupBuySignUp.this.getContext(), "报名成功");
                }

                @Override
                public void handleError(ErrorCode errorCode) {
                    // The dialog is closed before the activity's default error handling runs.
                    GroupBuySignUp.this.dismissDialog();
                    ((CheJJBaseActivity) GroupBuySignUp.this.getContext()).defaultHandleError(errorCode);
                }
            });
        }
    }

    /***
     * 验证报名信息是否填写完整并且符合最基本要求
     *
     * @param name     姓名
     * @param phone    手机号
     * @param way 购车方式
     * @return 信息是否有效
     */
    private boolean signAble(String name, String phone, String way) {
        // Checks run in order: empty fields, then phone format, then the agreement. Only the first
        // failure is reported. For example, an empty name together with a bad phone number shows
        // just the fill-in message.
        if (StringUtils.isEmpty(name, phone, way)) {
            Toast.makeText(getContext(), "请填写正确的信息", Toast.LENGTH_SHORT).show();
        } else if(!StringUtils.isPhoneNumber(phone)){
            Toast.makeText(getContext(), "请填写正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (!mCheckBox.isSelect()) {
            Toast.makeText(getContext(), "请同意相关协议", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }
}
