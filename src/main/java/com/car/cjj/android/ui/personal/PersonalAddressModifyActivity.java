/*
 * Collects a delivery address (name, phone, region, postcode and street address) and submits it
 * either as a new address or as an edit of an address passed in under the "data" extra. The "from"
 * extra, read at creation, sets the title, whether the fields start blank and which request the
 * submit button sends. The region field's text shows the chosen area and its tag holds that area's
 * id; initData or the wheel picker sets both, and the request builders read them back. Submitting
 * runs check() first, then shows a progress dialog and sends an async request whose success
 * callback closes the screen, returning the updated bean for edits.
 */
package com.car.cjj.android.ui.personal;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.view.AreaWheelView;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.service.PersonalCenterService;
import com.car.cjj.android.transport.http.model.request.personal.AddAddressRequest;
import com.car.cjj.android.transport.http.model.request.personal.EditAddressRequest;
import com.car.cjj.android.transport.http.model.response.base.TakeListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

/**
 * 新增或修改收货地址信息
 */
public class PersonalAddressModifyActivity extends CheJJBaseActivity implements View.OnClickListener {
	private TopTitleView titleView;
	/**
	 * Set once the system prompt has been shown from this screen, so a later tap with no rationale
	 * due shows the app's own dialog instead of prompting again; it lasts only as long as this
	 * activity instance.
	 */
	private boolean storagePermissionRequested = false;
	private TextView mTextViewName, mTextViewPhone, mTextViewRegion, mTextViewZipcode, mTextViewSite;

