/*
 * Shows the current car's mileage and registration date, taken from the session's login bean, and
 * lets the user edit each through a small dialog. Tapping the mileage icon or row, or the date
 * icon or row, goes through onClick, which opens an EasyDialog holding one of the two inner dialog
 * views. Confirming sends a request through CarSerivce. On success the callback updates the
 * TextView, the shared car bean and the session copy, then notifies the optional
 * ModifyCarInfoCallback. The hosting Context must be a CheJJBaseActivity, because the dialogs cast
 * to it to show progress and handle errors.
 */
package com.car.cjj.android.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.DialogUtil;
import com.car.cjj.android.component.util.EasyDialog;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.base.BaseDialogView;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carservice.ModifyMileageRequest;
import com.car.cjj.android.transport.http.model.request.carservice.ModifyRegDateRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The lint suppression covers the SimpleDateFormat field, which is built without an explicit
 * Locale.
 */
@SuppressLint("SimpleDateFormat")
public class ModifyCarInfoTine extends LinearLayout implements View.OnClickListener {

	private IconView mIcModifyMileage;
	private IconView mIcModifyTime;
	private TextView mTvMileages;
	private TextView mTvRegDate;

	/**
	 * Both beans are filled by initData and stay null when the session has no login or no car;
	 * onClick checks mCarBean before opening either dialog, and both dialogs read it.
	 */
	private LoginBean mLoginBean;
	private LoginBean.MemberCars mCarBean;

	/**
	 * Optional; when null, successful edits update the view and session without notifying anyone.
	 */
	private ModifyCarInfoCallback mModifyCarInfoCallback;

	public ModifyCarInfoTine(Context context) {
		this(context, null);
	}

	public ModifyCarInfoTine(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Inflating with this as root attaches the layout's children directly, so findViewById in
	 * initView works; setListener needs those fields, and initData fills the texts last.
	 */
	public ModifyCarInfoTine(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.view_modify_car_info_tine,
				this);
		initView();
		setListener();
		initData();
	}

	private void initView(){
		mIcModifyMileage =(IconView) findViewById(R.id.ic_modify_mileage);
		mIcModifyTime = (IconView) findViewById(R.id.ic_modify_time);
		mTvMileages = (TextView) findViewById(R.id.tv_mileages);
		mTvRegDate = (TextView) findViewById(R.id.tv_reg_date);
	}

	private void setListener(){
		mIcModifyMileage.setOnClickListener(this);
		mIcModifyTime.setOnClickListener(this);
		// The whole mileage row and the date label react like their icons; all four views share
		// this class's onClick.
		findViewById(R.id.rl_modify_mileage).setOnClickListener(this);
		findViewById(R.id.tv_drive_date).setOnClickListener(this);
	}

	public void setModifyCallbackListener(ModifyCarInfoCallback callback){
		mModifyCarInfoCallback = callback;
	}
	  /**
	   * Shared by initData and the date dialog's success handler, so both show dates as yyyy-MM-dd
	   * in the device's default time zone.
	   */
	  private SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Public so a host can refresh the view after the session changes. The registration date is
	 * stored as a seconds string: "0" is shown as is, and any other value is parsed and multiplied
	 * by 1000 for Date, e.g. "86400" becomes 86400000 ms.
	 */
	public void initData() {
		mLoginBean = Session.getsLoginBean();
		if (null == mLoginBean) {
			return;
		}
		mCarBean = mLoginBean.getMember_cars();
		if (null == mCarBean) {
			return;
		}
		mTvMileages.setText(mCarBean.getMileage());
		if (mCarBean.getReg_plate_date().equals("0") ) {
		  mTvRegDate.setText("0");
		}
        else {
		long theTime= Long.parseLong(mCarBean.getReg_plate_date());
            Date date = new Date(1000 * theTime);
            mTvRegDate.setText(format.format(date));
        }
	}

	/**
	 * Dialog body for editing mileage; the caller links it to its EasyDialog through setDialog
	 * before showing it, which is what dismissDialog acts on.
	 */
	private class ModifyMileage extends BaseDialogView implements View.OnClickListener {

		private EditText mEtMileage;
		private Button mBtnConfirm;
		private Button mBtnCancel;

		public ModifyMileage(Context context) {
			super(context);
			initView();
			setListener();
		}

