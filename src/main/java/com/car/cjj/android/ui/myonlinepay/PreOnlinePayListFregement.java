/*
 * Shows one filtered list of pre-paid online orders and lets the user pay, cancel or review an
 * order from its row. On every resume it fetches the full order list, removes in place the entries
 * whose pay_status does not fit its ListType, and copies the rest into mData, which backs
 * MyAdapter. Row buttons load the row's bean into the shared adapterBean field, then start the
 * payment or review screen or send a cancel request. A successful cancel reloads the tab, posts
 * UPDATE to the host's handler and reports an analytics event built from adapterBean.
 */
package com.car.cjj.android.ui.myonlinepay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.service.IntegralMallService;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.CancelPreOnlinePayOrderRequest;
import com.car.cjj.android.transport.http.model.response.integralmall.PreOnlinePayListBean;
import com.car.cjj.android.transport.http.model.response.integralmall.PreOnlinePayListBean.PreOnlinePayBean;
import com.car.cjj.android.ui.carservice.PrePaySuccessEvalActivity;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One tab of the order list. The tab is fixed by mType, which the constructor sets and keeps in
 * the arguments.
 */
public class PreOnlinePayListFregement extends ListFragment {
	/**
	 * Backing list of the adapter. It is replaced whole on each successful fetch and left as it is
	 * when the response is empty or fails.
	 */
	private List<PreOnlinePayBean> mData = new ArrayList<PreOnlinePayBean>();
	private MyAdapter mAdapter = new MyAdapter();
	/**
	 * Shared bean that getView sets for every row it binds and each button handler sets again, so
	 * it holds the order bound or clicked most recently.
	 */
	public PreOnlinePayBean adapterBean;
	/**
	 * ALL is the default for the no-argument constructor; onAttach overwrites it from the
	 * arguments when they exist.
	 */
	private ListType mType = ListType.ALL;
	private FragmentManager mFm;
	private Handler mHandler;
	private PreOnlinePayListActivity mActivity;

	/**
	 * Lets the framework re-create the fragment. The type then comes only from the saved
	 * arguments, and mHandler only from onAttach.
	 */
	public PreOnlinePayListFregement() {
	}

	/**
	 * Putting the type into the arguments lets a re-created fragment keep its filter. The handler
	 * is not saved there.
	 */
	public PreOnlinePayListFregement(ListType type, Handler handler) {
		this.mType = type;
		this.mHandler = handler;
		Bundle args = new Bundle();
		args.putSerializable("type", type);
		setArguments(args);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A fragment the framework makes anew (rotation, process restore) takes its type back here,
		// and the handler from its new host.
		if (getArguments() != null) {
			mType = (ListType) getArguments().getSerializable("type");
		}
		// Throws ClassCastException if any other activity hosts the fragment; requestData and the
		// cancel callback rely on this host's dialog, error handling and handler.
		mActivity = (PreOnlinePayListActivity) activity;
		mHandler = mActivity.mHandler;
	}

