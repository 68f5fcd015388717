/*
 * Signs the member in as soon as the screen opens. onCreate calls initData, which shows a loading
 * dialog and sends a SignInRequest through MyCarService. On success the dialog is dismissed, a
 * confirmation is shown and the screen closes; on error the base activity's default handling runs.
 */
package com.car.cjj.android.ui.personal;

import android.os.Bundle;
import android.view.View;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.service.MyCarService;
import com.car.cjj.android.transport.http.model.request.personal.SignInRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

/**
 * 签到界面
 * 
 *
 */
public class SignInActivity extends CheJJBaseActivity{
    private MyCarService mService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_sign_in_layout);
		initData();
	}
	

	
	private void initData(){
		mService = ServiceManager.getInstance().getService(MyCarService.class);
		SignInRequest request = new SignInRequest();
		showingDialog();
		// The reply body is not read, so any successful response counts as signed in.
		mService.signIn(request,  new UICallbackListener<Data<Object>>(SignInActivity.this) {

			@Override
			public void handleError(ErrorCode error) {
				defaultHandleError(error);
				
			}

			@Override
			public void handleSuccess(Data<Object> bean) {
				dismissingDialog();
				showMsgInfo("签到成功");
				finish();
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		
	}
}
