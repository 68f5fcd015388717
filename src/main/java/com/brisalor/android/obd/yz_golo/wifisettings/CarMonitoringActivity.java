/*
 * Screen that asks the monitoring task about the box's WiFi using a serial number, then shows
 * vehicle data in a list. onCreate reads the serial from the launching intent and binds the
 * adapter to one CarMonitorBean that lives as long as the activity. Each result from onSuccess is
 * copied field by field into that bean, and then the adapter is told to redraw. The query button
 * shows a progress dialog, which the status and success callbacks close. The task is released in
 * onDestroy.
 */
package com.brisalor.android.obd.yz_golo.wifisettings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo.carmonitor.CarMonitorBean;
import com.renvenix.golo.carmonitor.CarMonitorCallBack;
import com.renvenix.golo.carmonitor.CarMonitoringTask;
import com.brisalor.android.R;
import com.brisalor.android.obd.yz_golo.adapter.CarMonitoringAdapter;

public class CarMonitoringActivity extends AppCompatActivity implements
		View.OnClickListener, CarMonitorCallBack {

	private static final String TAG = "MainActivity";
	private CarMonitoringTask carMonitoringTask;
	private TextView resultTextView;
	private ListView lvCarMOnitor;
	/**
	 * The default is replaced in onCreate by the "serial_no" extra. If the intent has no such
	 * extra, getStringExtra returns null and the field becomes null.
	 */
	private String test_serial_no="967790031851";

	/**
	 * The adapter is built around this instance. setResult therefore copies values into it rather
	 * than reassigning it, so the object the adapter was given stays the one that changes.
	 */
	CarMonitorBean myResult;
	CarMonitoringAdapter adapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carmonitoring);

		test_serial_no = getIntent().getStringExtra("serial_no");

		lvCarMOnitor = (ListView) findViewById(R.id.lv);
		Button btn0 = (Button) findViewById(R.id.btn_0);
		Button btn6 = (Button) findViewById(R.id.btn_6);
		btn0.setOnClickListener(this);
		btn6.setOnClickListener(this);

		// The activity fills both arguments. It implements CarMonitorCallBack, so replies arrive
		// at onConnectStatus and onSuccess below.
		carMonitoringTask = new CarMonitoringTask(this, this);

		myResult = new CarMonitorBean();
		// On a fresh instance the field is still null, so the adapter is created once and bound to
		// the list here.
		if (adapter == null) {
			Log.e("hui", "进来");
			adapter = new CarMonitoringAdapter(this, myResult);
			lvCarMOnitor.setAdapter(adapter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (carMonitoringTask != null) {
			carMonitoringTask.destroy();
		}
	}



	/**
	 * The positive button opens the system WiFi settings so the user can join the box's network.
	 * The negative button only closes the dialog.
	 */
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

	/**
	 * Any dialog still showing is dismissed before the field is overwritten, so at most one
	 * progress dialog is on screen.
	 */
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
		switch (v.getId()) {
		case R.id.btn_0:
			showProDialog();
			// The progress dialog stays up until onConnectStatus gets -1 or 1000, or onSuccess
			// runs. Any other status code leaves it showing.
			carMonitoringTask.queryWiFiPassword(test_serial_no);
			break;

		case R.id.btn_6:
			finish();
			break;
		}
	}

	@Override
	public void onConnectStatus(int statusCode, String msg) {
		// These are two separate checks, and status codes other than -1 and 1000 are ignored. -1
		// prompts the user to join the box's WiFi, and 1000 reports that the wrong box is
		// connected.
		if (statusCode == -1) {
			disProDialog();
			showConnectgoloDialog();

		}
		if (statusCode == 1000) {
			disProDialog();
			Toast.makeText(this, "盒子wifi连接错误，请确认连接了正确的盒子！！", Toast.LENGTH_LONG).show();

		}

	}

	@Override
	public void onSuccess(CarMonitorBean result) {
		disProDialog();
		if (result != null) {
			setResult(result);
		}
		// This runs even when result is null, which only redraws the list with the previous
		// values.
		adapter.notifyDataSetChanged();
		if(result != null){
			// Only command code 4 is acted on. Error 22 starts continuous monitoring through the
			// task, 24 means the connector lacks the feature, and 25 means a serial mismatch and
			// re-prompts the WiFi join.
			switch(result.getCmdCode()){
			case 4:
				if (result.getErrorCode() == 22) {
					carMonitoringTask.startCarMonitoring();
				} else if(result.getErrorCode() == 24){
					Toast.makeText(this, "该接头不支持此功能", Toast.LENGTH_SHORT).show();
				} else if (result.getErrorCode() == 25){
					Toast.makeText(this, "接头序列号与传入的序列号不一致", Toast.LENGTH_SHORT).show();
					showConnectgoloDialog();
				}
			default:break;
			}
		}
	}

	/**
	 * Copies each listed getter into the shared bean so the adapter's object picks up the new
	 * values. A bean property not listed here keeps its old value. The caller must pass a non-null
	 * result, as onSuccess does after its null check.
	 */
	public void setResult(CarMonitorBean result) {
		myResult.setAbs( result.getAbs());
		myResult.setAccelerator(result.getAccelerator());
		myResult.setAddmileage(result.getAddmileage());
		myResult.setAircondition(result.getAircondition());
		myResult.setAirflow(result.getAirflow());
		myResult.setAirinflowtemp(result.getAirinflowtemp());
		myResult.setBackdoor(result.getBackdoor());
		myResult.setBrakelamp(result.getBrakelamp());
		myResult.setCarlock(result.getCarlock());
		myResult.setCarspeed(result.getCarspeed());
		myResult.setCmdCode(result.getCmdCode());
		myResult.setConnectorVoltage(result.getConnectorVoltage());
		myResult.setDelaytime(result.getDelaytime());
		myResult.setDippedheadlamp(result.getDippedheadlamp());
		myResult.setEcm(result.getEcm());
		myResult.setEnginespeed(result.getEnginespeed());
		myResult.setErrorCode(result.getErrorCode());
		myResult.setFoglamp(result.getFoglamp());
		myResult.setGears(result.getGears());
		myResult.setHazardlamp(result.getHazardlamp());
		myResult.setHighbeamlamp(result.getHighbeamlamp());
		myResult.setLeftbackdoor(result.getLeftbackdoor());
		myResult.setLeftfrontdoor(result.getLeftfrontdoor());
		myResult.setMacceleratorfootboarddepth(result
				.getMacceleratorfootboarddepth());
		myResult.setMileageid(result.getMileageid());
		myResult.setMofflinecurtime(result.getMofflinecurtime());
		myResult.setOdometer(result.getOdometer());
		myResult.setOilaverage(result.getOilaverage());
		myResult.setOilinstantaneous(result.getOilinstantaneous());
		myResult.setOilpercent(result.getOilpercent());
		myResult.setParking(result.getParking());
		myResult.setRemaimileage(result.getRemaimileage());
		myResult.setRemainoil(result.getRemainoil());
		myResult.setRightbackdoor(result.getRightbackdoor());
		myResult.setRightfrontdoor(result.getRightfrontdoor());
		myResult.setSeatbelt(result.getSeatbelt());
		myResult.setSidelamp(result.getSidelamp());
		myResult.setSrs(result.getSrs());
		myResult.setTurnleftlamp(result.getTurnleftlamp());
		myResult.setTurnrightlamp(result.getTurnrightlamp());
		myResult.setVoltage(result.getVoltage());
		myResult.setWatertemp(result.getWatertemp());
		myResult.setWindscreenwiper(result.getWindscreenwiper());
	}
}