	@Override
	public int getSelectedItemPosition() {
		Log.d("订单列表", "getSelectedItemPosition");

		mAdapter.notifyDataSetChanged();
		return -2;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setListAdapter(mAdapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on each resume, so coming back from the pay or review screen shows the server's
		// current statuses.
		requestData();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Every tab calls the same endpoint and filters on the client, so each of the four tabs
	 * downloads the full list.
	 */
	private void requestData() {
		mActivity.showingDialog();
		IntegralMallService mService = ServiceManager.getInstance().getService(
				IntegralMallService.class);

		mService.getPreOnlinePayList(new UrlRequest(
				"pointsOrder/preOLPayOrderList"),
				new UICallbackListener<Data<PreOnlinePayListBean>>(mActivity) {

					@Override
					public void handleSuccess(
							Data<PreOnlinePayListBean> response) {
						mActivity.dismissingDialog();
						// A null response, data or list leaves mData and the rows unchanged. The
						// loading dialog has already been dismissed.
						if (response == null || response.getData() == null
								|| response.getData().getList() == null) {
							return;
						}
						if (response.getData().getList() != null) {

							// Filters the response list itself with Iterator.remove, so the list
							// copied into mData holds only this tab's rows.
							switch (mType) {
							case WAITPAY:// 待支付
								Iterator<PreOnlinePayBean> it0 = response
										.getData().getList().iterator();
								while (it0.hasNext()) {
									String pay_status = it0.next()
											.getPay_status();
									// Keeps only status "10". A null status fails equals, so that
									// entry is removed.
									if (!("10".equals(pay_status))) {
										it0.remove();
									}
								}
								break;
							case WAITEVAL:// 待评价
								Iterator<PreOnlinePayBean> it1 = response
										.getData().getList().iterator();
								while (it1.hasNext()) {
									String pay_status = it1.next()
											.getPay_status();
									if (!("20".equals(pay_status))) {
										it1.remove();
									}
								}
								break;
							case RETURNPAY:// 退款/关闭
								Iterator<PreOnlinePayBean> it = response
										.getData().getList().iterator();
								while (it.hasNext()) {
									PreOnlinePayBean bean = it.next();

									// Removes "10", "20" and "30" and keeps everything else,
									// including a null status. For statuses 10, 20, 40 and 50,
									// only the 40 and 50 entries stay.
									if ("10".equals(bean.getPay_status())
											|| "20".equals(bean.getPay_status())
											|| "30".equals(bean.getPay_status())) {
										it.remove();
									}

								}
								break;

							case ALL:// 全部

								break;
							}
							Log.i("订单列表", "requestData");
							// Clearing and refilling keeps the same list object that the adapter
							// reads, so notifyDataSetChanged is enough to show the new rows.
							mData.clear();
							mData.addAll(response.getData().getList());

							mAdapter.notifyDataSetChanged();

						}

					}

					@Override
					public void handleError(ErrorCode errorCode) {
						mActivity.defaultHandleError(errorCode);
					}
				});
	}

	private void setListener() {
		Log.d("订单列表", "setListener");
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mAdapter.notifyDataSetChanged();

			}
		});
	}

	private static class ViewHolder {
		TextView tvStoreName;
		TextView tvAllMoney;
		TextView tvOrderSn;
		TextView tvPayMethod;
		TextView tvPayMoney;
		TextView tvPointMoney;
		TextView tvPayTime;
		TextView tvHbMoney;
		Button btPayType;
		Button btPayType1;
	}

	private class MyAdapter extends BaseAdapter {

		public String status;

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and its views are looked up once; a recycled row reuses the
			// holder stored in its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.pre_pay_list_item_layout, parent, false);
				holder = new ViewHolder();
				holder.tvStoreName = (TextView) convertView
						.findViewById(R.id.tv_pre_pay_order_item_store_name);
				holder.tvAllMoney = (TextView) convertView
						.findViewById(R.id.tv_pre_pay_order_item_all_money);
				holder.tvOrderSn = (TextView) convertView
						.findViewById(R.id.tv_pre_pay_order_item_order_sn);
				holder.tvPayMethod = (TextView) convertView
						.findViewById(R.id.tv_pre_pay_order_item_pay_method);
				holder.tvPayMoney = (TextView) convertView
						.findViewById(R.id.tv_pre_pay_order_item_pay_money);
				holder.tvPointMoney = (TextView) convertView
						.findViewById(R.id.tv_pre_pay_order_item_point_money);
				holder.tvPayTime = (TextView) convertView
						.findViewById(R.id.tv_pre_pay_order_item_pay_time);
				holder.tvHbMoney = (TextView) convertView
						.findViewById(R.id.tv_pre_pay_order_item_hongbao_money);
				holder.btPayType = (Button) convertView
						.findViewById(R.id.bt_pre_online_pay_type);
				holder.btPayType1 = (Button) convertView
						.findViewById(R.id.bt_pre_online_pay_type1);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			adapterBean = (PreOnlinePayBean) getItem(position);
			// pay_points must hold a decimal integer. Otherwise, including when it is null,
			// Integer.valueOf throws NumberFormatException and the row cannot be bound.
			int points = Integer.valueOf(adapterBean.getPay_points());
			holder.tvStoreName.setText(adapterBean.getStore_name());
			holder.tvAllMoney.setText("消费总额："
					+ adapterBean.getPay_want_money() + "元");
			holder.tvOrderSn.setText("订单编号：" + adapterBean.getPay_ordersn());
			holder.tvPayMoney
					.setText("支付金额：" + adapterBean.getPay_money() + "元");
			// Integer division gives whole yuan at 100 points each: 250 points show as 2, and 99
			// points show as 0.
			holder.tvPointMoney.setText("积分抵扣：" + points / 100 + "元");
			holder.tvPayTime.setText("消费时间：" + adapterBean.getAdd_time());
			holder.tvHbMoney.setText("红包优惠：" + "0元");
			// Channel "1" shows WeChat Pay; any other value, including null, shows Alipay.
			if ("1".equals(adapterBean.getPay_channel())) {
				holder.tvPayMethod.setText("支付方式：微信支付");
			} else {
				holder.tvPayMethod.setText("支付方式：支付宝");
			}
			// The branches reset the buttons because a recycled row still carries the previous
			// order's look. A status other than "10", "20", "30", "40" or "50" matches no branch
			// and leaves the buttons as the recycled row had them.
			status = adapterBean.getPay_status();
			if ("10".equals(status)) {// 待支付
				holder.btPayType.setVisibility(View.VISIBLE);
				holder.btPayType1.setVisibility(View.VISIBLE);
				holder.btPayType.setText("待付款");
				holder.btPayType1.setText("关闭");
				holder.btPayType.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bd_pay));
				holder.btPayType1.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bd_pay));

			} else if ("20".equals(status)) {// 待评价
				holder.btPayType.setVisibility(View.VISIBLE);
				holder.btPayType1.setVisibility(View.VISIBLE);
				holder.btPayType.setText("已支付");
				holder.btPayType1.setText("待评价");
				holder.btPayType1.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bd_pay));
				holder.btPayType.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bd_unay));
			} else if ("30".equals(status)) {// 已完成
				holder.btPayType.setVisibility(View.VISIBLE);
				holder.btPayType1.setVisibility(View.VISIBLE);
				holder.btPayType.setText("已支付");
				holder.btPayType1.setText("已评价");
				holder.btPayType.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bd_unay));
				holder.btPayType1.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bd_unay));
			} else if ("40".equals(status)) {// 退款
				holder.btPayType1.setText("已退款");
				// INVISIBLE, unlike GONE, still takes up layout space. btPayType1 keeps whatever
				// visibility the recycled row had.
				holder.btPayType.setVisibility(View.INVISIBLE);
				holder.btPayType.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bd_unay));
				holder.btPayType1.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bd_unay));
			} else if ("50".equals(status)) {// 关闭
				holder.btPayType1.setText("已关闭");
				holder.btPayType.setVisibility(View.INVISIBLE);
				holder.btPayType.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bd_unay));
				holder.btPayType1.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bd_unay));
			}
			// Both listeners are set again on every bind, so the captured position matches the
			// order a recycled row now shows.
			holder.btPayType.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The id check passes every time, since this listener is set only on that
					// button. toPay itself acts only on status "10".
					if (v.getId() == R.id.bt_pre_online_pay_type) {
						toPay(position);//支付
					}
				}
			});
			holder.btPayType1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toClick(position);//其他事件
				}

			});
			return convertView;
		}

		/**
		 * Acts on the row's current status: "10" sends a cancel request, "20" opens the review
		 * screen, and any other status does nothing.
		 */
		private void toClick(int position) {
			adapterBean = (PreOnlinePayBean) getItem(position);
			if ("10".equals(adapterBean.getPay_status())) {// 待支付状态下的取消订单
				IntegralMallService mService = ServiceManager.getInstance()
						.getService(IntegralMallService.class);
				CancelPreOnlinePayOrderRequest cancelRequest = new CancelPreOnlinePayOrderRequest();
				cancelRequest.setPay_ordersn(adapterBean.getPay_ordersn());
				mService.cancelPreOnlinePayOrder(cancelRequest,
						new UICallbackListener<BaseData>(getActivity()) {
							@Override
							public void handleError(ErrorCode errorCode) {
								mAdapter.notifyDataSetChanged();
							}

							@Override
							public void handleSuccess(BaseData response) {
								Log.d("订单列表", response.getGson());
								mAdapter.notifyDataSetChanged();
								// After a successful cancel the tab fetches its list again so the
								// order shows its new status. UPDATE then makes the activity run
								// bind() on the main thread.
								requestData();
								mHandler.sendEmptyMessage(PreOnlinePayListActivity.UPDATE);
								cancelOnLinePay();//在线支付取消点
							}
						});
			} else if ("20".equals(adapterBean
					.getPay_status())) {// 待评价状态
				Intent intent = new Intent(getActivity(),
						PrePaySuccessEvalActivity.class);
				intent.putExtra("storeId", adapterBean.getStore_id());
				intent.putExtra("storeName", adapterBean.getStore_name());
				intent.putExtra("payTime", adapterBean.getAdd_time());
				intent.putExtra("consumptionTotal",
						adapterBean.getPay_want_money());
				intent.putExtra("paymentAmount", adapterBean.getPay_money());
				intent.putExtra("evalOrderNumber", adapterBean.getPay_ordersn());
				// Same key as above, so pay_result_time replaces add_time in the extras.
				intent.putExtra("payTime", adapterBean.getPay_result_time());
				intent.putExtra("payId", adapterBean.getPay_id());
				startActivity(intent);
			}
		}

		/**
		 * Opens the payment screen only for status "10", passing the order's ids, amounts, points
		 * and channel as extras.
		 */
		private void toPay(int position) {
			adapterBean = (PreOnlinePayBean) getItem(position);
			if ("10".equals(adapterBean.getPay_status())) {// 待支付
				Intent intent = new Intent(getActivity(),
						PreOnlinePaySubPayActivity.class);
				intent.putExtra("pay_id", adapterBean.getPay_id());
				intent.putExtra("store_name", adapterBean.getStore_name());
				intent.putExtra("order_sn", adapterBean.getPay_ordersn());
				intent.putExtra("source", adapterBean.getSource());
				intent.putExtra("money", adapterBean.getPay_money());
				intent.putExtra("store_id", adapterBean.getStore_id());
				intent.putExtra("pay_want_money", adapterBean.getPay_want_money());
				intent.putExtra("discount_money", adapterBean.getDiscount_money());
				intent.putExtra("pay_points", adapterBean.getPay_points());
				intent.putExtra("pay_channel", adapterBean.getPay_channel());
				startActivity(intent);
			}
		}

	}

	/**
	 * Chooses the filter in requestData: ALL keeps every entry, WAITPAY keeps "10", WAITEVAL keeps
	 * "20", and RETURNPAY drops "10", "20" and "30".
	 */
	public enum ListType {
		ALL, WAITPAY, WAITEVAL, RETURNPAY
	}

	/**
	 * Does nothing when adapterBean is null. Any exception from the report is caught and dropped,
	 * so it cannot break the cancel callback. The payment method is sent as the fixed text "未知".
	 */
	private void cancelOnLinePay() {
		if (adapterBean != null) {
			try {
				// 在线支付取消
				SensorHelper.onLinePayCancel(getActivity(), "未知",
						adapterBean.getPay_ordersn(),
						adapterBean.getStore_id(),
						adapterBean.getStore_name(),
						adapterBean.getPay_want_money(), adapterBean.getPay_money());
			} catch (Exception e) {
				
			}
		}
	}
}