		@Override
		public void initView() {
			LayoutInflater.from(getContext()).inflate(
					R.layout.dialog_modify_mileage, this);
			mEtMileage = (EditText) findViewById(R.id.et_mileage);
			mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
			mBtnCancel = (Button) findViewById(R.id.btn_cancel);
		}

		@Override
		public void setListener() {
			mBtnConfirm.setOnClickListener(this);
			mBtnCancel.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_confirm:
				modifyMileage();
				break;
			case R.id.btn_cancel:
				dismissDialog();
				break;
			default:
				break;
			}
		}

		/**
		 * Validates the typed mileage, closes the dialog and sends it with the car's plate number;
		 * the view, bean and session change only after the server reports success.
		 */
		private void modifyMileage() {
			ModifyMileageRequest miles = new ModifyMileageRequest();
			String mileage = mEtMileage.getText().toString();
			if (StringUtils.isEmpty(mileage)) {
				ToastUtil.showToast(getContext(), "请输入里程数");
				return;
			} else {
				// Round-tripping through int strips leading zeros, e.g. "007" becomes "7"; if
				// parsing fails (non-digits, or beyond int range) the raw text is kept and checked
				// below.
				try {
					int length = Integer.valueOf(mileage);
					mileage = String.valueOf(length);
				} catch (Exception e) {
				}
			}
			// Values longer than seven characters are refused, e.g. "1234567" passes and
			// "12345678" shows a toast.
			if (mileage.toString().length() > 7) {
				ToastUtil.showToast(getContext(), "请输入正确的里程数");
				return;
			}
			// A final copy so the anonymous callback can write the accepted value back on success.
			final String m = mileage;
			miles.setMileage(mileage);
			miles.setPlate_number(mCarBean.getPlate_number());

			// The input dialog is closed before the request and the activity's progress dialog is
			// shown; handleSuccess hides it again.
			dismissDialog();
			((CheJJBaseActivity) getContext()).showingDialog();
			CarSerivce service = ServiceManager.getInstance().getService(
					CarSerivce.class);
			service.modifyMileage(miles, new UICallbackListener<BaseData>(
					((CheJJBaseActivity) getContext())) {
				@Override
				public void handleSuccess(BaseData bean) {
					((CheJJBaseActivity) ModifyMileage.this.getContext()).dismissingDialog();
					// Order matters: the displayed text, the car bean, the login bean and the
					// session are updated before listeners are told, so a callback that reads the
					// session sees the new mileage.
					mTvMileages.setText(m);
					mCarBean.setMileage(m);
					mLoginBean.setMember_cars(mCarBean);
					Session.updateLoginBean(mLoginBean);
					if (null != mModifyCarInfoCallback) {
						mModifyCarInfoCallback.onModifyMileage();
					}
				}

				@Override
				public void handleError(ErrorCode error) {
					((CheJJBaseActivity) ModifyMileage.this.getContext())
							.defaultHandleError(error);
				}
			});
		}
	}

	/**
	 * Dialog body for picking a registration date; mEtYear is a tappable TextView, not a free-text
	 * field.
	 */
	private class ModifyDateView extends BaseDialogView implements View.OnClickListener {

		private TextView mEtYear;
		private Button mBtnConfirm;
		private Button mBtnCancel;

		public ModifyDateView(Context context) {
			super(context);
			initView();
			setListener();
		}

		@Override
		public void initView() {
			LayoutInflater.from(getContext()).inflate(
					R.layout.dialog_modify_reg_date, this);
			mEtYear = (TextView) findViewById(R.id.et_year);
			mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
			mBtnCancel = (Button) findViewById(R.id.btn_cancel);
			// The date field's listener is set here, the buttons' in setListener; all three route
			// to onClick.
			mEtYear.setOnClickListener(this);
		}

		@Override
		public void setListener() {
			mBtnConfirm.setOnClickListener(this);
			mBtnCancel.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_confirm:
				modifyDate();
				break;
			case R.id.btn_cancel:
				dismissDialog();
				break;
			case R.id.et_year:
				// Opens DialogUtil's date wheel aimed at mEtYear, which modifyDate later reads for
				// its text and tag.
				DialogUtil.popupDateWheelViewDialog(getContext(), mEtYear);
				break;
			default:
				break;
			}
		}

		private void modifyDate() {
			String dateStr = mEtYear.getText().toString();
			if (TextUtils.isEmpty(dateStr)) {
				ToastUtil.showToast(getContext(), "请选择日期");
				return;
			}
			// the tag holds the selected date in seconds
			final long time = Long.valueOf(String.valueOf(mEtYear.getTag()));
			long nowTime = System.currentTimeMillis();
			// The tag is in seconds and the clock in milliseconds, so the tag is scaled first;
			// e.g. with now at 1,000,000 ms a tag of 1001 s (1,001,000 ms) is rejected as a future
			// date.
			if(nowTime < time*1000){
				ToastUtil.showToast(getContext(), "不能晚于当前时间");
				return;
			}
			
			dismissDialog();
			((CheJJBaseActivity) getContext()).showingDialog();
			// The same seconds string goes into the request and, on success, into the car bean, so
			// initData later formats it the same way.
			String timeStamp = String.valueOf(time);
			final String tStamp = timeStamp;
			ModifyRegDateRequest date = new ModifyRegDateRequest();
			date.setPlate_number(mCarBean.getPlate_number());
			date.setReg_plate_date(timeStamp);
			CarSerivce service = ServiceManager.getInstance().getService(
					CarSerivce.class);
			service.modifyRegDate(date, new UICallbackListener<BaseData>(
					((CheJJBaseActivity) getContext())) {
				@Override
				public void handleError(ErrorCode error) {
					((CheJJBaseActivity) ModifyDateView.this.getContext())
							.defaultHandleError(error);
				}

				@Override
				public void handleSuccess(BaseData bean) {
					((CheJJBaseActivity) ModifyDateView.this.getContext()).dismissingDialog();
		            // The seconds string is scaled by 1000 to milliseconds, matching initData,
		            // before formatting.
		            Date date = new Date(1000 * Long.parseLong(tStamp));
					mTvRegDate.setText(format.format(date));
					mCarBean.setReg_plate_date(tStamp);
					mLoginBean.setMember_cars(mCarBean);
					Session.updateLoginBean(mLoginBean);
					if (null != mModifyCarInfoCallback) {
						mModifyCarInfoCallback.onModifyDate();
					}
				}
			});
		}
	}

	/**
	 * 修改上牌日期
	 */
	private void modifyTime() {
		// The view gets its dialog through setDialog before show, so its cancel and confirm
		// buttons can dismiss it.
		ModifyDateView view = new ModifyDateView(getContext());
		EasyDialog dialog = new EasyDialog(getContext());
		dialog.setTitle("系统提示");
		dialog.setView(view);
		view.setDialog(dialog);
		dialog.show();
	}

	
	/**
	 * 修改里程
	 */
	private void modifyMileage() {
		// Same wiring as modifyTime, but with the mileage dialog body.
		ModifyMileage miles = new ModifyMileage(getContext());
		EasyDialog dialog = new EasyDialog(getContext());
		dialog.setTitle("系统提示");
		dialog.setView(miles);
		miles.setDialog(dialog);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Both dialogs send the plate number, so with no car, or a car without a plate number, a
		// toast is shown and no dialog opens.
		if (null == mCarBean || StringUtils.isEmpty(mCarBean.getPlate_number())) {
			ToastUtil.showToast(getContext(), "您没有车辆信息");
			return;
		}

		// Each action has two click targets, the icon and its row or label.
		switch (v.getId()) {
		case R.id.ic_modify_mileage:
		case R.id.rl_modify_mileage:
			Log.e("TAG","mileage");
			modifyMileage();
			break;
		case R.id.ic_modify_time:
		case R.id.tv_drive_date:
			Log.e("TAG","time");
			modifyTime();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the displayed text, so "0" or a yyyy-MM-dd string rather than the stored seconds
	 * value.
	 */
	public String getDate() {
		return mTvRegDate.getText().toString();
	}

	/**
	 * Returns the displayed mileage, which changes only after a successful server update.
	 */
	public String getMiles() {
		return mTvMileages.getText().toString();
	}

	/**
	 * Each method is called only after the matching server request succeeds and the session has
	 * been updated.
	 */
	public interface ModifyCarInfoCallback {
		public void onModifyDate();

		public void onModifyMileage();
	}
}
