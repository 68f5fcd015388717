/*
 * Collects the car details needed to browse maintenance packages and opens ChoosePackageActivity
 * with them. The user picks a city and a car, then either enters a first-on-road month and a typed
 * mileage (left tab) or picks a mileage from a horizontal wheel (right tab). Whenever a car is
 * bound, a server check decides whether the next button is enabled, and it also fills in the
 * stored month and mileage. onCreate runs initView, selectLeft and initData in that order. onStop
 * sets update, so the next onResume refetches the account and redoes the check. The date and city
 * pickers are bottom dialogs whose wheel helpers live in fields only while the dialog is open.
 */
package com.car.cjj.android.refactor.maintenance;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.CheJJApp;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.maintenance.choosepackage.ChoosePackageActivity;
import com.car.cjj.android.refactor.maintenance.entity.CityItem;
import com.car.cjj.android.refactor.maintenance.request.CheckCarRequest;
import com.car.cjj.android.refactor.maintenance.view.HorizontalWheelView;
import com.car.cjj.android.refactor.maintenance.view.JudgeDate;
import com.car.cjj.android.refactor.maintenance.view.ScreenInfo;
import com.car.cjj.android.refactor.maintenance.view.WheelMain;
import com.car.cjj.android.refactor.maintenance.view.WheelMainSingleString;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.home.BindCarActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class EditCarInfoActivity extends CheJJBaseActivity {

    @BindView(R.id.aeci_img_logo)
    ImageView imgCarLogo;
    @BindView(R.id.aeci_txt_name)
    TextView txtCarName;
    @BindView(R.id.aeci_btn_next)
    TextView btnNext;
    @BindView(R.id.aeci_h_wheel_view)
    HorizontalWheelView mWheelView;
    /**
     * Wheel labels from " 5000 km" to " 300000 km" in steps of 5000, 60 entries. Positions match
     * mWheelView indices, and submission strips spaces and "km" to get the number.
     */
    private List<String> items;
    @BindView(R.id.aeci_txt_mileage)
    EditText txtMileage;
    @BindView(R.id.aeci_txt_time)
    TextView txtTime;
    @BindView(R.id.aeci_layour_time)
    View layourTime;
    @BindView(R.id.aeci_layour_txt_city)
    TextView txtCity;
    @BindView(R.id.aeci_layout_center_left)
    View layoutCenterLeft;
    @BindView(R.id.aeci_line_center_left)
    View lineCenterLeft;
    @BindView(R.id.aeci_layout_center_right)
    View layoutCenterRight;
    @BindView(R.id.aeci_line_center_right)
    View lineCenterRight;
    @BindView(R.id.aeci_layout_child_left)
    View layoutChildLeft;
    @BindView(R.id.aeci_layout_child_right)
    View layoutChildRight;

    /**
     * False until the first onStop, so the resume right after creation does not refetch. After
     * that, every return to this screen refetches the account.
     */
    private boolean update = false;
    /**
     * Which tab is active. True means month plus typed mileage, false means wheel mileage, and
     * onViewClicked branches on it when validating the next button.
     */
    private boolean left = true;
    /**
     * Raw values from the check-car response: plate_date is epoch seconds and mileage a number
     * string, with "0" treated as unset by checkCarInfo.
     */
    private String thisCarPlateDate = null;
    private String thisCarMileage = null;

    /**
     * Created each time a picker dialog opens and set to null on cancel or confirm, so they are
     * only usable while their dialog is showing.
     */
    private WheelMain wheelMainForTime;
    private WheelMainSingleString wheelMainForCity;

    /**
     * Area id sent with the support check and passed to the package screen. It is replaced from
     * the intent when opened from home, and by the city picker.
     */
    private String cityId = "175";
    /**
     * Index of the last confirmed city in mCityItems, used as the wheel's starting position the
     * next time the picker opens.
     */
    private int cityPoi = 0;

    /**
     * Filled only by a non-empty getArea response and then reused, so later picker openings skip
     * the network.
     */
    private List<CityItem> mCityItems = null;//城市列表

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_car_info);
        ButterKnife.bind(this);
        CheJJApp.getInstance().addActivityMap("EditCarInfoActivity", this);
        // Empties the "package_order" cache each time this screen is created.
        ACache.get(this, "package_order").clear();

        // initView must run before initData: it may replace cityId from the intent, and initData's
        // support check sends cityId.
        initView();
        selectLeft();
        initData();

        // A new id per screen creation, read back by sensorEditCar and sensorEditCarEnd so their
        // analytics events share it.
        ACache.get(this).put("uuid", UUID.randomUUID().toString());
    }

    private void initView () {
        TextView txtTitle = (TextView) findViewById(R.id.top_txt_title);
        txtTitle.setText("填写爱车信息");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);

        txtMileage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                if (count > 0) {
                    s.toString().replace(".", "");
                }
            }

            @Override
            public void afterTextChanged (Editable s) {

            }
        });
        // Generates (300000 - 5000) / 5000 + 1 = 60 labels. selectIndexOut(1) then preselects
        // index 1, which is " 10000 km".
        items = new ArrayList<>();
        for (int i = 5000; i <= 300000; i += 5000) {
            items.add(" " + i + " km");
        }
        mWheelView.setItems(items);
        mWheelView.selectIndexOut(1);

        Picasso.with(this).load(R.drawable.ic_yy_add).into(imgCarLogo);
        txtCarName.setText("添加车辆");
        txtCity.setText("杭州市");

        // When launched with from="home", the intent's city id and name replace the defaults. A
        // missing cityID extra leaves cityId null.
        if ("home".equals(getIntent().getStringExtra("from"))) {
            cityId = getIntent().getStringExtra("cityID");
            txtCity.setText(getIntent().getStringExtra("cityName"));
        }
    }

    private void initData () {
        // Assumes Session already holds a login bean. A car counts as bound only when it has a
        // non-empty id; otherwise the header shows the add-car placeholder and no support check
        // runs.
        LoginBean.MemberCars cars = Session.getsLoginBean().getMember_cars();
        if (cars != null && !TextUtils.isEmpty(cars.getId())) {
            if (!HelperFromZhl.isNull(cars.getBrand_icon())) {
                Picasso.with(this).load(cars.getBrand_icon()).error(R.drawable.ic_launcher).into(imgCarLogo);
            } else {
                Picasso.with(this).load(R.drawable.ic_launcher).into(imgCarLogo);
            }
            txtCarName.setText(cars.getCar_name());

            // 点亮下一步按钮
            checkCarSupportPackage();
        } else {
            Picasso.with(this).load(R.drawable.ic_yy_add).into(imgCarLogo);
            txtCarName.setText("添加车辆");
        }
    }

    // 校验车辆是否支持保养板块，并取回上路时间和行驶里程
    private void checkCarSupportPackage () {
        // The loading dialog is dismissed in both success and error callbacks.
        showingDialog(0);
        CheckCarRequest request = new CheckCarRequest();
        request.setArea_id(cityId);
        // Dereferences the session car without a null check. Every caller (initData, getAccount2,
        // city confirm) first checks that the car exists and has an id.
        request.setBrand_id(Session.getsLoginBean().getMember_cars().getBrand4_id());
        request.setBrand2_id(Session.getsLoginBean().getMember_cars().getBrand2_id());
        request.setMember_id(Session.getsLoginBean().getMember_attr().getMember_id());
        mCommonService.excute(request, new TypeToken<BaseData>() {
        }, new UICallbackListener<BaseData>(this) {
            @Override
            public void handleSuccess (BaseData data) {
                dismissingDialog();
                // Expects a "data" object with plate_date, mileage and if_project. A missing key
                // throws, which disables the button and skips checkCarInfo, so the inputs keep
                // their earlier values.
                if (data != null && data.getGson().length() > 0) {
                    try {
                        thisCarPlateDate = new JSONObject(data.getGson()).getJSONObject("data").getString("plate_date");
                        thisCarMileage = new JSONObject(data.getGson()).getJSONObject("data").getString("mileage");

                        String support = new JSONObject(data.getGson()).getJSONObject("data").getString("if_project");
                        // Only the exact string "1" enables the button; any other value, such as
                        // "0", shows the unsupported text.
                        if ("1".equals(support)) {
                            supportView();
                        } else {
                            unSupportView();
                        }

                        checkCarInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                        unSupportView();
                    }

                } else {
                    unSupportView();
                }
            }

            @Override
            public void handleError (ErrorCode errorNo) {
                HelperFromZhl.logi(errorNo.getNote());
                dismissingDialog();
                unSupportView();
            }
        });
    }

    private void unSupportView () {
        // Greys out the button and makes it non-clickable, so taps no longer reach onViewClicked.
        btnNext.setText("您的车辆暂时不支持套餐保养");
        btnNext.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_gray));
        btnNext.setClickable(false);
    }

    private void supportView () {
        // Makes the button red and clickable with the view-plan text; only the support check calls
        // this.
        btnNext.setText("查看保养方案");
        btnNext.setBackgroundColor(ContextCompat.getColor(this, R.color.yy_red));
        btnNext.setClickable(true);
    }

    @Override
    protected void onResume () {
        super.onResume();
        // Runs after any screen has covered this one, typically CarListActivity or
        // BindCarActivity, so a newly chosen car is shown and rechecked.
        if (update) {
            getAccount2();
        }
    }

    // 查询爱车基本信息是否填写完全
    private void checkCarInfo () {
        String time = "";
        try {
            // Seconds are multiplied by 1000 for Calendar. The month is 0-based, hence the +1, so
            // a timestamp in March 2018 shows "2018年3月" in the device time zone. A non-numeric
            // value throws, is ignored, and leaves the field empty.
            if (!HelperFromZhl.isNull(thisCarPlateDate) && !"0".equals(thisCarPlateDate)) {
                Calendar date = Calendar.getInstance();
                date.setTimeInMillis(Long.parseLong(thisCarPlateDate) * 1000);
                time = date.get(Calendar.YEAR) + "年" + (date.get(Calendar.MONTH) + 1) + "月";
            }
        } catch (Exception e) {
        }
        // A mileage of "0" shows as empty, so the left-tab validation makes the user type a value.
        txtMileage.setText("0".equals(thisCarMileage) ? "" : thisCarMileage);
        txtTime.setText(time);
    }

    /**
     * Parses "yyyy年MM月" in the default time zone to midnight on the first of that month and
     * returns epoch seconds as a string. For example, "2018年3月" gives the seconds for March 1 2018
     * 00:00 local; unparseable text returns "".
     */
    public static String getUnixTimeByString (String Time) {
        String dataStr = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
            Date date = format.parse(Time);
            dataStr = String.valueOf(date.getTime() / 1000);
        } catch (Exception e) {
        }
        return dataStr;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Arms the account refetch in onResume.
        update = true;
    }

    /**
     * Refetches the account, replaces the session login bean, redraws the car header and reruns
     * the support check. With a car bound, it also closes the analytics timing started by the
     * choose-car click.
     */
    private void getAccount2 () {
        showingDialog(0);
        mCommonService.excute(new UrlRequest("user/getAccount2"), new TypeToken<Data<LoginBean>>() {
                },
                new UICallbackListener<Data<LoginBean>>(this) {
                    @Override
                    public void handleSuccess (Data<LoginBean> loginBeanData) {
                        dismissingDialog();
                        // Assumes getData() is non-null; the whole session bean is replaced, not
                        // merged.
                        Session.setsLoginBean(loginBeanData.getData());
                        LoginBean.MemberCars cars = loginBeanData.getData().getMember_cars();
                        if (cars != null && !TextUtils.isEmpty(cars.getId())) {
                            if (!HelperFromZhl.isNull(cars.getBrand_icon())) {
                                Picasso.with(EditCarInfoActivity.this).load(cars.getBrand_icon()).error(R.drawable.ic_launcher).into(imgCarLogo);
                            } else {
                                Picasso.with(EditCarInfoActivity.this).load(R.drawable.ic_launcher).into(imgCarLogo);
                            }
                            txtCarName.setText(cars.getCar_name());

                            // 点亮下一步按钮
                            checkCarSupportPackage();

                            sensorEditCarEnd();
                        } else {
                            Picasso.with(EditCarInfoActivity.this).load(R.drawable.ic_yy_add).into(imgCarLogo);
                            txtCarName.setText("添加车辆");
                        }
                    }


                    @Override
                    public void handleError (ErrorCode errorNo) {
                        dismissingDialog();
                    }
                });
    }

    /**
     * Shows the left underline and panel and hides the right ones; the left flag it sets drives
     * validation of the next button.
     */
    private void selectLeft () {
        left = true;
        lineCenterLeft.setVisibility(View.VISIBLE);
        lineCenterRight.setVisibility(View.GONE);
        layoutChildLeft.setVisibility(View.VISIBLE);
        layoutChildRight.setVisibility(View.GONE);
    }

    private void selectRight () {
        left = false;
        lineCenterLeft.setVisibility(View.GONE);
        lineCenterRight.setVisibility(View.VISIBLE);
        layoutChildLeft.setVisibility(View.GONE);
        layoutChildRight.setVisibility(View.VISIBLE);
    }

    /**
     * Only the back image is registered here, from initView; the keyboard is hidden before
     * finishing.
     */
    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                cleanFocusHide();
                finish();
                break;
        }
    }

    @OnClick({R.id.aeci_layout_center_left, R.id.aeci_layout_center_right,
            R.id.aeci_layour_time, R.id.aeci_txt_mileage, R.id.aeci_btn_next, R.id.aeci_layour_city, R.id.aeci_layour_car})
    public void onViewClicked (View view) {
        switch (view.getId()) {
            case R.id.aeci_layout_center_left:
                cleanFocusHide();
                selectLeft();

                break;
            case R.id.aeci_layout_center_right:
                cleanFocusHide();
                selectRight();

                break;
            case R.id.aeci_layour_city:
                // 选择城市
                getCityList();

                break;
            case R.id.aeci_layour_car:
                // 选择车辆
                cleanFocusHide();
                // Starts the edit-car analytics timing, which sensorEditCarEnd closes after the
                // account refetch on return.
                SensorHelper.packageEditCarInfoTimeBegin();

                // A bound car opens the car list; otherwise the bind-car screen opens.
                if (Session.getsLoginBean().getMember_cars() != null && !TextUtils.isEmpty(Session.getsLoginBean().getMember_cars().getId())) {
                    startActivity(new Intent(this, CarListActivity.class));
                } else {
                    startActivity(new Intent(this, BindCarActivity.class));
                }
                break;
            case R.id.aeci_txt_mileage:
                // 行驶里程输入框
                txtMileage.requestFocus();
                break;
            case R.id.aeci_layour_time:
                // 年份
                cleanFocusHide();
                showDateDialog();
                break;
            case R.id.aeci_btn_next:
                // The bound-car check comes first for both tabs; each tab then has its own field
                // checks.
                if (Session.getsLoginBean().getMember_cars() == null
                        || HelperFromZhl.isNull(Session.getsLoginBean().getMember_cars().getId())) {
                    showMsgInfo("请选择您要保养的车辆");
                    return;
                }
                if (left) {
                    // Left tab: both the month text and the typed mileage must be non-empty.
                    if (txtTime.getText().toString() == null || txtTime.getText().toString().length() == 0) {
                        showMsgInfo("请选择您的爱车的上路时间");
                        return;
                    }
                    if (txtMileage.getText().toString() == null || txtMileage.getText().toString().length() == 0) {
                        showMsgInfo("请选择您的爱车的行驶里程");
                        return;
                    }
                    sensorEditCar(txtTime.getText().toString(), txtMileage.getText().toString());

                    Intent intent = new Intent(this, ChoosePackageActivity.class);
                    // The displayed month is sent as epoch seconds via getUnixTimeByString, while
                    // the mileage is sent as typed. The "package_mileage" cache is cleared first
                    // so it holds just this value.
                    intent.putExtra("date", getUnixTimeByString(txtTime.getText().toString()));
                    intent.putExtra("city", cityId);
                    intent.putExtra("mileage", txtMileage.getText().toString());

                    ACache.get(this, "package_mileage").clear();
                    ACache.get(this, "package_mileage").put("mileage", txtMileage.getText().toString());

                    startActivity(intent);

                } else {
                    // Right tab: the selected label is stripped, so " 10000 km" becomes "10000",
                    // and an empty date is sent. Only this branch writes "s_left"="2" to the
                    // default cache.
                    if (items.get(mWheelView.getSelectedPosition()) == null || items.get(mWheelView.getSelectedPosition()).length() == 0) {
                        showMsgInfo("请选择您的爱车的行驶里程");
                        return;
                    }

                    try {
                        ACache.get(this).put("s_left", "2");
                    } catch (Exception ex) {
                    }

                    sensorEditCar("", items.get(mWheelView.getSelectedPosition()).replace(" ", "").replace("km", ""));

                    Intent intent = new Intent(this, ChoosePackageActivity.class);
                    intent.putExtra("city", cityId);
                    intent.putExtra("date", "");
                    intent.putExtra("mileage", items.get(mWheelView.getSelectedPosition()).replace(" ", "").replace("km", ""));

                    ACache.get(this, "package_mileage").clear();
                    ACache.get(this, "package_mileage").put("mileage", items.get(mWheelView.getSelectedPosition()).replace(" ", "").replace("km", ""));

                    startActivity(intent);
                }
                break;
        }
    }

    private void getCityList () {
        // A cached list opens the picker immediately. Otherwise an empty or failed response shows
        // a failure message and no picker, leaving mCityItems unchanged.
        if (mCityItems != null && mCityItems.size() > 0) {
            showCityList(mCityItems);
            return;
        }

        showLoading();
        mCommonService.excute(new UrlRequest("store/getArea"), new TypeToken<ArrayData<CityItem>>() {
                },
                new UICallbackListener<ArrayData<CityItem>>(this) {
                    @Override
                    public void handleSuccess (ArrayData<CityItem> cjjArrayDatas) {
                        dismissLoading();
                        if (cjjArrayDatas != null && cjjArrayDatas.getData() != null && cjjArrayDatas.getData().size() > 0) {
                            mCityItems = new ArrayList<>();
                            mCityItems.addAll(cjjArrayDatas.getData());
                            showCityList(mCityItems);
                        } else {
                            showMsgInfo("获取数据失败");
                        }
                    }

                    @Override
                    public void handleError (ErrorCode errorNo) {
                        dismissLoading();
                        showMsgInfo("获取数据失败");
                    }
                });
    }

    /**
     * Builds the picker from the given list, starting at cityPoi. The listener gets the same list
     * so a confirmed index maps back to its CityItem.
     */
    private void showCityList (List<CityItem> list) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View timepickerview = inflater.inflate(R.layout.layout_yy_city_picker, null);
        EditCarInfoActivity.DialogForCityOnclickListener listener = new EditCarInfoActivity.DialogForCityOnclickListener(list);
        timepickerview.findViewById(R.id.ldp_txt_cancel).setOnClickListener(listener);
        timepickerview.findViewById(R.id.ldp_txt_ok).setOnClickListener(listener);
        wheelMainForCity = new WheelMainSingleString(timepickerview, this);
        wheelMainForCity.screenheight = new ScreenInfo(this).getHeight();
        wheelMainForCity.initStringPicker(list, cityPoi);

        AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogThemeNoBoder).create();
        dialog.setView(timepickerview);
        // The dialog is created after the listener, so it is handed over here; setDialog must
        // happen before show so cancel and confirm can dismiss it.
        listener.setDialog(dialog);

        // Opens a full-width dialog 215dp tall at the bottom of the screen, with no decor padding.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = HelperFromZhl.dip2px(this, 215);
        dialogWindow.setAttributes(lp);

        dialog.show();
    }

    private void showDateDialog () {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View timepickerview = inflater.inflate(R.layout.layout_yy_date_picker, null);
        EditCarInfoActivity.DialogForTimeOnclickListener listener = new EditCarInfoActivity.DialogForTimeOnclickListener();
        timepickerview.findViewById(R.id.ldp_txt_cancel).setOnClickListener(listener);
        timepickerview.findViewById(R.id.ldp_txt_ok).setOnClickListener(listener);
        wheelMainForTime = new WheelMain(timepickerview, true, this);
        wheelMainForTime.screenheight = new ScreenInfo(this).getHeight();
        String time = txtTime.getText().toString();
        Calendar calendar = Calendar.getInstance();
        // Starts the wheel at the displayed month when it parses as "yyyy年MM月", otherwise at the
        // current month. The month passed to initDateTimePicker is Calendar's 0-based value.
        if (JudgeDate.isDate(time, "yyyy年MM月")) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy年MM月").parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        wheelMainForTime.initDateTimePicker(year, month);

        AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogThemeNoBoder).create();
        dialog.setView(timepickerview);
        listener.setDialog(dialog);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = HelperFromZhl.dip2px(this, 215);
        dialogWindow.setAttributes(lp);

        dialog.show();
    }

    @Override
    public boolean dispatchTouchEvent (MotionEvent ev) {
        // On each ACTION_DOWN, hides the keyboard if the mileage field has focus, but leaves the
        // focus in place. With no focused view, getId throws and the catch clears focus instead.
        // The event then goes through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (v.getId() == R.id.aeci_txt_mileage) {
                    imm.hideSoftInputFromWindow(txtMileage.getWindowToken(), 0);
                }
            } catch (Exception ex) {
                cleanFocusHide();
            }

            return super.dispatchTouchEvent(ev);

        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);

    }

    /***
     * 清除焦点，并隐藏键盘
     */
    private void cleanFocusHide () {
        // Uses the mileage field's window token because it is the screen's only EditText.
        txtMileage.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtMileage.getWindowToken(), 0);
    }

    /**
     * Reports the end of the edit-car timing with the session car's stored buy date and mileage.
     * Any exception, such as a missing session car, is ignored so the screen flow continues.
     */
    private void sensorEditCarEnd () {
        try {
            SensorHelper.packageEditCarInfoTimeEnd(this, ACache.get(this).getAsString("uuid"),
                    Session.getsLoginBean().getMember_cars().getId(), Session.getsLoginBean().getMember_cars().getPlate_number(),
                    Session.getsLoginBean().getMember_cars().getBrand1_name(), Session.getsLoginBean().getMember_cars().getCar_name(),
                    Session.getsLoginBean().getMember_cars().getBuy_date(), Session.getsLoginBean().getMember_cars().getMileage(), false);
        } catch (Exception ex) {
        }
    }

    /**
     * Reports the values being submitted; the right tab passes an empty date and the stripped
     * wheel mileage.
     */
    private void sensorEditCar (String date, String mileage) {
        try {
            SensorHelper.packageEditCarInfo(this, ACache.get(this).getAsString("uuid"),
                    Session.getsLoginBean().getMember_cars().getId(), Session.getsLoginBean().getMember_cars().getPlate_number(),
                    Session.getsLoginBean().getMember_cars().getBrand1_name(), Session.getsLoginBean().getMember_cars().getCar_name(),
                    date, mileage, false);
        } catch (Exception ex) {
        }
    }

    /**
     * Handles the date picker's cancel and confirm buttons, writing an accepted month into
     * txtTime.
     */
    class DialogForTimeOnclickListener implements View.OnClickListener {
        Dialog mDialog;

        public void setDialog (Dialog dialog) {
            mDialog = dialog;
        }


        @Override
        public void onClick (View view) {
            cleanFocusHide();
            switch (view.getId()) {
                case R.id.ldp_txt_cancel:
                    //点击取消
                    mDialog.dismiss();
                    wheelMainForTime = null;
                    break;

                case R.id.ldp_txt_ok:
                    //点击确定
                    Calendar calendar = Calendar.getInstance();
                    // If the wheel text does not match the format, nothing happens and the dialog
                    // stays open.
                    if (JudgeDate.isDate(wheelMainForTime.getTime(), "yyyy年MM月")) {
                        try {
                            calendar.setTime(new SimpleDateFormat("yyyy年MM月").parse(wheelMainForTime.getTime()));
                            // The picked month is compared at midnight on its first day. The
                            // current month is earlier than now and is accepted, while a future
                            // month shows a message; the dialog closes either way.
                            if (calendar.compareTo(Calendar.getInstance()) < 1) {
                                txtTime.setText(wheelMainForTime.getTime());
                            } else {
                                showMsgInfo("爱车上路时间应小于当前时间");
                            }

                            mDialog.dismiss();
                            wheelMainForTime = null;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles the city picker's buttons. Confirm copies the chosen CityItem's name and id and
     * stores its index in cityPoi.
     */
    class DialogForCityOnclickListener implements View.OnClickListener {
        Dialog mDialog;
        List<CityItem> list;

        public DialogForCityOnclickListener (List<CityItem> list) {
            this.list = list;
        }

        public void setDialog (Dialog dialog) {
            mDialog = dialog;
        }


        @Override
        public void onClick (View view) {
            cleanFocusHide();
            switch (view.getId()) {
                case R.id.ldp_txt_cancel:
                    //点击取消
                    mDialog.dismiss();
                    wheelMainForCity = null;
                    break;

                case R.id.ldp_txt_ok:
                    //点击确定
                    mDialog.dismiss();
                    // getResult is an index into the list the picker was built from, and is read
                    // before wheelMainForCity is cleared below.
                    cityPoi = wheelMainForCity.getResult();
                    txtCity.setText(list.get(wheelMainForCity.getResult()).getArea_name());
                    cityId = list.get(wheelMainForCity.getResult()).getArea_id();

                    wheelMainForCity = null;

                    // The support check depends on the city, so it is rerun only when a car is
                    // bound, since the request reads the session car.
                    LoginBean.MemberCars cars = Session.getsLoginBean().getMember_cars();
                    if (cars != null && !TextUtils.isEmpty(cars.getId())) {
                        checkCarSupportPackage();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
