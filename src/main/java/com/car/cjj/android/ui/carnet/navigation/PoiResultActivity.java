/*
 * Shows the outcome of sending a destination: it reads the boolean "success" extra and picks
 * either the success icon and message or the failure icon and message for the result layout.
 */
package com.car.cjj.android.ui.carnet.navigation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.cjj.android.R;
import com.car.cjj.android.ui.base.CheJJBaseActivity;

public class PoiResultActivity extends CheJJBaseActivity {
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fragment_poi_result_activity);
		
		// A missing extra defaults to false, so an intent without it shows the failure icon and
		// text.
		boolean success = this.getIntent().getBooleanExtra("success", false);
		
		ImageView imvSendResult = (ImageView)getViewById(R.id.poi_result);
		imvSendResult.setImageResource(success == true ? R.drawable.imv_send_success_icon : R.drawable.imv_send_failture_icon);
		
		TextView tvSendResult = (TextView)getViewById(R.id.poi_result_str);
		tvSendResult.setText(success == true ? "目的地发送成功" : "抱歉！目的地发送失败");
		
	}

	@Override
	public void onClick(View v) {
		
	}

	
}
