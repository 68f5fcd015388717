/*
 * A compound view that shows the member's car (brand icon, upper-cased plate, model name, mileage,
 * plate registration date), or an add-car prompt when the plate is empty, and lets the user edit
 * mileage and registration date in popup dialogs. The constructor inflates the layout, looks up
 * the views, wires the clicks, registers itself with CarChangeDialogActivity and then loads the
 * car from the Session login bean. The two inner dialog views send requests through CarSerivce. On
 * success they update the shown text, the shared mCarBean and mLoginBean, and write the login bean
 * back to Session. When onChange fires, the view reloads from Session and notifies the outer
 * OnChangeListener.
 */
package com.car.cjj.android.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.DialogUtil;
import com.car.cjj.android.component.util.EasyDialog;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.base.BaseDialogView;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carservice.ModifyMileageRequest;
import com.car.cjj.android.transport.http.model.request.carservice.ModifyRegDateRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.personal.CarRegisterBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.home.BindCarActivity;
import com.car.cjj.android.ui.login.helper.LoginThemeHelper;
import com.car.cjj.android.ui.mycar.CarChangeDialogActivity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 修改车辆信息
 */
@SuppressLint("SimpleDateFormat")
public class ModifyCarInfo extends LinearLayout implements
        View.OnClickListener, CarChangeDialogActivity.OnCarChangeListener {

    /**
     * Optional outer listener, told after onChange has reloaded the car data; may stay null.
     */
    private OnChangeListener mOnChangeListener;

    public interface OnChangeListener {
        void onCarChange();
    }

    private IconView mIcModifyMileage;
    private IconView mIcModifyTime;

    //车辆数据
    private CircleImageView mImgCarIcon;
    private TextView mTvCarPlate;
    private TextView mTvCarBrand;
    private TextView mTvMileages;
    private TextView mTvRegDate;
    /**
     * Both are loaded by initData and changed in place by the dialogs' success callbacks, which
     * then push mLoginBean back into Session. mCarBean is also what the click checks and the
     * requests read for the plate.
     */
    private LoginBean mLoginBean;

    private LoginBean.MemberCars mCarBean;

    /**
     * Turns registration timestamps into yyyy-MM-dd in the default time zone. initData, both
     * setCarInfo overloads and the date dialog's success callback all use it.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private LinearLayout mLLMyCar;
    private LinearLayout mLLAddCar;

    public ModifyCarInfo(Context context) {
        this(context, null);
    }

    public ModifyCarInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: the layout must be inflated before initView looks views up, and
     * setListener and initData use the fields that initView fills. The host context must be a
     * CheJJBaseActivity, because initData casts it to get the image display options.
     */
    public ModifyCarInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_modify_car_info,
                this);
        initView();
        setListener();
        initData();
    }
    /**
     * Shown when the plate is empty; mLLMyCar is shown otherwise, so exactly one of the two is
     * visible.
     */
    private RelativeLayout mRLAddCarContainer;
    private void initView() {
        mIcModifyMileage = (IconView) findViewById(R.id.ic_modify_mileage);
        mIcModifyTime = (IconView) findViewById(R.id.ic_modify_time);
        mImgCarIcon = (CircleImageView) findViewById(R.id.img_car_icon);
        mTvCarPlate = (TextView) findViewById(R.id.tv_car_platnumber);

        mTvCarBrand = (TextView) findViewById(R.id.tv_car_brand);
        mTvMileages = (TextView) findViewById(R.id.tv_mileages);
        mTvRegDate = (TextView) findViewById(R.id.tv_reg_date);

        mLLMyCar = (LinearLayout) findViewById(R.id.ll_my_car);
        mLLAddCar = (LinearLayout) findViewById(R.id.ll_add_car);

        mRLAddCarContainer = (RelativeLayout) findViewById(R.id.rl_add_car_container);

    }

    public void setOnChangeListener(OnChangeListener onChangeListener){
        mOnChangeListener = onChangeListener;
    }
    private void setListener() {
        mIcModifyMileage.setOnClickListener(this);
        mIcModifyTime.setOnClickListener(this);
        mLLAddCar.setOnClickListener(this);
        findViewById(R.id.rl_modify_mileage).setOnClickListener(this);
        findViewById(R.id.rl_modify_time).setOnClickListener(this);
        // A static weak slot, so each newly built instance replaces the previous one as the
        // receiver of onChange. The weak reference does not keep this view from being collected.
        CarChangeDialogActivity.mListenr = new WeakReference<>(this);
    }

    /**
     * An empty plate is treated as "no car". The registration date is a string of epoch seconds,
     * with "0" shown literally. Otherwise it is multiplied by 1000 into milliseconds, e.g. "86400"
     * becomes 86,400,000 ms and shows as 1970-01-02 at UTC. A non-numeric date makes
     * Long.parseLong throw NumberFormatException.
     */
    public void initData() {
        mLoginBean = Session.getsLoginBean();
        mCarBean = mLoginBean.getMember_cars();
        if (StringUtils.isEmpty(mCarBean.getPlate_number())) {
            mRLAddCarContainer.setVisibility(VISIBLE);
            mLLMyCar.setVisibility(GONE);
        } else {
            mRLAddCarContainer.setVisibility(GONE);
            mLLMyCar.setVisibility(VISIBLE);

            ImageLoader.getInstance().displayImage(mCarBean.getBrand_icon(), mImgCarIcon, ((CheJJBaseActivity) getContext()).mDisplayImageOptions);
            mTvCarPlate.setText(mCarBean.getPlate_number().toUpperCase());
            mTvCarBrand.setText(mCarBean.getCar_name());
            mTvMileages.setText(mCarBean.getMileage());

            if (mCarBean.getReg_plate_date().equals("0")) {
                mTvRegDate.setText("0");
            } else {
                Date date = new Date(Long.parseLong(mCarBean.getReg_plate_date()) * 1000);
                mTvRegDate.setText(format.format(date));
            }

        }
    }

    /**
     * Same display logic as initData, but for a CarRegisterBean. Only the views change; mCarBean,
     * which the edit dialogs and click checks read, stays as initData loaded it.
     */
    public void setCarInfo(CarRegisterBean carInfo) {
        if (StringUtils.isEmpty(carInfo.getPlate_number())) {
            mRLAddCarContainer.setVisibility(VISIBLE);
            mLLMyCar.setVisibility(GONE);
        } else {
            mRLAddCarContainer.setVisibility(GONE);
            mLLMyCar.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(carInfo.getBrand_icon(), mImgCarIcon, ((CheJJBaseActivity) getContext()).mDisplayImageOptions);
            mTvCarPlate.setText(carInfo.getPlate_number().toUpperCase());
            mTvCarBrand.setText(carInfo.getCar_name());
            mTvMileages.setText(carInfo.getMileage());

            if (carInfo.getReg_plate_date().equals("0")) {
                mTvRegDate.setText("0");
            } else {
                Date date = new Date(Long.parseLong(carInfo
                        .getReg_plate_date()) * 1000);
                mTvRegDate.setText(format.format(date));
            }
        }

    }

    /**
     * Same display logic for a LoginBean.MemberCars. As with the other overload, mCarBean is not
     * replaced.
     */
    public void setCarInfo(LoginBean.MemberCars carInfo) {
        if (StringUtils.isEmpty(carInfo.getPlate_number())) {
            mRLAddCarContainer.setVisibility(VISIBLE);
            mLLMyCar.setVisibility(GONE);
        } else {
            mRLAddCarContainer.setVisibility(GONE);
            mLLMyCar.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(carInfo.getBrand_icon(), mImgCarIcon, ((CheJJBaseActivity) getContext()).mDisplayImageOptions);
            mTvCarPlate.setText(carInfo.getPlate_number().toUpperCase());
            mTvCarBrand.setText(carInfo.getCar_name());
            mTvMileages.setText(carInfo.getMileage());

            if (carInfo.getReg_plate_date().equals("0")) {
                mTvRegDate.setText("0");
            } else {
                Date date = new Date(Long.parseLong(carInfo
                        .getReg_plate_date()) * 1000);
                mTvRegDate.setText(format.format(date));
            }
        }

    }
    @Override
    public void onClick(View v) {
        // Both the row and its icon open the same editor, and both editors are refused with a
        // toast when the stored car has no plate.
        switch (v.getId()) {
            case R.id.rl_modify_mileage:
            case R.id.ic_modify_mileage:
                if (StringUtils.isEmpty(mCarBean.getPlate_number())) {
                    ToastUtil.showToast(getContext(), "您没有车辆信息");
                } else {
                    modifyMileage();
                }
                break;
            case R.id.rl_modify_time:
            case R.id.ic_modify_time:
                if (StringUtils.isEmpty(mCarBean.getPlate_number())) {
                    ToastUtil.showToast(getContext(), "您没有车辆信息");
                } else {
                    modifyTime();
                }
                break;
            case R.id.ll_add_car:
                // The login flag is set only for a guest; BindCarActivity is started either way.
                if (!Session.isLogin()) {
                    LoginThemeHelper.sJustCloseAfterLogin = true;
                }
                getContext().startActivity(new Intent(getContext(), BindCarActivity.class));
                break;
        }
    }

    /**
     * 修改里程数
     */
    private void modifyMileage() {
        // The dialog view is handed its EasyDialog before show, so its own buttons can close the
        // dialog.
        ModifyMileage view = new ModifyMileage(getContext());
        EasyDialog dialog = new EasyDialog(getContext());
        dialog.setTitle("系统提示");
        dialog.setView(view);
        view.setDialog(dialog);
        dialog.show();
    }

    /**
     * 修改日期
     */
    private void modifyTime() {
        // Built the same way as the mileage dialog, around a date picker view.
        ModifyDateView view = new ModifyDateView(getContext());
        EasyDialog dialog = new EasyDialog(getContext());
        dialog.setTitle("系统提示");
        dialog.setView(view);
        view.setDialog(dialog);
        dialog.show();
    }

    /**
     * 修改上牌日期
     */
    private class ModifyDateView extends BaseDialogView implements OnClickListener {

        private Button mBtnConfirm;
        private Button mBtnCancel;
        /**
         * Holds both the displayed date text and, in its tag, the chosen time in epoch seconds
         * that modifyDate sends.
         */
        private TextView mEtYear;

        public ModifyDateView(Context context) {
            super(context);
            initView();
            setListener();
        }

        @Override
        public void initView() {
            LayoutInflater.from(getContext()).inflate(R.layout.dialog_modify_reg_date,
                    this);
            mEtYear = (TextView) findViewById(R.id.et_year);
            mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
            mBtnCancel = (Button) findViewById(R.id.btn_cancel);

            // Tapping the date field opens the date wheel, which writes into mEtYear.
            mEtYear.setOnClickListener(this);
        }

        @Override
        public void setListener() {
            mBtnConfirm.setOnClickListener(this);
            mBtnCancel.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    modifyDate();
                    break;
                case R.id.btn_cancel:
                    dismissDialog();
                    break;
                case R.id.et_year:
                    DialogUtil.popupDateWheelViewDialog(getContext(), mEtYear);
                    break;
            }
        }

        /**
         * 修改日期
         */
        private void modifyDate() {
            // The checks run in order: no date shown gives the "choose a date" toast. A tag later
            // than now gives the "not after now" toast; the tag in seconds is scaled by 1000 to
            // compare with currentTimeMillis. Only then is the request sent.
            String date = mEtYear.getText().toString();
            if (TextUtils.isEmpty(date)) {
                ToastUtil.showToast(getContext(), "请选择日期");
            } else if (System.currentTimeMillis() < Long.valueOf(String.valueOf(mEtYear.getTag())) * 1000L) {
                ToastUtil.showToast(getContext(), "不能晚于当前时间");
            } else {
                // The input dialog closes and the activity's progress dialog opens before the
                // request goes out; handleSuccess closes the progress dialog.
                dismissDialog();
                ((CheJJBaseActivity) getContext()).showingDialog();

                // The tag goes through Long and back to text, so "0086400" is sent as "86400". An
                // unset tag becomes the text "null" and throws NumberFormatException.
                final String timeStamp = String.valueOf(Long.valueOf(String.valueOf(mEtYear.getTag())));

                ModifyRegDateRequest request = new ModifyRegDateRequest();
                request.setPlate_number(mCarBean.getPlate_number());
                request.setReg_plate_date(timeStamp);
                CarSerivce service = ServiceManager.getInstance().getService(CarSerivce.class);
                service.modifyRegDate(request, new UICallbackListener<BaseData>((CheJJBaseActivity) getContext()) {

                    @Override
                    public void handleError(ErrorCode error) {
                        ((CheJJBaseActivity) ModifyDateView.this.getContext()).defaultHandleError(error);
                    }

                    @Override
                    public void handleSuccess(BaseData bean) {
                        ((CheJJBaseActivity) ModifyDateView.this.getContext()).dismissingDialog();
                        // The view, mCarBean and the Session copy are updated only after the
                        // server accepts, so a failed request leaves them unchanged.
                        mTvRegDate.setText(format.format(new Date(Long
                                .parseLong(timeStamp) * 1000)));
                        mCarBean.setReg_plate_date(timeStamp);
                        mLoginBean.setMember_cars(mCarBean);
                        Session.updateLoginBean(mLoginBean);
                    }
                });
            }
        }
    }

    /**
     * 修改里程
     */
    private class ModifyMileage extends BaseDialogView implements OnClickListener {

        private Button mBtnConfirm;
        private Button mBtnCancel;
        private EditText mEtMileage;

        /**
         * Same setup order as the date dialog: inflate, look up the views, then wire the two
         * buttons.
         */
        public ModifyMileage(Context context) {
            super(context);
            initView();
            setListener();
        }

        @Override
        public void initView() {
            LayoutInflater.from(getContext()).inflate(R.layout.dialog_modify_mileage, this);
            mEtMileage = (EditText) findViewById(R.id.et_mileage);
            mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
            mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        }

        @Override
        public void setListener() {
            mBtnConfirm.setOnClickListener(this);
            mBtnCancel.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    modifyMileage();
                    break;
                case R.id.btn_cancel:
                    dismissDialog();
                    break;

            }
        }

        /**
         * 修改里程
         */
        private void modifyMileage() {
            final ModifyMileageRequest request = new ModifyMileageRequest();
            String mileages = mEtMileage.getText().toString();
            // Empty input only toasts and the dialog stays open.
            if (StringUtils.isEmpty(mileages)) {
                ToastUtil.showToast(getContext(), "请输入里程数");
            } else {
                try {
                    // 去掉前导零等，非数字输入保持原样
                    mileages = String.valueOf(Integer.valueOf(mileages));
                } catch (Exception e) {
                }
                // The limit counts characters after normalising, so "0001234567" becomes "1234567"
                // and passes, while "12345678" is rejected. Text that is not an int, such as
                // "12.5", stays as typed and only this limit applies to it.
                if (mileages.toString().length() > 7) {
                    ToastUtil.showToast(getContext(), "请输入正确的里程数");
                } else {
                    // A final copy, because the anonymous callback below reads it after the
                    // request returns.
                    final String miles = mileages;
                    request.setMileage(miles);
                    request.setPlate_number(mCarBean.getPlate_number());
                    // As in the date dialog, the input dialog closes and the progress dialog opens
                    // before sending.
                    dismissDialog();
                    ((CheJJBaseActivity) getContext()).showingDialog();
                    CarSerivce service = ServiceManager.getInstance().getService(CarSerivce.class);
                    service.modifyMileage(request, new UICallbackListener<BaseData>((CheJJBaseActivity) getContext()) {

                        @Override
                        public void handleSuccess(BaseData bean) {
                            ((CheJJBaseActivity) ModifyMileage.this.getContext()).dismissingDialog();
                            // The view, mCarBean and Session all get the same normalised text that
                            // was sent to the server.
                            mTvMileages.setText(miles);
                            mCarBean.setMileage(miles);
                            mLoginBean.setMember_cars(mCarBean);
                            Session.updateLoginBean(mLoginBean);
                        }

                        @Override
                        public void handleError(ErrorCode error) {
                            ((CheJJBaseActivity) ModifyMileage.this.getContext()).defaultHandleError(error);
                        }
                    });
                }
            }
        }
    }

    /**
     * Called through the static weak listener. The argument is not read; the car is reloaded from
     * Session instead, and then the optional outer listener is told.
     */
    @Override
    public void onChange(CarRegisterBean carRegisterBean) {
        initData();
        if(null != mOnChangeListener){
            mOnChangeListener.onCarChange();
        }
    }
}
