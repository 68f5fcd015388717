/*
 * Shows one discounted car offer from the host LimitBuyActivity and lets the user sign up for it
 * through a popup form. onCreateView hands inflation to the fragment analytics advice, which
 * proceeds via OnCreateViewClosure into onCreateViewAroundBody and stores mRootView. initView
 * looks up widgets in that root and takes the offer bean from the activity. initData needs
 * initView to have run first, since it fills prices and the banner from those fields. The apply
 * button opens the dialog, whose submit listener validates the form and passes a
 * CarPrivilegeSignUpReq to submit.
 */
package com.car.cjj.android.ui.specialcar.buy;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.DialogUtil;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.TimeDownButton;
import com.car.cjj.android.component.view.cyclepager.CycleViewPager;
import com.car.cjj.android.service.CarPrivilegeService;
import com.car.cjj.android.transport.http.model.request.privilege.CarPrivilegeSignUpReq;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.privilege.CarPrivilegeHomeBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.base.CheJJBaseV4Fragment;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressLint("NewApi")
public class NewBuySummaryFragment extends CheJJBaseV4Fragment implements
		android.view.View.OnClickListener {
	// Join point descriptions reported to the analytics aspects
	private static final JoinPoint.StaticPart ON_CREATE_VIEW_PART;
	private static final JoinPoint.StaticPart ON_CLICK_PART;
	private static final JoinPoint.StaticPart CLOSE_CLICK_PART;
	private static final JoinPoint.StaticPart SEND_CODE_CLICK_PART;
	private static final JoinPoint.StaticPart AREA_CLICK_PART;
	private static final JoinPoint.StaticPart SUBMIT_CLICK_PART;

	static {
		// Each static part pairs a method signature with this source file. The $2 to $5 owners are
		// the anonymous click listeners below in source order: close, send code, area and submit.
		// Each listener passes its own part when it builds its join point.
		Factory factory = new Factory("NewBuySummaryFragment.java",
				NewBuySummaryFragment.class);
		ON_CREATE_VIEW_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView",
						"com.car.cjj.android.ui.specialcar.buy.NewBuySummaryFragment",
						"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
						"inflater:container:savedInstanceState", "",
						"android.view.View"), 60);
		ON_CLICK_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.car.cjj.android.ui.specialcar.buy.NewBuySummaryFragment",
						"android.view.View", "v", "", "void"), 126);
		CLOSE_CLICK_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.car.cjj.android.ui.specialcar.buy.NewBuySummaryFragment$2",
						"android.view.View", "v", "", "void"), 137);
		SEND_CODE_CLICK_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.car.cjj.android.ui.specialcar.buy.NewBuySummaryFragment$3",
						"android.view.View", "v", "", "void"), 147);
		AREA_CLICK_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.car.cjj.android.ui.specialcar.buy.NewBuySummaryFragment$4",
						"android.view.View", "v", "", "void"), 156);
		SUBMIT_CLICK_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.car.cjj.android.ui.specialcar.buy.NewBuySummaryFragment$5",
						"android.view.View", "v", "", "void"), 191);
	}

	/**
	 * This is the inflated layout root, and every findViewById in initView goes through it, so
	 * onCreateView must have set it first.
	 */
	private View mRootView;
	/**
	 * This is the host activity, cast in initView. The fragment must sit in a LimitBuyActivity,
	 * because any other host fails that cast with a ClassCastException.
	 */
	private LimitBuyActivity me;
	private TextView mName;
	private TextView mPrice;
	private TextView mSavePrice;
	private TextView mGuidePrice;
	private Button mApplyBtn;
	private CycleViewPager mCycleViewPager;
	private CarPrivilegeService mService;
	private String goods_id;
	/**
	 * This is the same offer object that LimitBuyActivity read from its intent. initData parses
	 * its price and saving strings as numbers.
	 */
	private CarPrivilegeHomeBean.ResultBean mDataBean;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		try {
			// The join point captures the real arguments. They and the fragment are packed into
			// the closure state in the exact order OnCreateViewClosure.run unpacks them.
			JoinPoint point = Factory.makeJP(ON_CREATE_VIEW_PART, this, this,
					new Object[] { inflater, container, savedInstanceState });
			Object[] state = { this, inflater, container, savedInstanceState,
					point };
			// The view comes back only through the advice. When the advice proceeds, the closure
			// runs onCreateViewAroundBody, and its View is returned here.
			return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod(
					new OnCreateViewClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static View onCreateViewAroundBody(NewBuySummaryFragment fragment,
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, JoinPoint point) {
		// Inflated with attachToRoot false because the fragment manager attaches the returned view
		// itself. The root is kept for initView's lookups.
		fragment.mRootView = inflater.inflate(
				R.layout.new_car_parameter_tab_layout, container, false);
		return fragment.mRootView;
	}

	@Override
	protected void initView() {
		super.initView();
		me = (LimitBuyActivity) getActivity();
		// The privilege service comes from the shared ServiceManager, and initData later replaces
		// its callback listener.
		mService = ServiceManager.getInstance().getService(
				CarPrivilegeService.class);
		mDataBean = ((LimitBuyActivity) getActivity()).getmDataBean();
		mName = (TextView) mRootView.findViewById(R.id.car_snap_up_left_tv1);
		mPrice = (TextView) mRootView.findViewById(R.id.car_snap_up_left_tv2);
		mSavePrice = (TextView) mRootView
				.findViewById(R.id.car_snap_up_left_tv3);
		mGuidePrice = (TextView) mRootView
				.findViewById(R.id.car_snap_up_right_tv3);
		mApplyBtn = (Button) mRootView
				.findViewById(R.id.car_snap_up_submit_btn);
		// The banner pager is a fragment found by id in the activity's fragment manager, not a
		// view under mRootView.
		mCycleViewPager = (CycleViewPager) getActivity()
				.getFragmentManager().findFragmentById(
						R.id.car_business_home_group_buy_banner);
		// Only the apply button is wired here. The dialog's own listeners are attached in onClick
		// each time the dialog is built.
		mApplyBtn.setOnClickListener(this);
	}

	private void bindBrand(List<String> list) {
		mCycleViewPager.setData(list);
	}

	@Override
	protected void initData() {
		super.initData();
		// The banner gets a one-item list that holds only the offer image.
		ArrayList<String> list = new ArrayList<String>();
		list.add(mDataBean.getGoods_image());
		bindBrand(list);
		mName.setText(mDataBean.getGoods_name());
		// The sale price is the guide price minus the savings. For example, goods_price 150000 and
		// saves 20000 give 130000, which is shown as ￥13.00万 after dividing by 10000, while the
		// guide line shows 15.00万. A null or non-numeric string makes parseFloat throw.
		float price = Float.parseFloat(mDataBean.getGoods_price())
				- Float.parseFloat(mDataBean.getSaves());
		mPrice.setText("￥" + String.format("%.2f", price / 10000) + "万");
		// The savings are shown as the raw string, not scaled to 万.
		mSavePrice.setText("￥" + mDataBean.getSaves());
		mGuidePrice.setText("指导价:"
				+ String.format("%.2f",
						Float.parseFloat(mDataBean.getGoods_price()) / 10000)
				+ "万");
		// setFlags replaces every flag on this paint with strike-through alone, so any earlier
		// paint flags are cleared.
		mGuidePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// This replaces the service's callback listener. Errors go to the host's default handling
		// and also close its loading dialog.
		mService.setmCallBackListener(new UICallbackListener<Object>(
				getActivity()) {

			@Override
			public void handleError(ErrorCode arg0) {
				// me stays null until initView sets it, and while it is null, errors and successes
				// are ignored here.
				if (me != null) {
					me.defaultHandleError(arg0);
					me.dismissingDialog();
				}
			}

			@Override
			public void handleSuccess(Object arg0) {
				// Success arrives as a Message, so any other result type fails this cast. Only
				// GET_PRIVILEGE_APPLY_CODE leads to the success dialog, and other what codes are
				// ignored.
				Message msg = (Message) arg0;
				switch (msg.what) {
				case CarPrivilegeService.GET_PRIVILEGE_APPLY_CODE:
					if (me != null) {
						me.dismissingDialog();
						((CheJJBaseActivity) NewBuySummaryFragment.this.getActivity())
								.showSignSuccessDialog("恭喜您，报名成功！",
										"工作人员会尽快和您取得联系");
					}
					break;
				default:
					break;
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		try {
			JoinPoint point = Factory.makeJP(ON_CLICK_PART, this, this, v);
			try {
				// Only the apply button has a case. Any other view goes straight to the finally
				// block.
				switch (v.getId()) {
				case R.id.car_snap_up_submit_btn:
					// A new dialog is built on every press, and all the listeners below close over
					// that instance.
					final Dialog dialog = DialogUtil.popupDialogWithLayout(me,
							R.layout.dialog_thhc_baoming_layout_new, null);

					// The submit button's background must be a GradientDrawable for this cast. It
					// is recoloured and then set back by the setBackground call further down.
					GradientDrawable gd = (GradientDrawable) dialog.findViewById(
							R.id.thhc_baoming_submit_btn).getBackground();

					View verifyCodeLayout = dialog
							.findViewById(R.id.thhc_baoming_need_verify_code_layout);
					// Logged-in users skip the verification code. The submit listener checks this
					// same visibility to decide whether a code is required.
					verifyCodeLayout.setVisibility(Session.isLogin() ? View.GONE
							: View.VISIBLE);

					// 设置Shape颜色
					gd.setColor(Color.parseColor("#57a1e6"));
					dialog.findViewById(R.id.thhc_baoming_close_iv).setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										JoinPoint clickPoint = Factory.makeJP(
												CLOSE_CLICK_PART, this, this, v);
										try {
											// The finally block reports the click even if dismiss
											// throws.
											dialog.dismiss();
										} finally {
											ViewOnClickListenerAspectj.aspectOf()
													.onViewClickAOP(clickPoint);
										}
									} catch (Throwable thrown) {
										throw rethrow(thrown);
									}
								}
							});
					((TextView) dialog.findViewById(R.id.thhc_baoming_need_phone_et))
							.setText(Session.getsLoginBean().getMember_attr()
									.getMember_mobile());
					((TextView) dialog.findViewById(R.id.thhc_baoming_need_name_et))
							.setText(Session.getsLoginBean().getMember_attr()
									.getMember_truename());
					// The send-code handler reads the phone at click time, so any edits made after
					// the prefill are used.
					dialog.findViewById(R.id.btn_send_verify_code).setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										JoinPoint clickPoint = Factory.makeJP(
												SEND_CODE_CLICK_PART, this, this, v);
										try {
											String phoneNumber = ((EditText) dialog
													.findViewById(R.id.thhc_baoming_need_phone_et))
													.getText().toString().trim();
											// The clicked view is passed as the countdown button,
											// so btn_send_verify_code must be a TimeDownButton or
											// this cast throws.
											me.sendVerifyCode(phoneNumber, "7",
													(TimeDownButton) v);
										} finally {
											ViewOnClickListenerAspectj.aspectOf()
													.onViewClickAOP(clickPoint);
										}
									} catch (Throwable thrown) {
										throw rethrow(thrown);
									}
								}
							});
					dialog.findViewById(R.id.thhc_baoming_submit_btn).setBackground(gd);
					dialog.findViewById(R.id.thhc_baoming_need_area_et)
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										JoinPoint clickPoint = Factory.makeJP(
												AREA_CLICK_PART, this, this, v);
										try {
											// The area picker gets the clicked TextView to fill
											// in. The submit handler later reads the city key from
											// that view's tag.
											DialogUtil.popupAreaWheelViewDialog(me,
													(TextView) v);
										} finally {
											ViewOnClickListenerAspectj.aspectOf()
													.onViewClickAOP(clickPoint);
										}
									} catch (Throwable thrown) {
										throw rethrow(thrown);
									}
								}
							});
					dialog.findViewById(R.id.thhc_baoming_submit_btn)
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										JoinPoint clickPoint = Factory.makeJP(
												SUBMIT_CLICK_PART, this, this, v);
										try {
											// Fields are read and trimmed at submit time, so input
											// made only of spaces becomes empty and fails the
											// first check.
											String name = ((EditText) dialog
													.findViewById(R.id.thhc_baoming_need_name_et))
													.getText().toString().trim();
											String phone = ((EditText) dialog
													.findViewById(R.id.thhc_baoming_need_phone_et))
													.getText().toString().trim();
											String fromarea = ((TextView) dialog
													.findViewById(R.id.thhc_baoming_need_area_et))
													.getText().toString().trim();

											String verifyCode = ((TextView) dialog
													.findViewById(R.id.thhc_baoming_need_verify_code_et))
													.getText().toString().trim();
											// Checks run in order and stop at the first failure: a
											// missing name, phone or area, then the phone format,
											// then the code.
											if (TextUtils.isEmpty(name)
													|| TextUtils.isEmpty(phone)
													|| TextUtils.isEmpty(fromarea)) {
												ToastUtil.showToast(me, "请填写完整信息");
												return;
											}
											if (!StringUtils.isPhoneNumber(phone)) {
												ToastUtil.showToast(me, "手机号格式错误");
												return;
											}
											// The code is required only when its row is visible,
											// meaning the user was logged out when the dialog
											// opened. For example, 12345 has length 5 and is
											// rejected.
											if (dialog
													.findViewById(
															R.id.thhc_baoming_need_verify_code_layout)
													.getVisibility() == View.VISIBLE) {
												if (TextUtils.isEmpty(verifyCode)) {
													showMsgInfo("请输入验证码");
													return;
												} else if (verifyCode.length() != 6) {
													showMsgInfo("验证码为6位纯数字");
													return;
												}
											}

											TextView area = (TextView) dialog
													.findViewById(R.id.thhc_baoming_need_area_et);
											// The city sent is the area view's tag, not the text
											// it displays.
											String cityKey = (String) area.getTag();
											CarPrivilegeSignUpReq req = new CarPrivilegeSignUpReq();
											req.setCity(cityKey);
											req.setMobile(phone);
											req.setName(name);
											// The code field's text is sent even when its row was
											// hidden.
											req.setSmscode(verifyCode);
											req.setProduct(mDataBean.getGoods_brand());
											req.setMember_id(Session.getsLoginBean()
													.getMember_attr().getMember_id());
											// The dialog is handed to submit, which closes it only
											// on success.
											submit(req, dialog);
										} finally {
											ViewOnClickListenerAspectj.aspectOf()
													.onViewClickAOP(clickPoint);
										}
									} catch (Throwable thrown) {
										throw rethrow(thrown);
									}
								}
							});
					break;
				default:
					break;
				}
			} finally {
				// This runs after every branch, including the early returns and exceptions, so
				// each tap on this fragment is reported exactly once.
				ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}

	}

	/**
	 * Shows the loading dialog and sends the request through the inherited common service, with
	 * the TypeToken telling it to parse the reply as Data<LoginBean>. On error it only calls
	 * defaultHandleError, so the form dialog stays open.
	 */
	private void submit(final CarPrivilegeSignUpReq message,
			final Dialog dialog) {
		showingDialog();
		mCommonService.excute(message, new TypeToken<Data<LoginBean>>() {
				},
				new UICallbackListener<Data<LoginBean>>(getActivity()) {

					@Override
					public void handleError(ErrorCode error) {
						NewBuySummaryFragment.this.defaultHandleError(error);
					}

					@Override
					public void handleSuccess(final Data<LoginBean> data) {
						NewBuySummaryFragment.this.dismissingDialog();
						dialog.dismiss();
						((CheJJBaseActivity) NewBuySummaryFragment.this.getActivity())
								.showSignSuccessDialog("恭喜您，报名成功！",
										"工作人员会尽快和您取得联系");
						// When the reply carries a login bean, that bean and the submitted name
						// are passed to Session.login.
						if (data != null && data.getData() != null) {
							Session.login(data.getData(), message.getName(), "");
						}
					}
				});
	}

	// Rethrows any throwable unchecked, as the woven advice may declare Throwable
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(
			Throwable thrown) throws T {
		// The unchecked cast lets the original throwable propagate unchanged. The declared
		// RuntimeException is never returned; it only lets callers write throw rethrow(...).
		throw (T) thrown;
	}
}
