/*
 * Reads and changes the golo box's Wi-Fi name and password through goloWifiSettings, which reports
 * every reply back to this activity as its SettingsCallBack. Each onResume asks for the name, and
 * a non-empty name reply sets off a password query, so the two fields are filled in that order.
 * The confirm button checks the input and sends the new pair; a success reply then makes the
 * pending pair the current one. A connection status of -1 offers to open the system Wi-Fi
 * settings. wifiSettings is built in onCreate, used from onResume on, and released in onDestroy.
 */
package com.brisalor.android.obd.yz_golo.inspection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenix.golo.settings.SettingsCallBack;
import com.renvenix.golo.settings.goloWiFiBean;
import com.renvenix.golo.settings.goloWifiSettings;
import com.brisalor.android.R;

/**
 * 查看和修改接头wifi的页面
 */
public class QueryAndModifyWifiActivity extends Activity implements
		View.OnClickListener,SettingsCallBack  {
	/**
	 * The name last reported by the box; it stays null until a name reply arrives.
	 */
	private String wifi_name;
	private EditText et_wifi_password;
	private EditText et_wifi_name;
	private Button btn_sure;
	private Button btn_return;
	ProgressDialog proDialog=null;
	private goloWifiSettings wifiSettings;
	/**
	 * The pair entered by the user is held here until the box's change reply, and is copied into
	 * the current values only on success.
	 */
	private String wifi_password_sure;
	private String wifi_name_sure;
	private String wifi_password;
	private String test_serial_no;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_modify_wifi);
		// The serial number from the intent is sent with every query and change request.
		test_serial_no = getIntent().getStringExtra("test_serial_no");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the activity, so the fields are read again, for example after
		// the user comes back from the system Wi-Fi settings.
		wifiSettings.queryWiFiSSID(test_serial_no);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		wifiSettings.destroy();
	}

	public void initViews() {
		// Built with this activity as the callback, before onResume first uses it.
		wifiSettings = new goloWifiSettings(this);
		et_wifi_password = (EditText) findViewById(R.id.et_wifi_password);
		et_wifi_name = (EditText) findViewById(R.id.et_wifi_name);

		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(this);
		btn_return = (Button) findViewById(R.id.btn_return);
		btn_return.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_sure:
			wifi_name_sure = et_wifi_name.getText().toString().trim();
			if (TextUtils.isEmpty(wifi_name_sure)) {
				Toast.makeText(QueryAndModifyWifiActivity.this,
						"WIFI名称不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			wifi_password_sure = et_wifi_password.getText().toString().trim();
			// The length is counted after trimming, so "1234567" (7 characters) is rejected while
			// "12345678" passes.
			if (wifi_password_sure.length()<8) {
				Toast.makeText(QueryAndModifyWifiActivity.this, "WIFI密码必须至少为8位",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// A request is sent only if the name or the password differs from the current values;
			// while wifi_name is still null, equals returns false and the request goes ahead.
			if (wifi_name_sure.equals(wifi_name)&&wifi_password_sure.equals(wifi_password)) {
				Toast.makeText(QueryAndModifyWifiActivity.this, "修改的WIFI名称和密码与当前一致，不需要重新连接", Toast.LENGTH_LONG).show();
				return;
			} else {
				wifiSettings.setWiFiSSIDAndPassword(test_serial_no, wifi_name_sure, wifi_password_sure);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 取消等待对话框
	 */
	private void disProDialog() {
		// Checks for null and showing, so it is harmless to call when no dialog is open.
		if (proDialog!=null&&proDialog.isShowing()) {
			proDialog.dismiss();
		}
	}
	/**
	 * 连接connect提示对话框
	 */
	private void showConnectgoloDialog() {	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("golo盒子");
		builder.setMessage("请连接golo盒子的wifi");
		// The positive button opens the system Wi-Fi settings; the negative button only closes the
		// dialog.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(
						Settings.ACTION_WIFI_SETTINGS);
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
		// A null result is ignored.
		if (result==null) {
			return;
		}
		int cmdCode = result.getCmdCode();
		switch (cmdCode) {
		// After a name reply the password query is sent only for a non-empty name, so an empty
		// name leaves the password field as it is.
		case 8:
			wifi_name = result.getValue();
			et_wifi_name.setText(wifi_name);
			if (!TextUtils.isEmpty(wifi_name)) {
				wifiSettings.queryWiFiPassword(test_serial_no);
			}
			break;
		case 4:
			wifi_password = result.getValue();
			et_wifi_password.setText(wifi_password);
			disProDialog();
			break;
		case 10:
			// Error code 20 is the only value treated as success; copying the pending pair makes a
			// second identical submit hit the "no change" check.
			if (result.getErrorCode()==20) {
				wifi_name = wifi_name_sure;
				wifi_password = wifi_password_sure;
				Toast.makeText(QueryAndModifyWifiActivity.this, "WIFI修改成功，请重新连接", Toast.LENGTH_SHORT).show();
				//收起键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}else{
				Toast.makeText(QueryAndModifyWifiActivity.this, "WIFI修改失败", Toast.LENGTH_SHORT).show();
			}
			break;
		// Shown when the box answers with code 43, which is checked without any further condition.
		case 43:
			Toast.makeText(QueryAndModifyWifiActivity.this, "传入的序列号和接头序列号不一致", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	
	}

	@Override
	public void onConnectStatus(int statusCode, String msg) {
		// The wait dialog is dismissed for every status, and only -1 also shows the connect
		// prompt.
		disProDialog();
		if (statusCode==-1) {
			//连接失败，提示连接golo盒子的wifi
			showConnectgoloDialog();
		}
		System.out.println(".............网络连接状态：statusCode="+statusCode+"...."+msg);
		
	}

}