	private PersonalCenterService mService;
	/**
	 * Address passed in under "data", which may be null; in edit mode it also supplies the id and
	 * the fields the form doesn't show (city id, telephone, default flag), and it is updated and
	 * returned on success.
	 */
	private TakeListBean mTakeBean;
	/**
	 * Overwritten in onCreate by the "from" extra, which may be null; every use compares with
	 * "add".equals or "edit".equals, so null or any other value keeps the layout's title, clears
	 * nothing and makes submit do nothing.
	 */
	private String from="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_take_address_modify);
		// Both extras must be read before initView and initData, since both methods branch on
		// them.
		mTakeBean = (TakeListBean) getIntent().getSerializableExtra("data");
		from=getIntent().getStringExtra("from");
		initView();
		initData();
	}

	private void initView() {
		titleView = (TopTitleView) findViewById(R.id.top);
		mTextViewName = (TextView) findViewById(R.id.personal_take_address_name_ev);
		mTextViewPhone = (TextView) findViewById(R.id.personal_take_address_phone_ev);
		mTextViewRegion = (TextView) findViewById(R.id.personal_take_address_area_tv);
		mTextViewZipcode = (TextView) findViewById(R.id.personal_take_address_zipcode_ev);
		mTextViewSite = (TextView) findViewById(R.id.personal_take_address_site_ev);
		findViewById(R.id.personal_take_address_submit_btn).setOnClickListener(this);
		findViewById(R.id.personal_take_address_region_layout).setOnClickListener(this);
		if ("add".equals(from)) {
			titleView.setTitle("新增地址");
			titleView.setRightText("");
		} else if ("edit".equals(from)) {
			titleView.setTitle("收货地址");
			titleView.setRightText("");
		}

	}

	private void initData() {
		if (mTakeBean != null) {
			mTextViewName.setText(mTakeBean.getTrue_name());
			mTextViewPhone.setText(mTakeBean.getMob_phone());
			mTextViewRegion.setText(mTakeBean.getArea_info());
			mTextViewRegion.setTag(mTakeBean.getArea_id());
			mTextViewZipcode.setText(mTakeBean.getZip_code());
			mTextViewSite.setText(mTakeBean.getAddress());
		}
		// Add mode blanks every text field even if a bean was passed, but the region tag set above
		// stays; the empty region text makes check() refuse submission until the picker sets text
		// and tag again.
		if ("add".equals(from)) {
			mTextViewName.setText("");
			mTextViewPhone.setText("");
			mTextViewRegion.setText("");
			mTextViewZipcode.setText("");
			mTextViewSite.setText("");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_take_address_submit_btn://提交
			if ("add".equals(from)) {
				addAddress();
			} else if ("edit".equals(from)) {
				modifyAdress();
			}
			
			break;
		case R.id.personal_take_address_region_layout://地址选择
			// Below API 23 the permission is granted at install, so the picker opens directly.
			// Without it, this tap never opens the picker: it either shows the system prompt
			// (request code 100) the first time or when a rationale is due, or a dialog naming
			// the storage permission.
			if (Build.VERSION.SDK_INT >= 23 && !HelperFromZhl.checkPermission(PersonalAddressModifyActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
				if (!storagePermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(PersonalAddressModifyActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)){
					storagePermissionRequested = true;
					ActivityCompat.requestPermissions(PersonalAddressModifyActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
				} else {
					HelperFromZhl.showPermissionDialog(PersonalAddressModifyActivity.this, "读写手机存储权限");
				}
			} else {

				showCityTable();
			}

			break;
		}
	}

	private void showCityTable(){

		// Only the picker's height is fixed here; the dialog window wraps it and is pinned to the
		// bottom of the screen below.
		int height = getResources().getDimensionPixelSize(R.dimen.dimen_197);
		final AreaWheelView awv = new AreaWheelView(PersonalAddressModifyActivity.this, null);
		awv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		awv.setWheelViewChangeListener(new AreaWheelView.OnWheelViewChangeListener() {
            @Override
            public void onWheelViewChange(String reault) {
				// The picker's value joins its levels with ';', removed here so
				// "Guangdong;Guangzhou;Tianhe" shows as "GuangdongGuangzhouTianhe"; the last key,
				// the deepest level's id, goes in the tag for the request's area_id.
				mTextViewRegion.setText(awv.getValue().replace(";", ""));
				mTextViewRegion.setTag(awv.getLastKey());
            }
        });
		final Dialog dialog = new Dialog(PersonalAddressModifyActivity.this);
		ViewGroup layout = (ViewGroup) LayoutInflater.from(PersonalAddressModifyActivity.this).inflate(R.layout.wheel_view_dialog_layout, null);
		layout.addView(awv);
		layout.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		// However the dialog closes, including through the cancel button, the wheel's current
		// value is written to the field again, so the field matches the wheel even if no change
		// event fired; cancelling does not restore the earlier region.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mTextViewRegion.setText(awv.getValue().replace(";", ""));
				mTextViewRegion.setTag(awv.getLastKey());
			}
		});
		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		// Borrows the platform's input-method animation, so the picker slides in from the bottom
		// like a soft keyboard.
		window.setWindowAnimations(android.R.style.Animation_InputMethod);
		dialog.show();

	}

	/**
	 * 添加地址
	 */
	private void addAddress() {
		if (!check()) {
			return;
		}
		showingDialog();
		// The tag is the area id that initData or the picker stored; String.valueOf turns it into
		// the string sent as area_id.
		String key = String.valueOf(mTextViewRegion.getTag());
		AddAddressRequest mRequest = new AddAddressRequest();
		mRequest.setTrue_name(mTextViewName.getText().toString().trim());
		mRequest.setMob_phone(mTextViewPhone.getText().toString().trim());
		mRequest.setArea_info(mTextViewRegion.getText().toString().trim());
		mRequest.setArea_id(key);
		mRequest.setZip_code(mTextViewZipcode.getText().toString().trim());
		mRequest.setAddress(mTextViewSite.getText().toString().trim());

		// mCommonService and mBaseTypeToken come from the base activity. On success the progress
		// dialog is dismissed and a toast shown, and the screen finishes without setting a result.
		// Errors go to the base class's defaultHandleError.
		mCommonService.excute(mRequest, mBaseTypeToken, new UICallbackListener<BaseData>(this) {

			@Override
			public void handleError(ErrorCode error) {
				defaultHandleError(error);
			}

			@Override
			public void handleSuccess(BaseData baseData) {
				dismissingDialog();
				showMsgInfo("添加地址成功！");
				finish();
			}
		});

	}

	/**
	 * 修改地址请求
	 */
	private void modifyAdress() {
		if (!check()) {
			return;
		}
		showingDialog();
		EditAddressRequest mRequest = new EditAddressRequest();
		// Read before the async call because the success callback also writes this same id back
		// into the bean.
		String key = String.valueOf(mTextViewRegion.getTag());
		if (mTakeBean != null)
			mRequest.setId(mTakeBean.getAddress_id());
		mRequest.setTrue_name(mTextViewName.getText().toString().trim());
		mRequest.setMob_phone(mTextViewPhone.getText().toString().trim());
		mRequest.setArea_info(mTextViewRegion.getText().toString().trim());
		mRequest.setZip_code(mTextViewZipcode.getText().toString().trim());
		mRequest.setAddress(mTextViewSite.getText().toString().trim());
		mRequest.setArea_id(key);
		// Fields the form doesn't edit are copied unchanged from the passed bean, so the edit
		// request keeps them.
		mRequest.setCity_id(mTakeBean.getCity_id());
		mRequest.setTel_phone(mTakeBean.getTel_phone());
		mRequest.setIs_default(mTakeBean.getIs_default());

		mCommonService.excute(mRequest, mBaseTypeToken, new UICallbackListener<BaseData>(this) {

			@Override
			public void handleError(ErrorCode error) {
				defaultHandleError(error);
			}

			@Override
			public void handleSuccess(BaseData baseData) {
				dismissingDialog();
				showMsgInfo("修改地址成功！");
				Intent intent = new Intent();
				// The caller gets the same bean back under "data" with RESULT_OK, carrying the
				// edited text fields and the region's id.
				mTakeBean.setTrue_name(mTextViewName.getText().toString().trim());
				mTakeBean.setMob_phone(mTextViewPhone.getText().toString().trim());
				mTakeBean.setArea_info(mTextViewRegion.getText().toString().trim());
				mTakeBean.setArea_id(key);
				mTakeBean.setZip_code(mTextViewZipcode.getText().toString().trim());
				mTakeBean.setAddress(mTextViewSite.getText().toString().trim());
				intent.putExtra("data", mTakeBean);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}

	/**
	 * 简单检验地址信息
	 */
	private boolean check() {

		// The rules are checked in order and only the first failure's message is shown: name,
		// phone present, phone format per StringUtils.isPhoneNumber, region, postcode, then street
		// address. The postcode may be left empty, but if given it must be exactly 6 characters
		// after trimming, so "10001" fails while "" passes. Only when every rule holds does this
		// return true and let the request go out.
		boolean isCheck = false;
		if (TextUtils.isEmpty(mTextViewName.getText().toString().trim())) {
			showMsgInfo("请录入姓名");
		} else if (TextUtils.isEmpty(mTextViewPhone.getText().toString().trim())) {
			showMsgInfo("请输入手机号");
		} else if (!StringUtils.isPhoneNumber(mTextViewPhone.getText().toString().trim())) {
			showMsgInfo("请输入正确的手机号");
		} else if (TextUtils.isEmpty(mTextViewRegion.getText().toString().trim())) {
			showMsgInfo("请录入所在区域");
		} else if (!TextUtils.isEmpty(mTextViewZipcode.getText().toString().trim())
				&& mTextViewZipcode.getText().toString().trim().length() != 6) {
			showMsgInfo("请录入正确的邮政编码");
		} else if (TextUtils.isEmpty(mTextViewSite.getText().toString().trim())) {
			showMsgInfo("详细地址不能为空");
		} else {
			isCheck = true;
		}

		return isCheck;

	}
}
