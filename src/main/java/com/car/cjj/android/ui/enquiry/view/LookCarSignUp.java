/*
 * Dialog view for booking a car viewing. It prefills the logged-in member's name and mobile, lets
 * the user pick a date and one of three time slots, validates the input and sends a
 * LookCarSignUpRequest through CarSerivce. The host must set the enquiry, goods and agent ids
 * through the setters before the button is pressed, since they are copied into the request
 * unchanged. The three slot checkboxes act as a single choice, and the chosen slot's text is kept
 * in mTime for the request. The view's context must be a CheJJBaseActivity, which shows progress
 * and handles errors.
 */
package com.car.cjj.android.ui.enquiry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.DialogUtil;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.IconViewCheckBox;
import com.car.cjj.android.component.view.base.BaseDialogView;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carservice.LookCarSignUpRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

public class LookCarSignUp extends BaseDialogView implements IconViewCheckBox.IconOnCheckedChangeListener,
        View.OnClickListener {


    private IconViewCheckBox mIcTime1;
    private IconViewCheckBox mIcTime2;
    private IconViewCheckBox mIcTime3;
    private TextView mEtLookDate,mTvBrandName;
    private Button mBtnSignUp;
    /**
     * Sent as the request's id; it stays null until setInquireId is called.
     */
    private String mInquireId;
    /**
     * Holds the text of the last checked slot; unchecking a slot does not clear it, but signable
     * rejects the form when no slot is checked.
     */
    private String mTime;
    private EditText mEtName;
    private EditText mEtPhoneNumber;
    private String mGoodsId;
    private long time;
    private String agent_id;

    public void setInquireId(String inquireId) {
        mInquireId = inquireId;
    }

    public void setGoodsId(String mGoodsId) {
        this.mGoodsId = mGoodsId;
    }


    public void setAgentId(String agent_id) {
        this.agent_id = agent_id;
    }

    /**
     * Can be called right after construction because the constructor has already inflated the
     * layout and found mTvBrandName.
     */
    public void setGoodsName(String goodsName) {
        mTvBrandName.setText(goodsName);
    }



    public LookCarSignUp(Context context) {
        this(context,null);
    }

    public LookCarSignUp(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The shorter constructors chain here; initView must run before setListener, which uses the
     * views initView finds.
     */
    public LookCarSignUp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_enquiry_look_car_sign_up,this);
        mTvBrandName = (TextView) findViewById(R.id.tv_brand_name);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        mEtLookDate = (TextView) findViewById(R.id.et_date);
        mIcTime1 = (IconViewCheckBox) findViewById(R.id.ic_time1);
        mIcTime2 = (IconViewCheckBox) findViewById(R.id.ic_time2);
        mIcTime3 = (IconViewCheckBox) findViewById(R.id.ic_time3);
        mBtnSignUp = (Button) findViewById(R.id.btn_sign_up);

        // The prefill reads the current session's login bean, so a member must be logged in when
        // the view is created.
        mEtName.setText(Session.getsLoginBean().getMember_attr().getMember_truename());
        mEtPhoneNumber.setText(Session.getsLoginBean().getMember_attr().getMember_mobile());
    }

    @Override
    public void setListener() {
        mIcTime1.setIconOnCheckedChangeListener(this);
        mIcTime2.setIconOnCheckedChangeListener(this);
        mIcTime3.setIconOnCheckedChangeListener(this);
        mEtLookDate.setOnClickListener(this);
        mBtnSignUp.setOnClickListener(this);
    }

    @Override
    public void isSelect(View view, boolean isCheck) {
        // Only a check does anything: it stores that slot's string and unchecks the other two,
        // which makes the boxes a single choice. An uncheck changes nothing.
        if (isCheck) {
            switch (view.getId()) {
                case R.id.ic_time1:
                    mTime = getResources().getString(R.string.shijianduan1);
                    mIcTime2.setSelect(false);
                    mIcTime3.setSelect(false);
                    break;
                case R.id.ic_time2:
                    mTime = getResources().getString(R.string.shijianduan2);
                    mIcTime1.setSelect(false);
                    mIcTime3.setSelect(false);
                    break;
                case R.id.ic_time3:
                    mTime = getResources().getString(R.string.shijianduan3);
                    mIcTime1.setSelect(false);
                    mIcTime2.setSelect(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_date:
                // Opens a date wheel bound to mEtLookDate, whose text signable later requires to
                // be non-empty.
                DialogUtil.popupDateWheelViewDialog(getContext(), mEtLookDate, true);
                break;
            case R.id.btn_sign_up:
                signUp();
                break;
        }
    }

    /**
     * 预约看车
     */
    private void signUp() {
        String name = mEtName.getText().toString();
        String phoneNumber = mEtPhoneNumber.getText().toString();
        String date = mEtLookDate.getText().toString();
        boolean signable = signable(name, phoneNumber, date);
        if (signable) {
            // The form closes before the request is sent, so a failed request does not bring it
            // back.
            dismissDialog();
            ((CheJJBaseActivity) getContext()).showingDialog();
            LookCarSignUpRequest request = new LookCarSignUpRequest();
            request.setId(mInquireId);
            request.setName(name);
            request.setMobile(phoneNumber);
            // The request takes the date view's tag, not its shown text; String.valueOf gives
            // "null" when no tag is set.
            request.setDrive_time(String.valueOf(mEtLookDate.getTag()));
            request.setTime(mTime);
            request.setGoods_id(mGoodsId);
            request.setAgent_id(agent_id);
            CarSerivce carSerivce = ServiceManager.getInstance().getService(CarSerivce.class);
            // On success the activity's progress dialog is dismissed and a toast asks the user to
            // wait to be contacted; errors go to the activity's default handler.
            carSerivce.lookCarSignUp(request, new UICallbackListener<BaseData>(
                    ((CheJJBaseActivity) getContext())) {
                @Override
                public void handleSuccess(BaseData bean) {
                    ((CheJJBaseActivity) LookCarSignUp.this.getContext()).dismissingDialog();
                    ToastUtil.showToast(LookCarSignUp.this.getContext(),"预约成功\n请等待我们的工作人员与您联系");
                }

                @Override
                public void handleError(ErrorCode errCode) {
                    ((CheJJBaseActivity) LookCarSignUp.this.getContext()).defaultHandleError(errCode);
                }
            });
        }
    }

    /**
     * 判断是否可以预约看车
     * @param name 用户名
     * @param phoneNum 手机号码
     * @param date 预约看车日期
     * @return 是否可以预约看车
     */
    private boolean signable(String name, String phoneNum, String date) {
        // Checks run in order (name, then mobile, which must be non-empty and pass isPhoneNumber,
        // then date, then time slot), and only the first failing check shows its toast.
        boolean signable = true;
        if (StringUtils.isEmpty(name)) {
            signable = false;
            ToastUtil.showToast(getContext(), "请输入姓名");
        } else if (StringUtils.isEmpty(phoneNum) || !StringUtils.isPhoneNumber(phoneNum)){
            signable = false;
            ToastUtil.showToast(getContext(), "请输入正确的手机号");
        } else if (StringUtils.isEmpty(date)) {
            signable = false;
            ToastUtil.showToast(getContext(), "请选择日期");
        } else if (!mIcTime1.isSelect() && !mIcTime2.isSelect() && !mIcTime3.isSelect()) {
            signable = false;
            ToastUtil.showToast(getContext(), "请选择看车时间段");
        }
        return signable;
    }
}
