/*
 * Shows a used-car appraisal form, checks what the user entered, and submits it through
 * OldCarAppraiseService. The result comes back to one UICallbackListener that is registered in
 * onCreate. Name and phone are filled from the login session. Car model and plate are filled by
 * onChange, either from a car passed in the intent or from CarChangeDialogActivity, which calls
 * back through a static weak reference. City and registration date come from wheel-picker dialogs,
 * and the city picker is gated behind the storage read permission on Android 6.0 and above.
 */
package com.car.cjj.android.ui.appraise;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.DialogUtil;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.SpinnerUtils;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.view.DateWheelView;
import com.car.cjj.android.service.OldCarAppraiseService;
import com.car.cjj.android.transport.http.model.request.appraise.AppraiseSubmitReq;
import com.car.cjj.android.transport.http.model.response.personal.CarRegisterBean;
import com.car.cjj.android.ui.login.BaseLoginActivity;
import com.car.cjj.android.ui.mycar.CarChangeDialogActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;

/**
 * 旧车评估 提交评估
 *
 */
public class CarOldAppraiseSubmitActivity extends BaseLoginActivity implements CarChangeDialogActivity.OnCarChangeListener {
    /**
     * Every request from this screen reports to the single callback set in onCreate, and msg.what
     * tells the results apart.
     */
    private OldCarAppraiseService mService;
    private EditText mETName;
    private EditText mETPhone;
    private TextView mETCity;
    private EditText mETCarPlacard;
    private TextView mTVCarModel;
    private EditText mETJourney;
    private TextView mTVDate;
    private Spinner mTVAreal;
    /**
     * Read from the "car_info" intent extra and may be null, in which case the model and plate
     * start empty.
     */
    private CarRegisterBean         mCarInfoBean;
    /**
     * Only ever set to true here, so the first tap on the city field always requests the
     * permission and later taps request it again only when a rationale is due.
     */
    private boolean storagePermissionRequested = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.car_old_appraise_layout);
        mService = ServiceManager.getInstance().getService(OldCarAppraiseService.class);
        // Both the error path and the success path dismiss the progress dialog that was opened
        // just before the request was sent.
        mService.setmCallBackListener(new UICallbackListener(this) {
            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
                dismissingDialog();
            }

            @Override
            public void handleSuccess(Object object) {
                dismissingDialog();
                // The service delivers an android.os.Message whose what field is the request code
                // that was passed in, and whose obj field holds the parsed response.
                Message msg = (Message) object;
                switch (msg.what) {
                    case OldCarAppraiseService.GET_APPRAISER_LIST_CODE:
                        ArrayData dataArr = (ArrayData) msg.obj;
                        break;
                    case OldCarAppraiseService.SUBMIT_APPRAISER_CODE: // 提交评估
                        Data data = (Data) msg.obj;
                        // Passing null as the dismiss listener means closing the success dialog
                        // triggers nothing further from this screen.
                        showSignSuccessDialog("恭喜您,报名成功！", "专业评估师会尽快给您报价").setOnDismissListener(null);
                        break;
                }
            }
        });

        init();
    }

    /**
     * The activity is the click listener for the city, model, date and submit views, so every tap
     * goes through onClick.
     */
    public void init() {
        mCarInfoBean = (CarRegisterBean) getIntent().getSerializableExtra("car_info");

        mETName = (EditText) findViewById(R.id.car_old_appraise_name_right_et);
        mETPhone = (EditText) findViewById(R.id.car_old_appraise_phone_right_et);
        mETCity = (TextView) findViewById(R.id.car_old_appraise_city_right_et);
        mETCity.setOnClickListener(this);
        mETCarPlacard = (EditText) findViewById(R.id.car_old_appraise_placard_right_et);
        mTVCarModel = (TextView) findViewById(R.id.car_old_appraise_model_right_et);
        mTVCarModel.setOnClickListener(this);
        mETJourney = (EditText) findViewById(R.id.car_old_appraise_journey_right_et);
        mTVDate = (TextView) findViewById(R.id.car_old_appraise_license_right_tv);
        mTVDate.setOnClickListener(this);
        mTVAreal = (Spinner) findViewById(R.id.car_old_appraise_area_right_tv);

        String[] car_paizhao = getResources().getStringArray(R.array.che_paizhao);
        // Index 13 is only a default, and onChange replaces it when a plate prefix is found in the
        // same array.
        SpinnerUtils.setSpinner(this, mTVAreal, car_paizhao);
        mTVAreal.setSelection(13);
        // 车型选择返回
        CarChangeDialogActivity.mListenr = new WeakReference<CarChangeDialogActivity.OnCarChangeListener>(this);

        findViewById(R.id.car_old_appraise_submit_btn).setOnClickListener(this);

        // These calls are chained with no null checks, so a logged-in session with member
        // attributes must exist when this runs.
        mETName.setText(Session.getsLoginBean().getMember_attr().getMember_truename());
        mETPhone.setText(Session.getsLoginBean().getMember_attr().getMember_mobile());

        // A car passed in through the intent is applied exactly as if the user had just picked it.
        if(mCarInfoBean != null){
            this.onChange(mCarInfoBean);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 提交评估
            case R.id.car_old_appraise_submit_btn:
                // Checks run in screen order, and the first one that fails shows its message and
                // returns without sending anything. The empty check trims the name but the length
                // check does not, so 24 characters plus 2 spaces (26) is rejected.
                if (TextUtils.isEmpty(mETName.getText().toString().trim())) {
                    showMsgInfo("请录入姓名");
                    return;
                }
                if (mETName.getText().toString().length() > 25) {
                    showMsgInfo("姓名不得超过25个字符");
                    return;
                }
                if (TextUtils.isEmpty(mETPhone.getText().toString().trim())) {
                    showMsgInfo("请录入手机号");
                    return;
                }

                // The trimmed number must pass StringUtils.isPhoneNumber and must also differ from
                // the literal string compared here.
                if (!StringUtils.isPhoneNumber(mETPhone.getText().toString().trim()) || mETPhone.getText().toString().trim().equals("11111111111")) {
                    showMsgInfo("手机号格式错误");
                    return;
                }
                if (TextUtils.isEmpty(mETCity.getText().toString())) {
                    showMsgInfo("请选择城市");
                    return;
                }
                if (TextUtils.isEmpty(mETCarPlacard.getText().toString().trim())) {
                    showMsgInfo("请录入车牌号");
                    return;
                }
                // This counts only the typed part of the plate, because the region prefix from the
                // spinner is added separately when the request is built.
                if (mETCarPlacard.getText().toString().trim().length() < 6) {
                    showMsgInfo("请录入正确车牌号");
                    return;
                }
                // The tag is set only by onChange, so a null tag means no car has been chosen yet.
                if(mTVCarModel.getTag()==null) {
                    showMsgInfo("请选择评估车型");
                    return;
                }
                if (TextUtils.isEmpty(mETJourney.getText().toString().trim())) {
                    showMsgInfo("请录入行驶里程");
                    return;
                }
                if (TextUtils.isEmpty(mTVDate.getText().toString().trim())) {
                    showMsgInfo("请录上牌时间");
                    return;
                }

                final AppraiseSubmitReq asr = new AppraiseSubmitReq();
                asr.setName(mETName.getText().toString().trim()); // 姓名
                asr.setPhone(mETPhone.getText().toString().trim()); // 手机号
                asr.setArea_infos(mETCity.getText().toString().trim());
                // The area id is taken from the city view's tag rather than its text, and
                // String.valueOf renders a missing tag as "null".
                asr.setArea_id(String.valueOf(mETCity.getTag()));
                asr.setCar_id(mTVCarModel.getTag().toString().trim());   // 所选车型id
                asr.setMile(mETJourney.getText().toString().trim()); // 里程
                asr.setTime(mTVDate.getText().toString().trim()); // 上牌时间
                // The plate is the spinner prefix joined to the typed part, so prefix "X" and text
                // "A12345" become "XA12345".
                asr.setPlate_number(mTVAreal.getSelectedItem().toString() + mETCarPlacard.getText().toString().trim()); // 车牌号
                asr.setBrand(mTVCarModel.getText().toString()); // 车型名称

                showingDialog(null);
                // The anonymous subclass keeps the generic type Data<String> available at runtime
                // so Gson can parse the response into it.
                TypeToken<Data<String>> typeToken = new TypeToken<Data<String>>() {
                };
                // SUBMIT_APPRAISER_CODE comes back as msg.what, which selects the success-dialog
                // branch in handleSuccess.
                mService.getOldCarAppraiseResponse(asr, typeToken, OldCarAppraiseService.SUBMIT_APPRAISER_CODE, this);
                break;
            // 城市选择
            case R.id.car_old_appraise_city_right_et:
                showCityTable();
                break;
            // 车型选择
            case R.id.car_old_appraise_model_right_et: {
                // The chosen car returns through CarChangeDialogActivity.mListenr calling
                // onChange, not through onActivityResult.
                Intent intent = new Intent(this, CarChangeDialogActivity.class);
                intent.putExtra("title", "选车");
                intent.putExtra("is_choose_car", true);
                startActivity(intent);
            }
            break;
            // 上牌时间
            case R.id.car_old_appraise_license_right_tv:
                chooseTime();
                break;
        }
    }

    @Override
    public void onChange(CarRegisterBean carRegisterBean){
        mTVCarModel.setText(carRegisterBean.getCar_name());
        mTVCarModel.setTag(carRegisterBean.getId());

        String plateNum = carRegisterBean.getPlate_number();
        if(!StringUtils.isEmpty(plateNum)) {
            String area = plateNum.substring(0, 1);
            for (int i = 0; i < getResources().getStringArray(R.array.che_paizhao).length; i++) {
                if (area.equals(getResources().getStringArray(R.array.che_paizhao)[i])) {
                    mTVAreal.setSelection(i);
                    break;
                }
            }
            mETCarPlacard.setText(plateNum.substring(1, plateNum.length()));
        }
    }

    /**
     * On Android 6.0 and above, the area picker opens only when storage read permission is already
     * held. On the first tap, or when a rationale is due, the permission is requested with code
     * 100. Otherwise a permission dialog is shown. In both of these paths the picker is not opened here.
     */
    private void showCityTable(){
        // android 6.0 以上动态获取手机存储权限

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below Android 6.0, permissions are granted at install time, so that branch opens the
            // picker directly.
            if (!HelperFromZhl.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (!storagePermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(this
                        , Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    storagePermissionRequested = true;
                    ActivityCompat.requestPermissions(this
                            , new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                } else {
                    HelperFromZhl.showPermissionDialog(this, "读写手机存储权限");
                }
            }else {
                // The area picker writes its result into mETCity.
                DialogUtil.popupAreaWheelViewDialog(this,mETCity);
            }
        }else {

            DialogUtil.popupAreaWheelViewDialog(this,mETCity);
        }
    }

    /**
     * The date is checked and applied when the dialog is dismissed, so closing it with the cancel
     * button also commits a valid selection.
     */
    private void chooseTime(){
        int height = getResources().getDimensionPixelSize(R.dimen.dimen_197);
        final DateWheelView dateview = new DateWheelView(this, null);
        dateview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        Dialog dialog = getDialog(dateview);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // This is kept as a field of the listener, so if parsing fails it holds its earlier
            // value, which is 0 on the first dismissal.
            private long timeInt2;

            @Override
            public void onDismiss(DialogInterface dialog) {

                Calendar c = Calendar.getInstance(Locale.getDefault());
                int year = c.get(Calendar.YEAR);

                int selectYear = year;
                try {
                    // The key's text before the first ";" is read as the year, and if that fails
                    // selectYear stays at the current year so the ten-year check passes.
                    selectYear = Integer.valueOf(dateview.getKey().split(";")[0]);
                }catch (Exception e){
                    e.printStackTrace();
                }
                String selectTime2 = dateview.getValueTimestampBySec();
                if(StringUtils.isEmpty(selectTime2)){
                    // An empty timestamp becomes 0, which is never later than the current time.
                    selectTime2 = "0";
                }
                try {
                    timeInt2 = Long.parseLong(selectTime2);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Only whole years are compared for the lower limit. If the current year is Y, a
                // date in Y-10 is accepted and one in Y-11 is rejected, whatever the month.
                if(System.currentTimeMillis()/1000 < timeInt2){
                    showMsgInfo("不得晚于当前日期");
                } else if(year - selectYear>10){
                    showMsgInfo("上牌时间不得早于10年");
                }else {
                    // The ";" separators are removed, and this text is later sent as the
                    // registration time.
                    mTVDate.setText(dateview.getValue().replace(";",""));
                }

            }
        });
        dialog.show();
    }

    /**
     * Wraps the given view in the shared wheel-dialog layout, whose cancel button simply dismisses
     * the dialog.
     */
    private Dialog getDialog(View view) {
        final Dialog dialog = new Dialog(this);
        ViewGroup parent = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.wheel_view_dialog_layout, null);
        parent.addView(view);
        parent.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Android requires window features to be requested before any content is set, so this call
        // must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(parent);
        Window dialogWindow = dialog.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window spans the full width, sizes its height to the content, and sits at the bottom
        // of the screen using the input-method slide animation.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(android.R.style.Animation_InputMethod);
        return dialog;
    }

}
