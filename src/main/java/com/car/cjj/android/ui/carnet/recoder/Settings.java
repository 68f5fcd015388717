/*
 * Shows the free storage and lets the user pick a recording level and a storage size limit, each
 * kept as a string code in the "local_data" preferences. onResume reads both codes, with defaults
 * "0" for level and "3" for size, checks the matching radio buttons, and then disables the size
 * choices larger than the free space. The radio group listeners are set in onCreate and write a
 * new code whenever the checked button changes. Because of this, checking a button from initData
 * can also write that same value back.
 */
package com.car.cjj.android.ui.carnet.recoder;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.car.cjj.android.R;
import com.car.cjj.android.component.util.FileUtils;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.sxd.utils.sharedpfrs.SharedPfrsUtil;

/**
 * 设置
 */
public class Settings extends CheJJBaseActivity {
	
	private TextView tvRongliang;
	private RadioGroup rgLevel, rgSize;
	/**
	 * Size buttons map to codes "0" to "3" in this order (500M, 1024M, 2048M, no limit), and level
	 * buttons map to codes "0" to "2".
	 */
	private RadioButton rb500, rb1024, rb2048, rbAll, rblevelGao, rblevelZhong,
			rblevelDi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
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

	private void initData() {
		// The value from FileUtils.getFreeSDCard is divided by 1024 and shown with an "M" suffix;
		// the thresholds below compare against the same number.
		long sdFree = FileUtils.getFreeSDCard() / 1024;
		tvRongliang.setText(String.valueOf(sdFree) + "M");
		String recordLevel = SharedPfrsUtil.getString(this, "local_data",
				"record_level", "0");
		String recordSize = SharedPfrsUtil.getString(this, "local_data",
				"record_size", "3");
		// A stored code outside the known values leaves every button in that group unchecked.
		if ("0".equals(recordLevel)) {
			rblevelGao.setChecked(true);
		} else if ("1".equals(recordLevel))
		{
			rblevelZhong.setChecked(true);
		} else if ("2".equals(recordLevel))
		{
			rblevelDi.setChecked(true);
		}
		if ("0".equals(recordSize))
		{
			rb500.setChecked(true);
		} else if ("1".equals(recordSize))
		{
			rb1024.setChecked(true);
		} else if ("2".equals(recordSize))
		{
			rb2048.setChecked(true);
		} else if ("3".equals(recordSize))
		{
			rbAll.setChecked(true);
		}

		// Limits above the free space are disabled; for example, 800 free disables 1024 and 2048
		// but keeps 500 and no limit enabled. At 2048 or more none of the branches run, so the
		// buttons keep whatever enabled state they already had.
		if (sdFree < 500) {
			rb500.setEnabled(false);
			rb1024.setEnabled(false);
			rb2048.setEnabled(false);
			rbAll.setEnabled(true);
		} else if (sdFree < 1024 && sdFree >= 500)
		{
			rb2048.setEnabled(false);
			rb1024.setEnabled(false);
			rb500.setEnabled(true);
			rbAll.setEnabled(true);
		} else if (sdFree < 2048 && sdFree >= 1024)
		{
			rb2048.setEnabled(false);
			rb1024.setEnabled(true);
			rb500.setEnabled(true);
			rbAll.setEnabled(true);
		} 
	}

	private void initView() {
		tvRongliang = (TextView) this.findViewById(R.id.tv_rongliang);
		rgLevel = (RadioGroup) this.findViewById(R.id.rg_level);
		rgSize = (RadioGroup) this.findViewById(R.id.rg_size);
		rb500 = (RadioButton) this.findViewById(R.id.rb_size_1);
		rb1024 = (RadioButton) this.findViewById(R.id.rb_size_2);
		rb2048 = (RadioButton) this.findViewById(R.id.rb_size_3);
		rbAll = (RadioButton) this.findViewById(R.id.rb_size_4);
		rblevelGao = (RadioButton) this.findViewById(R.id.rb_level_gao);
		rblevelZhong = (RadioButton) this.findViewById(R.id.rb_level_zhong);
		rblevelDi = (RadioButton) this.findViewById(R.id.rb_level_di);
	}

	private void setListener() {
		rgLevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

				// The checked id is read back from the group instead of using checkedId; checking
				// it again does nothing when it is already the checked button.
				int radioButtonId = radioGroup.getCheckedRadioButtonId();
				rgLevel.check(radioButtonId);
				// applyValue stores the chosen code under "record_level" in the "local_data"
				// preferences, where initData reads it on the next resume.
				if (radioButtonId == R.id.rb_level_gao) {// 高
					SharedPfrsUtil.applyValue(Settings.this, "local_data",
							"record_level", "0");

				} else if (radioButtonId == R.id.rb_level_zhong) {// 中
					SharedPfrsUtil.applyValue(Settings.this, "local_data",
							"record_level", "1");

				} else if (radioButtonId == R.id.rb_level_di) {// 低
					SharedPfrsUtil.applyValue(Settings.this, "local_data",
							"record_level", "2");

				}
			}
		});
		rgSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

				// The size group follows the same pattern, storing "0" to "3" under "record_size",
				// which initData maps back to the same buttons.
				int radioButtonId = radioGroup.getCheckedRadioButtonId();
				rgSize.check(radioButtonId);
				if (radioButtonId == R.id.rb_size_1) {// 500M
					SharedPfrsUtil.applyValue(Settings.this, "local_data",
							"record_size", "0");
				} else if (radioButtonId == R.id.rb_size_2) {// 1024M
					SharedPfrsUtil.applyValue(Settings.this, "local_data",
							"record_size", "1");
				} else if (radioButtonId == R.id.rb_size_3) {// 2048M
					SharedPfrsUtil.applyValue(Settings.this, "local_data",
							"record_size", "2");
				} else if (radioButtonId == R.id.rb_size_4) {// 不限制
					SharedPfrsUtil.applyValue(Settings.this, "local_data",
							"record_size", "3");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

}
