/*
 * Lets a logged-in member edit their real name, email and birthday and save them to the server.
 * onCreate fills the fields from the session's member attributes. Tapping the birthday opens a
 * date-wheel dialog at the bottom of the screen that keeps mBrithday as a timestamp in seconds.
 * Submit checks the inputs and sends a ModifyMemberRequest, and on success the reply is copied
 * back into the session and the screen closes. mBrithday is shared by the wheel listener, the
 * dismiss check and submit, and it holds the timestamp string, not the text shown on screen.
 */
package com.car.cjj.android.ui.personal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.view.AreaWheelView;
import com.car.cjj.android.component.view.DateWheelView;
import com.car.cjj.android.transport.http.model.request.personal.ModifyMemberRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.personal.EditMemberBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改个人信息界面
 *
 */
public class PersonalDetailActivity extends CheJJBaseActivity implements View.OnClickListener{

	private EditText mTextViewName;
	private EditText mTextViewPhone;
	private EditText mTextViewEmail;
	private TextView mTextViewBirthday;
	/**
	 * Birthday value sent to the server. It starts as the session birthday, becomes the wheel's
	 * seconds timestamp after any wheel change, and is set to empty when a future date is
	 * rejected.
	 */
	private String mBrithday;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_detail_layout);
		
		// initView must run first because initData writes into the views it looks up.
		initView();
		initData();
	}
	
	private void initView(){
		mTextViewName = (EditText) findViewById(R.id.personal_detail_name_tv);
		mTextViewPhone = (EditText) findViewById(R.id.personal_detail_phone_number_tv);
		mTextViewEmail = (EditText) findViewById(R.id.personal_detail_email_tv);
		mTextViewBirthday = (TextView) findViewById(R.id.personal_detail_birthday_tv);
		mTextViewBirthday.setOnClickListener(this);

		findViewById(R.id.personal_detail_submit_btn).setOnClickListener(this);
	}
	
	private void initData(){	
		LoginBean login = Session.getsLoginBean();	
		// The fields are filled only when the session reports a login; otherwise they keep their
		// layout defaults.
		if(Session.isLogin()){
		LoginBean.MemberAttrs mattrs = login.getMember_attr();
		mTextViewName.setText(mattrs.getMember_truename());
		mTextViewPhone.setText(mattrs.getMember_mobile());
		mTextViewBirthday.setText(mattrs.getMember_birthday());
		mTextViewEmail.setText(mattrs.getMember_email());
		mBrithday = mattrs.getMember_birthday();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_detail_birthday_tv: {
			// The same height sizes both the wheel view and the dialog window, so the wheel fills
			// the bottom sheet.
			int height = getResources().getDimensionPixelSize(
					R.dimen.dimen_197);
			final DateWheelView awv = new DateWheelView(this,null);
			awv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			awv.setWheelViewChangeListener(new AreaWheelView.OnWheelViewChangeListener() {
				@Override
				public void onWheelViewChange(String reault) {
					mTextViewBirthday.setText(awv.getValue().replace(";", "\t"));
					mBrithday = awv.getValueTimestampBySec();
				}
			});
			final Dialog dialog = new Dialog(this);
			ViewGroup layout = (ViewGroup) LayoutInflater.from(this).inflate(
					R.layout.wheel_view_dialog_layout, null);
			layout.addView(awv);
			layout.findViewById(R.id.dialog_cancel).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(layout);
			// Runs on every dismiss, including the cancel button. With no date picked on the wheels
			// the birthday stays as it was. A date later than now clears both the label and
			// mBrithday, so submit then asks for a birthday again.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					String time = awv.getValueTimestampBySec();
					if (!time.equals(mBrithday)) {
						return;
					}
					// The value is read as seconds and compared with the current time in seconds.
					// A birthday of tomorrow gives an lt larger than now/1000, so it is rejected.
					long lt = Long.parseLong(time);//这里是时间戳
					if((System.currentTimeMillis()/1000)<lt){
						showMsgInfo("日期错误");
						mTextViewBirthday.setText("");
						mBrithday = "";
					}else{
						mTextViewBirthday.setText(awv.getValue().replace(";", "\t"));
						mBrithday = awv.getValueTimestampBySec();//时间戳
					}
				}
			});
			Window window = dialog.getWindow();
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(android.R.style.Animation_InputMethod);
			dialog.show();
			break;
		}
		case R.id.personal_detail_submit_btn:{
			submit();
			break;
		}
		}
	}
	
	private void submit(){
		// The checks run in the order name, email present, email format, birthday, and the first
		// failure shows its message and stops. The phone field is displayed but never sent.
		if(TextUtils.isEmpty(mTextViewName.getText().toString().trim())){
			showMsgInfo("请录入姓名");
			return ;
		}
		
		if(TextUtils.isEmpty(mTextViewEmail.getText().toString().trim())){
			showMsgInfo("请录入邮箱地址");
			return ;
		}
		
		
		String mStrPattern = "^[a-zA-Z0-9][a-zA-Z0-9_\\.]+@[a-zA-Z0-9_]+\\.[a-zA-Z0-9_\\.]+$";
		Pattern emailPattern = Pattern.compile(mStrPattern);
		Matcher matcher = emailPattern.matcher(mTextViewEmail.getText().toString().trim());
		// Addresses longer than 25 characters fail here even when they match the pattern.
		if(!matcher.matches()||mTextViewEmail.getText().toString().trim().length()>25){
			showMsgInfo("请输入正确的邮箱地址");
			return ;
		} 
		
		if(TextUtils.isEmpty(mBrithday)){
			showMsgInfo("请录入生日");
			return ;
		}
		
		
		ModifyMemberRequest mmr = new ModifyMemberRequest();
		mmr.setMember_truename(mTextViewName.getText().toString().trim());
		mmr.setMember_email(mTextViewEmail.getText().toString().trim());
		mmr.setMember_birthday(mBrithday);
		// The reply is parsed as Data<EditMemberBean>. On error the base activity's default
		// handling runs and the screen stays open.
		mCommonService.excute(mmr, new TypeToken<Data<EditMemberBean>>(){}, 
				new UICallbackListener<Data<EditMemberBean>>(PersonalDetailActivity.this){

					@Override
					public void handleError(ErrorCode error) {
						defaultHandleError(error);
					}

					@Override
					public void handleSuccess(Data<EditMemberBean> data) {
						// Copies the saved values, including area info, into the session's member
						// attributes so other screens that read the session see them. This is
						// skipped when no login bean or attributes are held.
						if(Session.getsLoginBean() != null){
						if(Session.getsLoginBean().getMember_attr()!= null){
							LoginBean.MemberAttrs marrts = Session.getsLoginBean().getMember_attr();
							marrts.setMember_truename(data.getData().getMember_truename());
							marrts.setMember_email(data.getData().getMember_email());
							marrts.setMember_birthday(data.getData().getMember_birthday());
							marrts.setMember_areainfo(data.getData().getMember_areainfo());
						}
						}
					    mTextViewName.setText(data.getData().getMember_truename());
						mTextViewEmail.setText(data.getData().getMember_email());
						showMsgInfo("保存成功！");
						finish();
					}
			
		});
	}
	
	 /**
	  * Turns null, empty or the literal text "null" into an empty string and returns anything else
	  * unchanged.
	  */
	 public String makeString(String graph){
  	   if(TextUtils.isEmpty(graph)){
  		   graph = "";
  	   }else if(TextUtils.equals(graph, "null")){
  		   graph = "";
  	   }
  	   return graph;
  }
	
	
}
