/*
 * Menu screen for the box's WiFi settings. Two buttons open query-and-modify screens and pass the
 * serial along. A third asks the settings library to switch the box's WiFi to open mode, and a
 * fourth closes the screen. The goloWifiSettings object is rebuilt in each onResume and released
 * in onDestroy. Its replies come back through onSuccess and onConnectStatus, which close the
 * progress dialog and report by toast or by a prompt to join the box's WiFi.
 */
package com.brisalor.android.obd.yz_golo.wifisettings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo.settings.SettingsCallBack;
import com.renvenix.golo.settings.goloWiFiBean;
import com.renvenix.golo.settings.goloWifiSettings;
import com.brisalor.android.R;
import com.brisalor.android.obd.yz_golo.inspection.QueryAndModifyWifiActivity;
import com.brisalor.android.obd.yz_golo.inspection.QueryAndModifyWifiSleepTimeActivity;

public class WiFiSettingsActivity extends AppCompatActivity implements
		View.OnClickListener,SettingsCallBack {

	private goloWifiSettings wifiSettings;
	private TextView resultTextView;
	/**
	 * The default is replaced in onCreate by the "serial_no" extra, which is null if the launching
	 * intent lacks it.
	 */
	private String test_serial_no="967790031851";
	private long curtime;
	private long lasttime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_settings);

		test_serial_no = getIntent().getStringExtra("serial_no");

		Button btn1 = (Button) findViewById(R.id.btn_1);
		Button btn2 = (Button) findViewById(R.id.btn_2);
		Button btn3 = (Button) findViewById(R.id.btn_3);
		Button btn4 = (Button) findViewById(R.id.btn_4);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (wifiSettings != null) {
			wifiSettings.destroy();
		}
		// The previous instance is destroyed first, so only one settings object is live after each
		// resume. The activity implements SettingsCallBack and receives its replies.
		wifiSettings = new goloWifiSettings(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(wifiSettings != null){
			wifiSettings.destroy();
		}
	}
	private void showConnectgoloDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("golo盒子");
		builder.setMessage("请连接golo盒子的wifi");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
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
	ProgressDialog proDialog = null;

	private void showProDialog() {
		if (proDialog != null && proDialog.isShowing()) {
			proDialog.dismiss();
		}
		proDialog = new ProgressDialog(this);
		proDialog.setMessage("正在玩命连接...");
		proDialog.show();
	}

	private void disProDialog() {
		if (proDialog != null && proDialog.isShowing()) {
			proDialog.dismiss();
		}

	}
	@Override
	public void onClick(View v) {
		lasttime = System.currentTimeMillis();

		switch (v.getId()) {
			case R.id.btn_1:
				showProDialog();
				Intent intent1 = new Intent(this,QueryAndModifyWifiActivity.class);
				// The serial is passed under the key "test_serial_no", not the "serial_no" key
				// this screen was given it under.
				intent1.putExtra("test_serial_no", test_serial_no);
				startActivity(intent1);
				disProDialog();
				break;

			case R.id.btn_2:
				// 设置WiFi为开放模式
				wifiSettings.setWiFiOpenModel(test_serial_no);
				break;

			case R.id.btn_3:
				showProDialog();
				Intent intent2 = new Intent(this,QueryAndModifyWifiSleepTimeActivity.class);
				intent2.putExtra("test_serial_no", test_serial_no);
				startActivity(intent2);
				disProDialog();
				break;

			case R.id.btn_4:
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	public void onSuccess(goloWiFiBean result) {
		disProDialog();
		if (result != null) {
			// Command code 1 reports the open-mode result, where error 20 means success and
			// anything else means failure. Code 43 reports a serial mismatch, and other codes show
			// nothing.
			switch (result.getCmdCode()) {
				case 1:
					if (result.getErrorCode() == 20){
						Toast.makeText(this,"设置WiFi为开放模式成功",Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(this,"设置WiFi为开放模式失败",Toast.LENGTH_SHORT).show();
					}
					break;

				case 43:
					Toast.makeText(this,"传入的序列号和接头序列号不一致",Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
			}
			if (result.getErrorCode() == 20 || result.getErrorCode() == 22) {

			} else {

			}
		}
	}
	@Override
	public void onConnectStatus(int statusCode, String msg) {
		// Unlike the monitoring screen, the dialog is closed for every status code. Only -1 adds
		// the prompt to join the box's WiFi, and each status is printed to standard output.
		disProDialog();
		if (statusCode == -1) {
			showConnectgoloDialog();
		}
		System.out.println(".............网络连接状态：statusCode="+statusCode+"...."+msg);
	}
}
