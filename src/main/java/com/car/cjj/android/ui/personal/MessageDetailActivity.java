/*
 * Loads one message by the id passed in the launching intent, shows its content, and opens a
 * screen chosen by the message type when the user taps the detail row. initData shows a dialog and
 * starts the request. The success callback stores the result in msgDate, which msgDetailGo reads
 * later, so taps before a successful load do nothing. Each message type maps to its own target
 * activity and intent extras. The detail_id field serves as a goods id, order id, store id or web
 * URL, depending on the type.
 */
package com.car.cjj.android.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.service.MyCarService;
import com.car.cjj.android.transport.http.model.request.personal.MessageDetailRequest;
import com.car.cjj.android.transport.http.model.response.personal.MessageDetailBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.carservice.CarMaintenanceActivity;
import com.car.cjj.android.ui.carservice.ShopDetailActivity;
import com.car.cjj.android.ui.carservice.StorePreferentialPayActivity;
import com.car.cjj.android.ui.integralmall.ExchangeCompleteActivity;
import com.car.cjj.android.ui.mycar.MyCarListActivity;
import com.car.cjj.android.ui.mysupplies.SuppliesListDetailActivity;

public class MessageDetailActivity extends CheJJBaseActivity {

	private MessageDetailBean msgDate;
	private LinearLayout mLlMsgDetailGo;

	private MyCarService mService;
	private TextView mTvMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail_layout);
		initView();
		initData();
	}

	private void initView() {
		mTvMsg = (TextView) findViewById(R.id.tv_message_name);
		mLlMsgDetailGo = (LinearLayout) findViewById(R.id.ll_message_detail_go);
		// The activity itself handles the click, and onClick routes it by view id.
		mLlMsgDetailGo.setOnClickListener(this);
	}

	private void initData() {
		// The id comes from the "message_id" extra; if that extra is absent, the request carries a
		// null id.
		String messageId = getIntent().getStringExtra("message_id");
		mService = ServiceManager.getInstance().getService(MyCarService.class);
		MessageDetailRequest detailRequest = new MessageDetailRequest();
		detailRequest.setMessage_id(messageId);
		// 显示对话框
		showingDialog();
		mService.getMsgDetail(detailRequest, new UICallbackListener<Data<MessageDetailBean>>(MessageDetailActivity.this) {

			@Override
			public void handleSuccess(Data<MessageDetailBean> bean) {
				dismissingDialog();// 取消对话框
				if (bean.getData() != null) {
					// msgDate stays null when the response has no data, which leaves the detail
					// row without effect.
					msgDate = bean.getData();
					mTvMsg.setText(bean.getData().getContent());
				}
			}

			@Override
			public void handleError(ErrorCode error) {
				defaultHandleError(error);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_message_detail_go:
			msgDetailGo();
			break;

		default:
			break;
		}
	}

	private void msgDetailGo() {
		// Ignores taps made before the detail has loaded, or after a load that returned no data.
		if (msgDate == null) {
			return;
		}
		Intent intent = new Intent();
		// 商品
		if ("appGoods".equals(msgDate.getMessage_type())) {
			intent.setClass(MessageDetailActivity.this, SuppliesListDetailActivity.class);
			intent.putExtra("mFrom", "msg");
			intent.putExtra("data", msgDate.getDetail_id());
			startActivity(intent);
		} else if ("appPoints".equals(msgDate.getMessage_type())) {// 积分
			intent.setClass(MessageDetailActivity.this, ExchangeCompleteActivity.class);
			intent.putExtra("order_id", msgDate.getDetail_id());
			// Every points message passes an empty pgoods_virtual extra.
			intent.putExtra("pgoods_virtual", "");
			startActivity(intent);
		} else if ("appPay".equals(msgDate.getMessage_type())) {// 到店支付
			// A store message with no discount name opens the plain store page. Otherwise it opens
			// the discounted payment page with the store name, discount amount, discount name and
			// first-pay values.
			if (StringUtils.isEmpty(msgDate.getDiscount_name())) {
				intent.setClass(MessageDetailActivity.this, ShopDetailActivity.class);
				intent.putExtra("storeid", msgDate.getDetail_id());
				startActivity(intent);
			} else {
				intent.setClass(MessageDetailActivity.this, StorePreferentialPayActivity.class);
				intent.putExtra("storeid", msgDate.getDetail_id());
				intent.putExtra("storeName", msgDate.getStore_name());
				intent.putExtra("discountMoney", msgDate.getDiscount_money());
				intent.putExtra("discountName", msgDate.getDiscount_name());
				intent.putExtra("firstPay", msgDate.getFirstPay());
				intent.putExtra("mFrom", "SHOPLIST");
				startActivity(intent);
			}
		} else if ("appReserve".equals(msgDate.getMessage_type())) {// 预约
			// Reads the logged-in member's car id from the session. An empty id sends the user to
			// the car list; otherwise the user goes to maintenance booking.
			boolean id = TextUtils.isEmpty(Session.getsLoginBean().getMember_cars().getId());
			if (id) {
				intent.setClass(MessageDetailActivity.this, MyCarListActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(MessageDetailActivity.this, CarMaintenanceActivity.class);
				startActivity(intent);
			}
		} else if ("appH5".equals(msgDate.getMessage_type())) {
			intent.setClass(MessageDetailActivity.this, CheJJWebViewActivity.class);
			intent.putExtra("web_title", "详情");
			// For H5 messages, detail_id holds the page URL itself, shown under the fixed title
			// 详情.
			intent.putExtra("full_web_url", msgDate.getDetail_id());
			startActivity(intent);
		} else {
			// A null or unknown message type shows only a notice and does not navigate.
			showMsgInfo("暂无详细信息!");
		}
	}

}
