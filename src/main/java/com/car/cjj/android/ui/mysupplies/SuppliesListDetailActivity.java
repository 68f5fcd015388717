/*
 * Shows one supplies order and lets the user act on it according to its state. When launched with
 * mFrom set to "msg", the order number comes from a string extra; otherwise it comes from a
 * serialized list-item bean. onResume fetches the detail every time the screen returns, fills the
 * views, and then copies the state and order number into mBean, so init and onClick read the same
 * fields on both paths. init decides which bottom buttons and evaluation views show, and onClick
 * makes the submit button pay, confirm receipt or evaluate depending on that state.
 */
package com.car.cjj.android.ui.mysupplies;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.util.ToolUtil;
import com.car.cjj.android.component.view.IconViewRatingBar;
import com.car.cjj.android.component.view.iTextView;
import com.car.cjj.android.service.MyOrderService;
import com.car.cjj.android.transport.http.model.request.myorder.MySuppliesCancelReq;
import com.car.cjj.android.transport.http.model.request.myorder.MySuppliesListDetailReq;
import com.car.cjj.android.transport.http.model.request.myorder.MySuppliesReceiveReq;
import com.car.cjj.android.transport.http.model.response.base.AlipayResponse;
import com.car.cjj.android.transport.http.model.response.carservice.RePrePayOrderBean;
import com.car.cjj.android.transport.http.model.response.myorder.MyOrderSuppliesDetailBean;
import com.car.cjj.android.transport.http.model.response.myorder.MyOrderSuppliesListBean;
import com.car.cjj.android.ui.base.BaseWxPayActivity;
import com.car.cjj.android.ui.testdrive.EvaluateActivity;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的用品
 * 
 */
