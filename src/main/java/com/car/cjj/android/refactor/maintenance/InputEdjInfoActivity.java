/*
 * Collects the contact name, phone, pickup time and pickup location for a car pickup-and-delivery
 * booking, prices the trip and hands the result back to the calling screen. onCreate fills the
 * screen from the intent extras date, week, time, name and tel, and proposes a pickup time one
 * hour before the service time. Picking a place in MapSelectionPointActivity triggers
 * requestEdjMoney, which stores the quoted fee in money. The bottom date wheel dialog can move the
 * pickup time within an allowed window. The next button works once the agreement icon is ticked;
 * it validates the fields and returns an EDJCostInfo under the key "edj".
 */
package com.car.cjj.android.refactor.maintenance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.selvenor.component.utils.GsonUtil;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.maintenance.entity.EDJCostInfo;
import com.car.cjj.android.refactor.maintenance.entity.ShopPackage;
import com.car.cjj.android.refactor.maintenance.request.EdjCostRequest;
import com.car.cjj.android.refactor.maintenance.view.JudgeDate;
import com.car.cjj.android.refactor.maintenance.view.ScreenInfo;
import com.car.cjj.android.refactor.maintenance.view.WheelMain;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 填写取车信息
 */
public class InputEdjInfoActivity extends CheJJBaseActivity {
    @BindView(R.id.aiei_txt_money)
    TextView txtMoney;
    @BindView(R.id.aiei_txt_name)
    EditText txtName;
    @BindView(R.id.aiei_txt_phone)
    EditText txtPhone;
    @BindView(R.id.aiei_txt_service_time)
    TextView txtServiceTime;
    @BindView(R.id.aiei_txt_quche_time)
    TextView txtQucheTime;
    @BindView(R.id.aiei_txt_address)
    TextView txtAddress;
    @BindView(R.id.aiei_img_select)
    ImageView imgSelect;//同意协议
    @BindView(R.id.aiei_btn_next)
    TextView btnNext;
    @BindView(R.id.aiei_txt_protocol)
    TextView txtProtocol;//协议
    /**
     * Created anew each time the picker dialog opens and set to null when it closes; the OK
     * handler reads the chosen time from it, so it must be non-null while the dialog is showing.
     */
    private WheelMain wheelMain;//日期选择
    /**
     * Toggled only by the agree icon. It changes the look and clickability of the next
     * button, and the next button submits only while it is true.
     */
    private boolean isAgree = false;//是否同意协议

