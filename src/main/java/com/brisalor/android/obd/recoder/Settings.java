/*
 * Shows free storage and lets the user pick a recording level and a storage size limit, both kept
 * as string codes in the "local_data" shared preferences. onResume reloads the saved codes and
 * checks the matching radio buttons each time the screen returns. The group listeners set up in
 * onCreate write a new code whenever the selection changes. Size choices larger than the free
 * space are disabled.
 */
package com.brisalor.android.obd.recoder;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.car.cjj.android.component.util.FileUtils;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.sxd.utils.sharedpfrs.SharedPfrsUtil;

public class Settings extends CheJJBaseActivity {
	private RadioGroup rgSize;
	private RadioGroup rgLevel;
	private RadioButton rb500;
	private RadioButton rb1024;
	private RadioButton rb2048;
	private RadioButton rbAll;
	private RadioButton rblevelGao;
	private RadioButton rblevelZhong;
	private RadioButton rblevelDi;
	private TextView tvRongliang;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);
		initView();
		setListener();
	}
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}
	private void initData(){
		// The FileUtils value is divided by 1024 and shown with an M suffix; the same number
		// drives the thresholds below.
		long free = FileUtils.getFreeSDCard()/1024;
		tvRongliang.setText(String.valueOf(free)+"M");
		// When nothing is saved yet, level "0" checks rblevelGao and size "3" checks rbAll.
		String level = SharedPfrsUtil.getString(this, "local_data", "record_level", "0");
		String size = SharedPfrsUtil.getString(this, "local_data", "record_size", "3");
		
		// setListener has already run in onCreate, so these setChecked calls fire the group
		// listeners, which store the same code again.
		if("0".equals(level)){
			rblevelGao.setChecked(true);
		}else if("1".equals(level)){
			rblevelZhong.setChecked(true);
		}else if("2".equals(level)){
			rblevelDi.setChecked(true);
		}
		if("0".equals(size)){
			rb500.setChecked(true);
		}else if("1".equals(size)){
			rb1024.setChecked(true);
		}else if("2".equals(size)){
			rb2048.setChecked(true);
		}else if("3".equals(size)){
			rbAll.setChecked(true);
		}
		// For example, free 800 falls in the second branch, which leaves rb500 and rbAll enabled
		// and disables the 1024 and 2048 buttons. At 2048 or more no branch runs, and the buttons
		// keep their current enabled state.
		if(free<500){
			rb500.setEnabled(false);
			rb1024.setEnabled(false);
			rb2048.setEnabled(false);
			rbAll.setEnabled(true);
		}else if(free<1024&&free>=500){
			rb2048.setEnabled(false);
			rb1024.setEnabled(false);
			rb500.setEnabled(true);
			rbAll.setEnabled(true);
		}else if(free<2048&&free>=1024){
			rb2048.setEnabled(false);
			rb1024.setEnabled(true);
			rb500.setEnabled(true);
			rbAll.setEnabled(true);
		}
	}
	
	private void initView() {
		tvRongliang = (TextView) findViewById(R.id.tv_rongliang);
		rgLevel = (RadioGroup) findViewById(R.id.rg_level);
		rgSize = (RadioGroup) findViewById(R.id.rg_size);
		rb500 = (RadioButton) findViewById(R.id.rb_size_1);
		rb1024 = (RadioButton) findViewById(R.id.rb_size_2);
		rb2048 = (RadioButton) findViewById(R.id.rb_size_3);
		rbAll = (RadioButton) findViewById(R.id.rb_size_4);
		rblevelGao = (RadioButton) findViewById(R.id.rb_level_gao);
		rblevelZhong = (RadioButton) findViewById(R.id.rb_level_zhong);
		rblevelDi = (RadioButton) findViewById(R.id.rb_level_di);
	}

	private void setListener(){
		rgLevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// Codes stored: rb_level_gao 0, rb_level_zhong 1, rb_level_di 2, the same mapping
				// initData uses to restore the selection.
				int radioButtonId = radioGroup.getCheckedRadioButtonId();  
				rgLevel.check(radioButtonId);  
				if(radioButtonId == R.id.rb_level_gao){
					SharedPfrsUtil.applyValue(Settings.this, "local_data", "record_level", "0");
				}else if(radioButtonId == R.id.rb_level_zhong){
					SharedPfrsUtil.applyValue(Settings.this, "local_data", "record_level", "1");
				}else if(radioButtonId == R.id.rb_level_di){
					SharedPfrsUtil.applyValue(Settings.this, "local_data", "record_level", "2");
				}
			}
		});
		
		rgSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// rb_size_1 to rb_size_4 map to codes 0 to 3, matching the order in which initData
				// reads them back.
				int radioButtonId = radioGroup.getCheckedRadioButtonId();  
				rgSize.check(radioButtonId);  
				if(radioButtonId == R.id.rb_size_1){
					SharedPfrsUtil.applyValue(Settings.this, "local_data", "record_size", "0");
				}else if(radioButtonId == R.id.rb_size_2){
					SharedPfrsUtil.applyValue(Settings.this, "local_data", "record_size", "1");
				}else if(radioButtonId == R.id.rb_size_3){
					SharedPfrsUtil.applyValue(Settings.this, "local_data", "record_size", "2");
				}else if(radioButtonId == R.id.rb_size_4){
					SharedPfrsUtil.applyValue(Settings.this, "local_data", "record_size", "3");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
	}
}