public class SuppliesListDetailActivity extends BaseWxPayActivity {
	/**
	 * Null on the message path until the first detail response creates it in the success handler.
	 */
	private MyOrderSuppliesListBean.subBean mBean;
	private MyOrderService mService;
	/**
	 * Holds the latest detail response and is set only in the success handler, so init and the
	 * submit branch depend on a load having finished.
	 */
	private MyOrderSuppliesDetailBean mOrderDetailBean;
	//评价
	private LinearLayout mLLEvaluateLevelContainer;
	/**
	 * The outer evaluation container appears for a completed order; the level container with the
	 * rating and text appears only once an evaluation exists.
	 */
	private LinearLayout mLLEvaluateContainer;
	private IconViewRatingBar mRatingBar;
	private TextView mTvMyEvaluate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supplies_list_item_detail_layout);
		mService = ServiceManager.getInstance().getService(MyOrderService.class);
		if(!"msg".equals(getIntent().getStringExtra("mFrom"))){
			mBean = (MyOrderSuppliesListBean.subBean) getIntent().getSerializableExtra("data");
		}
		
		mTvMyEvaluate = (TextView) findViewById(R.id.tv_my_evaluate);
		mRatingBar = (IconViewRatingBar) findViewById(R.id.ib_evaluate);
		mLLEvaluateContainer = (LinearLayout) findViewById(R.id.ll_evaluate_container);
		mLLEvaluateLevelContainer = (LinearLayout) findViewById(R.id.ll_evaluate_level_container);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MySuppliesListDetailReq req = new MySuppliesListDetailReq();
		// The request is rebuilt on every resume, so coming back from evaluation or payment
		// reloads the order's current state.
		if("msg".equals(getIntent().getStringExtra("mFrom"))){
			req.setOrder_sn(getIntent().getStringExtra("data"));
		}else{
			req.setOrder_sn(mBean.getOrder_sn());
		}
		TypeToken<Data<MyOrderSuppliesDetailBean>> typeToken = new TypeToken<Data<MyOrderSuppliesDetailBean>>() {
		};
		showingDialog();
		mService.getMyOrderBody(req,typeToken, MyOrderService.GET_MY_SUPPLIES_DETAIL_CODE,null,this);
		// The switch on msg.what handles the detail response and, under code 4, a successful
		// cancellation.
		mService.setmCallBackListener(new UICallbackListener<Object>(this) {

			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public void handleSuccess(Object object) {
				dismissingDialog();
				Message msg = (Message) object;
				// msg.obj carries an Object array whose first element is the parsed Data wrapper.
				Object objs[] = (Object[]) msg.obj;
				switch (msg.what) {
				case MyOrderService.GET_MY_SUPPLIES_DETAIL_CODE:
					Data<MyOrderSuppliesDetailBean> data = (Data) objs[0];
					mOrderDetailBean = data.getData();
					// A blank goods id is treated as an unusable order: a message is shown and the
					// screen closes before any view is filled.
					if(ToolUtil.stringIsBlank(mOrderDetailBean.getGoods_id())){
						showMsgInfo("信息有误！");
						finish();
						return;
					}
					setImageVal(R.id.supplies_list_item_detail_iv1,makeStringData(mOrderDetailBean.getGoods_image()));
					setTextVal(R.id.supplies_list_item_detail_price_right_tv1, "￥"+makeStringData(mOrderDetailBean.getGoods_price()));
					setTextVal(R.id.supplies_list_item_detail_number_right_tv2, "X"+makeStringData(mOrderDetailBean.getGoods_num()));
					setTextVal(R.id.supplies_list_item_detail_price_right_tv3, "￥"+makeStringData(mOrderDetailBean.getGoods_price()));
					setTextVal(R.id.supplies_list_item_detail_number_right_tv4, "X"+makeStringData(mOrderDetailBean.getGoods_num()));
					setTextVal(R.id.supplies_list_item_detail_orderid_left_tv6, "订单号："+makeStringData(mOrderDetailBean.getOrder_sn()));
					// add_time is in seconds, so it is multiplied by 1000 for the millisecond Date
					// constructor; an empty or non-numeric value makes parseLong throw.
					setTextVal(R.id.supplies_list_item_detail_pay_time_left_tv7, "下单时间："+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(mOrderDetailBean.getAdd_time())*1000)));
					setTextVal(R.id.supplies_list_item_detail_pay_shipping_code, "运单号："+makeStringData(mOrderDetailBean.getShipping_code()));
					setTextVal(R.id.supplies_list_item_detail_amount_left_tv8, "商品总价:￥"+makeStringData(mOrderDetailBean.getOrder_amount()));
					setTextVal(R.id.supplies_list_item_detail_freight_left_tv9, "运费:￥"+makeStringData(mOrderDetailBean.getShipping_fee()));
					setTextVal(R.id.supplies_list_item_detail_pay_left_tv10, "实付款:￥"+makeStringData(mOrderDetailBean.getOrder_amount()));
					setTextVal(R.id.supplies_list_item_detail_name_left_tv1, makeStringData(mOrderDetailBean.getGoods_name()));
					
					iTextView itv = (iTextView)findViewById(R.id.supplies_list_item_detail_obligation_left_tv11);
					// The status label and colour come as a pair; for example, state "30" yields
					// "待收货" drawn in #8e6161.
					String txts[] = makeStatus_Colors(makeStringData(mOrderDetailBean.getOrder_state()));
					itv.setInsertTextValAndColor(txts[0], Color.parseColor(txts[1]));
					
					setTextVal(R.id.supplies_list_item_detail_take_personal_left_tv12, "收货人:"+makeStringData(mOrderDetailBean.getTrue_name()));
					setTextVal(R.id.supplies_list_item_detail_take_address_left_tv13, "收货地址:"+makeStringData(mOrderDetailBean.getAddress()));
					setTextVal(R.id.supplies_list_item_detail_take_contact_left_tv14, "联系方式:"+makeStringData(mOrderDetailBean.getMob_phone()));
					
					// A bean is created when none was passed in, and it is refreshed from the
					// detail so later reads see the server's current state and order number.
					if(mBean == null){
						mBean = new MyOrderSuppliesListBean.subBean();
					}
					mBean.setOrder_state(mOrderDetailBean.getOrder_state());
					mBean.setOrder_sn(mOrderDetailBean.getOrder_sn());
					init();
					break;
				// Code 4 reports a cancelled order, after which the screen closes through
				// onBackPressed.
				case 4:
					ToastUtil.showToast(getBaseContext(), "取消订单成功！");
					onBackPressed();
					break;
				}
			}

			@Override
			public void handleError(ErrorCode errorCode) {
				defaultHandleError(errorCode);
			}
		});
	}
	
	@Override
	public void onPayResult(BaseResp baseResp, Activity currentActivity) {
	}

	@Override
	public void onAlipayPayResult(AlipayResponse alipayResponse, Activity currentActivity, RePrePayOrderBean rePrePayOrderBean) {
	}
	
	/**
	 * Maps an order state code to a label and a colour string for Color.parseColor. "20" and "50"
	 * share a label, as do "40" and "60", and any unknown code, including "", gives an empty label
	 * in grey. type must not be null, which the makeStringData call at the caller guarantees.
	 */
	public String[] makeStatus_Colors(String type){
		if(type.equals("10")){
			return new String[]{"待付款","#f79226"};
		}else if(type.equals("20") || type.equals("50")){
			return new String[]{"待发货","#57a1e6"};
		}else if(type.equals("30")){
			return new String[]{"待收货","#8e6161"};
		}else if(type.equals("40") || type.equals("60")){
			return new String[]{"已完成","#333333"};
		}else if(type.equals("0")){
			return new String[]{"已取消","#7f7f7f"};
		}else
			return new String[] {"", "#7f7f7f"};
	}
	
	/**
	 * Normalises server strings for display: null, "" and the literal text "null" all become "",
	 * so labels never print "null".
	 */
	public String makeStringData(String data){
		if(TextUtils.isEmpty(data)){
			data = "";
		}else if("null".equals(data)){
			data = "";
		}
		return data;
	}

	/**
	 * The state sets the bottom bar. "30" shows only submit, labelled to confirm receipt. "40"
	 * shows submit as evaluate until an evaluation exists, then hides the bar and shows the stored
	 * comment and rating. "0" and "20" hide the bar, and "10" shows it with both cancel and
	 * submit. Any other state leaves the layout's own visibility.
	 */
	public void init() {
		if("30".equals(mBean.getOrder_state())){
			findViewById(R.id.supplies_list_item_bottom_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.supplies_list_item_detail_cancel_btn).setVisibility(View.GONE);
			setTextVal(R.id.supplies_list_item_detail_submit_btn, "确认收货");
		}else if("40".equals(mBean.getOrder_state())){
			if("0".equals(mOrderDetailBean.getEvaluation_status())){//未评价
				mLLEvaluateContainer.setVisibility(View.VISIBLE);
				findViewById(R.id.supplies_list_item_bottom_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.supplies_list_item_detail_cancel_btn).setVisibility(View.GONE);
				setTextVal(R.id.supplies_list_item_detail_submit_btn, "评价");
			}else{
				findViewById(R.id.supplies_list_item_bottom_layout).setVisibility(View.GONE);
				//has evaluated
				mLLEvaluateContainer.setVisibility(View.VISIBLE);
				mLLEvaluateLevelContainer.setVisibility(View.VISIBLE);
				mTvMyEvaluate.setText(mOrderDetailBean.getComment());
				// evaluation must be an integer string here; anything else makes parseInt throw.
				mRatingBar.setLevel(Integer.parseInt(mOrderDetailBean.getEvaluation()));
			}
		}else if("0".equals(mBean.getOrder_state())){
			findViewById(R.id.supplies_list_item_bottom_layout).setVisibility(View.GONE);
		}else if("20".equals(mBean.getOrder_state())){
			findViewById(R.id.supplies_list_item_bottom_layout).setVisibility(View.GONE);
		}else if("10".equals(mBean.getOrder_state())){
			findViewById(R.id.supplies_list_item_bottom_layout).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.supplies_list_item_detail_cancel_btn).setOnClickListener(this);
		findViewById(R.id.supplies_list_item_detail_submit_btn).setOnClickListener(this);
		
		// The WeChat pay listener closes the payment entry screen, and on errCode 0 closes this
		// one too. It is set through a static method of WXPayEntryActivity rather than on an
		// instance.
		WXPayEntryActivity.setOnPayListener(new WXPayEntryActivity.OnPayResultListener() {
			@Override
			public void onPayResult(BaseResp resp, Activity currentActivity) {
				currentActivity.finish();
				if(resp.errCode == 0){
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.supplies_list_item_detail_cancel_btn:
			MySuppliesCancelReq req = new MySuppliesCancelReq();
			req.setOrder_sn(mBean.getOrder_sn());
			// The cancel request is sent with an empty reason and uses the base class's generic
			// response token.
			req.setReason("");
			mService.getMyOrderBody(req,mBaseTypeToken, MyOrderService.GET_MY_SUPPLIES_CANCEL_CODE,null,this);
			break;
		case R.id.supplies_list_item_detail_submit_btn:
			
			// Branch order matters: an unevaluated completed order opens evaluation, an order
			// awaiting receipt confirms receipt, and any other state reaching this button, such as
			// "10", goes to payment.
			if("40".equals(mBean.getOrder_state()) && "0".equals(mOrderDetailBean.getEvaluation_status())){
				//如果是已完成状态并且未评价状态，就进入评价界面
				Intent i = new Intent(this,EvaluateActivity.class);
				i.putExtra("evaluate_id", mOrderDetailBean.getOrder_id());
				i.putExtra("evaluate_url", "myStore/orderEvaluate");
				startActivity(i);
			}else if("30".equals(mBean.getOrder_state())){
				//确认收货
				MySuppliesReceiveReq mysr = new MySuppliesReceiveReq();
				mysr.setOrder_sn(mBean.getOrder_sn());
				TypeToken<Data<Boolean>> typeToken = new TypeToken<Data<Boolean>>() {
				};
				// Confirming receipt goes through the common service with its own callback instead
				// of mService's, and expects a Boolean payload; on success the screen closes.
				mCommonService.excute(mysr, typeToken,new UICallbackListener<Data<Boolean>>(this) {
					@Override
					public void handleSuccess(Data<Boolean> data) {
						dismissingDialog();
						showMsgInfo("确认收货成功");
						onBackPressed();
					}

					@Override
					public void handleError(ErrorCode arg0) {
						defaultHandleError(arg0);
					}
				});
			}
			else{
				pay(mBean.getOrder_sn(), "goods");
			}
			break;
		}
	}
}