    /**
     * Set from the map screen's result; its coordinates are the trip start, and it is copied into
     * the returned EDJCostInfo.
     */
    private PoiItem mPoiItem = null;//地址的对象
    /**
     * Quoted fee, where 0 means no valid quote yet; setCostResult refuses to finish while it is 0,
     * and getPriceError resets it to 0.
     */
    private double money = 0;//金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_edj_info);
        // Binding must come before initData, which writes to bound fields such as txtServiceTime
        // and txtName.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * 初始化View信息
     */
    private void initView() {
        ((TextView) findViewById(R.id.top_txt_title)).setText("填写取送车信息");
        findViewById(R.id.top_img_right).setVisibility(View.GONE);
        findViewById(R.id.top_txt_right).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.top_txt_right)).setText("协议说明");
        // Each of these views routes its clicks to this activity's onClick, which switches on the
        // view id.
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.top_txt_right).setOnClickListener(this);
        findViewById(R.id.aiei_layout_time).setOnClickListener(this);
        findViewById(R.id.aiei_layout_address).setOnClickListener(this);
        findViewById(R.id.aiei_img_select).setOnClickListener(this);
        findViewById(R.id.aiei_txt_protocol).setOnClickListener(this);
        findViewById(R.id.aiei_btn_next).setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        txtProtocol.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        //显示服务时间拼接
        StringBuffer stringBuffer = new StringBuffer();
        // The service line is "预约时间：" followed by the date, week and time extras separated by
        // spaces; a missing extra is appended as the text null.
        stringBuffer.append("预约时间：");
        stringBuffer.append(getIntent().getStringExtra("date"));
        stringBuffer.append(" ");
        stringBuffer.append(getIntent().getStringExtra("week"));
        stringBuffer.append(" ");
        stringBuffer.append(getIntent().getStringExtra("time"));
        txtServiceTime.setText(stringBuffer);
        //显示取车时间，默认为服务时间往前推一小时
        Calendar calendar = Calendar.getInstance();
        try {
            // The date and time extras are expected as yyyy-MM-dd and HH:mm; if parsing fails the
            // calendar keeps the current moment, so the default pickup becomes one hour before
            // now.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(getIntent().getStringExtra("date") + " " + getIntent().getStringExtra("time")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.HOUR_OF_DAY, -1);//减一个小时
        // The pickup text is built here and in the dialog's OK handler in the same layout of date,
        // space, week, space and HH:mm; setCostResult, requestEdjMoney and showDatePickerDialog
        // all parse that layout back.
        StringBuffer sb = new StringBuffer();
        sb.append(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
        sb.append(" ");
        sb.append(HelperFromZhl.getChineseWeek(calendar));
        sb.append(" ");
        sb.append(new SimpleDateFormat("HH:mm").format(calendar.getTime()));
        txtQucheTime.setText(sb);
        txtName.setText(getIntent().getStringExtra("name"));
        txtPhone.setText(getIntent().getStringExtra("tel"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.top_txt_right://协议说明
            case R.id.aiei_txt_protocol://协议说明
                showMsgInfo("协议");
                break;
            case R.id.aiei_layout_time://选择时间
                showDatePickerDialog();
                break;
            case R.id.aiei_layout_address://选择地址
                // Request code 10 is matched in onActivityResult, which expects result code 200
                // with a "poi" extra.
                startActivityForResult(new Intent(this, MapSelectionPointActivity.class), 10);
                break;
            case R.id.aiei_img_select://同意协议
                // Flips the agreement state; the icon, the next button's clickability and its
                // colour all follow it.
                isAgree = isAgree ? false : true;
                if (isAgree) {//同意协议
                    imgSelect.setImageResource(R.drawable.ic_iei_select);
                    btnNext.setClickable(true);//点击可以
                    btnNext.setBackgroundColor(ContextCompat.getColor(this, R.color.yy_red));
                } else {//不同意协议
                    imgSelect.setImageResource(R.drawable.ic_iei_select_un);
                    btnNext.setClickable(false);//点击不可以
                    btnNext.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_gray));
                }
                break;
            case R.id.aiei_btn_next://下一步填写信息
                // isAgree is checked again because the button's clickability is only set in code
                // once the icon has been tapped.
                if (isAgree) {
                    setCostResult();
                }
                break;
        }
    }

    /**
     * 校验输入，并把取送车费用信息返回给上一页
     */
    private void setCostResult() {
        // Checks run in the order name, phone, price, and only the first failing one shows a
        // message.
        if (HelperFromZhl.isNull(txtName.getText().toString())) {
            showMsgInfo("请填写联系人姓名");
        } else if (!HelperFromZhl.IsMobelPhone(txtPhone.getText().toString())) {
            showMsgInfo("请填写手机号码");
        } else if (money == 0) {
            showMsgInfo("请先选择地点");
        } else {
            EDJCostInfo mEdjCostInfo = new EDJCostInfo();
            mEdjCostInfo.setMoney(money);
            String time= txtQucheTime.getText().toString();
            // Removes the space before 周, 周 itself and the one character after it, then adds
            // seconds, so "yyyy-MM-dd 周X HH:mm" becomes "yyyy-MM-dd HH:mm:00"; this relies on the
            // week text being 周 plus one character.
            time=	time.replace(time.substring(time.indexOf("周")-1, time.indexOf("周")+2),"")+":00";
            mEdjCostInfo.setTime(time);
            mEdjCostInfo.setName(txtName.getText().toString());
            mEdjCostInfo.setPhone(txtPhone.getText().toString());
            mEdjCostInfo.setPoi(mPoiItem);
            Intent intentEdj = new Intent();
            // The caller reads the result with RESULT_OK under the key "edj".
            intentEdj.putExtra("edj", mEdjCostInfo);
            setResult(Activity.RESULT_OK, intentEdj);
            finish();
        }

    }


    /**
     * 根据收到的地址信息，调用接口查询一次距离价格
     */
    private void requestEdjMoney() {
        // The shop is read as JSON from the ACache entry "package_shop" under the key "shop"; its
        // store_point is the trip end.
        ShopPackage mShopPackage = GsonUtil.parseJsonToObj(ACache.get(this, "package_shop")
                .getAsString("shop"), new TypeToken<ShopPackage>() {
        });
        // Without a start point or a comma-separated shop point, no request is sent and money
        // keeps its previous value.
        if (mPoiItem == null || mShopPackage == null || mShopPackage.getStore_point() == null || !mShopPackage.getStore_point().contains(",")) {
            txtAddress.setText("位置选择错误！");
            showMsgInfo("位置选择错误!");
            return;
        }
        showLoading();
        EdjCostRequest mEdjCostRequest = new EdjCostRequest();
        mEdjCostRequest.setStartLat(String.valueOf(mPoiItem.getLatLonPoint().getLatitude()));
        mEdjCostRequest.setStartLng(String.valueOf(mPoiItem.getLatLonPoint().getLongitude()));

        // Dropping spaces, dashes and colons turns "yyyy-MM-dd 周X HH:mm" into "yyyyMMdd周XHHmm".
        String time = txtQucheTime.getText().toString().replace(" ", "").replace("-", "").replace(":", "").replace("","");
        // Removes 周 and the following character and appends seconds, giving yyyyMMddHHmm00 as the
        // booking time.
        time=	time.replace(time.substring(time.indexOf("周"), time.indexOf("周")+2),"")+"00";
        mEdjCostRequest.setBookingTime(time);
        // store_point holds longitude first and latitude second.
        String[] latlng = mShopPackage.getStore_point().split(",");
        mEdjCostRequest.setEndLat(latlng[1]);
        mEdjCostRequest.setEndLng(latlng[0]);
        showLoading();
        mCommonService.excute(mEdjCostRequest, new TypeToken<BaseData>() {
        }, new UICallbackListener<BaseData>(this) {
            @Override
            public void handleSuccess(BaseData baseData) {
                // An empty or missing body counts as a failed quote.
                if (baseData != null && baseData.getGson() != null && baseData.getGson().length() > 0) {
                    dismissLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(baseData.getGson());
                        // totalFee arrives as a string inside "data". When parsing fails,
                        // getPriceError clears money.
                        money = Double.parseDouble(jsonObject.getJSONObject("data").getString("totalFee"));
                        // The label shows the fee truncated to an integer, for example 35.8 shows
                        // as ¥35, while money keeps the full value.
                        txtMoney.setText("¥" + (int) money);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getPriceError();
                    }
                } else {
                    getPriceError();
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                getPriceError();
            }
        });

    }

    /**
     * 获取费用失败后参数设置
     */
    private void getPriceError() {
        // Clearing money blocks setCostResult until a new location is priced.
        money = 0;
        dismissLoading();
        showMsgInfo("计算金额出错，请重试！");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                // Only result code 200 from the map screen is accepted here, not RESULT_OK.
                if (resultCode != 200) {
                    break;
                }
                if (data != null) {
                    try {
                        // A missing "poi" extra leaves mPoiItem null, so the next calls throw and
                        // the catch shows the error text instead of requesting a price.
                        mPoiItem = data.getParcelableExtra("poi");
                        StringBuffer address = new StringBuffer();
                        // The address shown is city, district and snippet joined with no
                        // separator.
                        address.append(mPoiItem.getCityName());
                        address.append(mPoiItem.getAdName());
                        address.append(mPoiItem.getSnippet());
                        txtAddress.setText(address);
                        //根据选中位置查询价格
                        requestEdjMoney();
                    } catch (Exception e) {
                        e.printStackTrace();
                        txtAddress.setText("位置选择错误！");
                    }
                }
                break;
        }
    }


    //***********************************************时间选择器********************************************//

    /**
     * 显示时间选择的Dailog
     */
    private void showDatePickerDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_yy_date_time_picker, null);
        DialogOnclickListener listener = new DialogOnclickListener();
        layout.findViewById(R.id.ldp_txt_cancel).setOnClickListener(listener);
        layout.findViewById(R.id.ldp_txt_ok).setOnClickListener(listener);
        wheelMain = new WheelMain(layout, true, this);
        wheelMain.screenheight = new ScreenInfo(this).getHeight();
        // Splits the pickup text into date, week and time; if it lacks exactly three parts or
        // fails to parse, the wheels start at the current time.
        String[] time = txtQucheTime.getText().toString().split(" ");
        Calendar calendar = Calendar.getInstance();
        if (time != null && time.length == 3) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time[0] + " " + time[2]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        wheelMain.initDateTimeNewPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        // The dialog sits at the bottom of the screen, full width and 215 dp tall.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogThemeNoBoder).create();
        dialog.setView(layout);
        // The listener needs this dialog reference before any click so that it can dismiss it.
        listener.setDialog(dialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = HelperFromZhl.dip2px(this, 215);

        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 选择时间的点击事件
     */
    class DialogOnclickListener implements View.OnClickListener {
        /**
         * Set by showDatePickerDialog before the dialog is shown.
         */
        Dialog mDialog;

        public void setDialog(Dialog dialog) {
            this.mDialog = dialog;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ldp_txt_cancel:
                    mDialog.dismiss();
                    wheelMain = null;
                    break;
                case R.id.ldp_txt_ok:
                    // Wheel text that is not a valid yyyy-MM-dd HH:mm closes the dialog with an
                    // error and keeps the old pickup time.
                    if (JudgeDate.isDate(wheelMain.getDateTime(), "yyyy-MM-dd HH:mm")) {
                        //这里要对选择的时间进行校验，
                        try {
                            Calendar mCalendarFirst = Calendar.getInstance();//选择的时间
                            mCalendarFirst.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(wheelMain.getDateTime()));
                            Calendar mCalendar = Calendar.getInstance();
                            // Lower bound is now plus 30 minutes; at 10:00 a pick of 10:20 is
                            // rejected and 10:30 passes.
                            mCalendar.add(Calendar.MINUTE, 30);//加半个小时
                            if (mCalendarFirst.compareTo(mCalendar) < 0) {
                                showMsgInfo("取车时间至少要在当前时间30分钟后！");
                                // Returning leaves the dialog open so the user can pick again.
                                return;
                            }
                            Calendar mCalendarOld = Calendar.getInstance();
                            try {
                                mCalendarOld.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(getIntent().getStringExtra("date") + " " + getIntent().getStringExtra("time")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Upper bound is the service time minus one hour, matching the default
                            // from initData; a 14:00 service allows picks up to 13:00.
                            mCalendarOld.add(Calendar.HOUR_OF_DAY, -1);//减一个小时
                            if (mCalendarFirst.compareTo(mCalendarOld) > 0) {
                                showMsgInfo("取车时间至少要比服务时间提前一个小时！");
                                return;
                            }

                            // Rebuilt in the same date, week and time layout that initData uses,
                            // so the parsing code keeps working.
                            StringBuffer sb = new StringBuffer();
                            sb.append(new SimpleDateFormat("yyyy-MM-dd").format(mCalendarFirst.getTime()));
                            sb.append(" ");
                            sb.append(HelperFromZhl.getChineseWeek(mCalendarFirst));
                            sb.append(" ");
                            sb.append(new SimpleDateFormat("HH:mm").format(mCalendarFirst.getTime()));
                            txtQucheTime.setText(sb);
                            mDialog.dismiss();
                            wheelMain = null;
                        } catch (ParseException e) {
                            e.printStackTrace();
                            mDialog.dismiss();
                            wheelMain = null;
                            showMsgInfo("日期选择错误！");
                        }
                    } else {
                        mDialog.dismiss();
                        wheelMain = null;
                        showMsgInfo("日期选择错误！");
                    }
                    break;
            }
        }
    }
//*******************************************时间选择器************************************************//
}
