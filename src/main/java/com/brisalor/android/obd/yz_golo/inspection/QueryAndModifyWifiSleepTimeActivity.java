/*
 * Shows and changes how long the golo box waits before its Wi-Fi sleeps, for the box whose serial
 * number arrives in the "test_serial_no" intent extra. Each resume queries the box through
 * goloWifiSettings, and results come back through the SettingsCallBack methods onSuccess and
 * onConnectStatus. A query result (code 6) checks the matching radio button. Later user choices in
 * the radio group send the chosen minutes to the box. The first query result clears flag_first,
 * which gates sending, so the check it makes programmatically is not sent back.
 */
package com.brisalor.android.obd.yz_golo.inspection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.renvenix.golo.settings.SettingsCallBack;
import com.renvenix.golo.settings.goloWiFiBean;
import com.renvenix.golo.settings.goloWifiSettings;
import com.brisalor.android.R;

//界面 修改golo盒子的休眠时间
public class QueryAndModifyWifiSleepTimeActivity extends Activity implements SettingsCallBack, RadioGroup.OnCheckedChangeListener {
    /**
     * Created in initViews with this activity as its callback target; onResume and onDestroy both
     * use it, so initViews must run in onCreate before either.
     */
    private goloWifiSettings wifiSettings;
    private RadioButton btn_5, btn_15, btn_30, btn_45, btn_60;
    ProgressDialog proDialog = null;
    private String wifi_sleep_time;
    /**
     * Stays true until the first query result (code 6) is handled. While true, onCheckedChanged
     * sends nothing.
     */
    private Boolean flag_first = true;
    private RadioGroup radioGroup;
    /**
     * Serial number passed with every query and set call; a box whose own serial differs answers
     * with code 43.
     */
    private String test_serial_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_modify_wifi_sleep_time);
        test_serial_no = this.getIntent().getStringExtra("test_serial_no");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries on every resume, for example after returning from the system Wi-Fi settings
        // opened by the connect dialog.
        wifiSettings.queryWiFiSleepTime(test_serial_no);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the settings helper created in initViews.
        wifiSettings.destroy();
    }


    /**
     * 初始化界面
     */
    public void initViews() {
        wifiSettings = new goloWifiSettings(this);
        btn_5 = (RadioButton) findViewById(R.id.btn_5);
        btn_15 = (RadioButton) findViewById(R.id.btn_15);
        btn_30 = (RadioButton) findViewById(R.id.btn_30);
        btn_45 = (RadioButton) findViewById(R.id.btn_45);
        btn_60 = (RadioButton) findViewById(R.id.btn_60);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        // Registered after the buttons are looked up, because the listener compares checkedId
        // against their ids.
        radioGroup.setOnCheckedChangeListener(this);
    }

    private void disProDialog() {
        // Safe to call when no dialog was created or it is already closed.
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }

    /**
     * 提示连接golo盒子的wifi
     */
    private void showConnectgoloDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("golo盒子");
        builder.setMessage("请连接golo盒子的wifi");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system Wi-Fi settings so the user can join the box's network; Cancel
                // only closes the dialog.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create();
        builder.show();
    }

    @Override
    public void onSuccess(goloWiFiBean result) {
        if (result == null) {
            return;
        }
        // Code 5 acknowledges a set call, code 6 carries the current sleep time, and code 43
        // reports a serial mismatch; other codes are ignored.
        switch (result.getCmdCode()) {
            case 5:
                Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                wifi_sleep_time = result.getValue();
                // Only 5, 15, 30, 45 and 60 select a button. Any other number, or none, leaves the
                // selection unchanged.
                switch (wifi_sleep_time == null ? -1 : Integer.parseInt(wifi_sleep_time)) {
                    case 5:
                        Toast.makeText(this, "当前的休眠时间是：5分钟", Toast.LENGTH_SHORT).show();
                        btn_5.setChecked(true);
                        break;
                    case 15:
                        Toast.makeText(this, "当前的休眠时间是：15分钟", Toast.LENGTH_SHORT).show();
                        btn_15.setChecked(true);
                        break;
                    case 30:
                        Toast.makeText(this, "当前的休眠时间是：30分钟", Toast.LENGTH_SHORT).show();
                        btn_30.setChecked(true);
                        break;
                    case 45:
                        Toast.makeText(this, "当前的休眠时间是：45分钟", Toast.LENGTH_SHORT).show();
                        btn_45.setChecked(true);
                        break;
                    case 60:
                        Toast.makeText(this, "当前的休眠时间是：60分钟", Toast.LENGTH_SHORT).show();
                        btn_60.setChecked(true);
                        break;

                    default:
                        break;
                }
                // Cleared only after the button was checked, so that check reached
                // onCheckedChanged while sending was still off. On later resumes the flag is
                // already false, so a query result that changes the selection also calls
                // setWiFiSleepTime with that value.
                flag_first = false;
                break;
            case 43:
                Toast.makeText(this, "传入的序列号和接头序列号不一致", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onConnectStatus(int statusCode, String msg) {
        disProDialog();
        // Status -1 prompts the user to join the box's Wi-Fi; every status first dismisses any
        // progress dialog.
        if (statusCode == -1) {
            showConnectgoloDialog();
        }
        System.out.println(".............网络连接状态：statusCode=" + statusCode + "...." + msg);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button maps to one fixed minute value: for example, the button with the btn_30 id
        // sends 30 for test_serial_no.
        if (!flag_first) {
            if (checkedId == btn_5.getId()) {
                wifiSettings.setWiFiSleepTime(test_serial_no, 5);
                Toast.makeText(this, "当前选择的休眠时间是：5分钟", Toast.LENGTH_SHORT).show();
            } else if (checkedId == btn_15.getId()) {
                wifiSettings.setWiFiSleepTime(test_serial_no, 15);
                Toast.makeText(this, "当前选择的休眠时间是：15分钟", Toast.LENGTH_SHORT).show();
            } else if (checkedId == btn_30.getId()) {
                wifiSettings.setWiFiSleepTime(test_serial_no, 30);
                Toast.makeText(this, "当前选择的休眠时间是：30分钟", Toast.LENGTH_SHORT).show();
            } else if (checkedId == btn_45.getId()) {
                wifiSettings.setWiFiSleepTime(test_serial_no, 45);
                Toast.makeText(this, "当前选择的休眠时间是：45分钟", Toast.LENGTH_SHORT).show();
            } else if (checkedId == btn_60.getId()) {
                wifiSettings.setWiFiSleepTime(test_serial_no, 60);
                Toast.makeText(this, "当前选择的休眠时间是：60分钟", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
