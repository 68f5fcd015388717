/*
 * Collects an area and a car brand for a price enquiry, fetches the agents for that pair, lets the
 * user toggle which agents receive it, and submits it. The brand starts from the "data" extra and
 * can be replaced by the brand picker's result. The area comes from a wheel dialog whose dismissal
 * starts the agent request. Both requests share one service and the single callback set in
 * onCreate, which routes each reply by its message code. The selection set and agent list are
 * shared by that callback, the list adapter and the submit button, so an agent reply must arrive
 * before submit can pass its checks.
 */
package com.car.cjj.android.ui.query;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.view.AdapterHolder;
import com.car.cjj.android.component.view.AreaWheelView;
import com.car.cjj.android.component.view.QuickAdapter;
import com.car.cjj.android.service.OneKeyQueryService;
import com.car.cjj.android.transport.http.model.request.onekeyquery.OneKeyQuerySubmitReq;
import com.car.cjj.android.transport.http.model.request.onekeyquery.QueryAgentRequest;
import com.car.cjj.android.transport.http.model.response.onekeyquery.OneKeyQueryDetailBean;
import com.car.cjj.android.transport.http.model.response.onekeyquery.OneKeyQueryItemAgentBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.enquiry.MyEnquiry;
import com.car.cjj.android.ui.mycar.CarBrandActvivty;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.HashSet;

public class CarQuerySubmitActivity extends CheJJBaseActivity {

	private TextView mBrandTV;
	private TextView mAreaTV;
	private ListView mListView;
	private OneKeyQueryDetailBean.listBean mDataBean;

	private OneKeyQueryService mService;

	private String areaId;
	private String areaLastKey;
	private String brandId;
	/**
	 * Agents that will be sent on submit; cleared before each agent request and filled with every
	 * agent in the reply, so all start selected.
	 */
	private HashSet<OneKeyQueryItemAgentBean> mSelectedBean = new HashSet<OneKeyQueryItemAgentBean>();
	private QuickAdapter<OneKeyQueryItemAgentBean> mAdapter;
	/**
	 * Appended to by each non-empty agent reply; submit only checks whether it is empty.
	 */
	private ArrayList<OneKeyQueryItemAgentBean> mAgentsList = new ArrayList<OneKeyQueryItemAgentBean>();
	private boolean storagePermissionRequested = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_query_price_submit_layout);
		mDataBean = (OneKeyQueryDetailBean.listBean) getIntent()
				.getSerializableExtra("data");
		mService = ServiceManager.getInstance().getService(
				OneKeyQueryService.class);
		// Both paths close the progress dialog that requestAgents opens.
		mService.setmCallBackListener(new UICallbackListener(this) {
			@Override
			public void handleError(ErrorCode errorCode) {
				defaultHandleError(errorCode);
				dismissingDialog();
			};

			@Override
			public void handleSuccess(Object response) {
				dismissingDialog();
				Message msg = (Message) response;
				// 6: submit result, 10: agent list for the chosen area
				switch (msg.what) {
				case OneKeyQueryService.GET_OKQ_SUBMIT_CODE:
					// Dismissing the success dialog opens the enquiry list and finishes this
					// screen, so the same form is not shown again.
					showSignSuccessDialog("询价成功", "销售顾问会尽快给您报价\n请前往个人中心查看询价订单")
							.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									startActivity(new Intent(
											CarQuerySubmitActivity.this,
											MyEnquiry.class));
									finish();
								}
							});
					break;

				case OneKeyQueryService.GET_OKQ_AGENT_CODE:
					ArrayData<OneKeyQueryItemAgentBean> datas = (ArrayData<OneKeyQueryItemAgentBean>) msg.obj;
					// A null or empty list hides the whole list section, and the selection stays
					// empty from requestAgents.
					if (datas.getData() != null && !datas.getData().isEmpty()) {
						for (OneKeyQueryItemAgentBean item : datas.getData()) {
							mSelectedBean.add(item);
						}
						mAgentsList.addAll(datas.getData());
						// mAdapter here is the adapter created by the latest requestAgents call.
						mAdapter.setDatas(datas.getData());
						findViewById(R.id.car_query_price_submit_listview_layout)
								.setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.car_query_price_submit_listview_layout)
								.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
			}
		});
		init();
	}

	public void init() {
		mListView = (ListView) findViewById(R.id.car_query_price_submit_listview);
		findViewById(R.id.car_query_price_submit_btn).setOnClickListener(this);
		mBrandTV = (TextView) findViewById(R.id.car_query_price_submit_need_brand_right_tv1);
		mAreaTV = (TextView) findViewById(R.id.car_query_price_submit_need_area_right_tv2);
		// Requires the "data" extra to be present; brandId starts as that bean's brand id.
		mBrandTV.setText(mDataBean.getBrand_name());
		brandId = mDataBean.getBrand_id();
		mBrandTV.setOnClickListener(this);
		mAreaTV.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Below API 23 the permission is granted at install, so mCanRead stays true; only the area
		// picker checks it.
		boolean mCanRead = true;
		if (Build.VERSION.SDK_INT >= 23) {
			mCanRead = HelperFromZhl.checkPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE);
		}
		switch (v.getId()) {
		case R.id.car_query_price_submit_need_brand_right_tv1:
			Intent it = new Intent(CarQuerySubmitActivity.this,
					CarBrandActvivty.class);
			startActivityForResult(it, 0);
			break;
		case R.id.car_query_price_submit_need_area_right_tv2:
			if (mCanRead) {
				final AreaWheelView awv = new AreaWheelView(
						CarQuerySubmitActivity.this, null);
				awv.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, getResources()
								.getDimensionPixelSize(R.dimen.dimen_197)));
				awv.setWheelViewChangeListener(new AreaWheelView.OnWheelViewChangeListener() {

					@Override
					public void onWheelViewChange(String reault) {
						// Updates live while the wheel turns; the ";" separators become tabs, so
						// "A;B" shows as "A\tB".
						mAreaTV.setText(awv.getValue().replace(";", "\t"));
					}
				});
				final Dialog dialog = new Dialog(CarQuerySubmitActivity.this);
				final ViewGroup layout = (ViewGroup) LayoutInflater
						.from(CarQuerySubmitActivity.this).inflate(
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

				// This runs for every dismissal, including the cancel button and the back key, so
				// cancelling still takes the wheel's current value and requests agents.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						mAreaTV.setText(awv.getValue().replace(";", "\t"));
						// The full key is sent with the enquiry, while the agent lookup uses the
						// last key, which requestAgents keeps for a later brand change.
						areaId = awv.getKey();
						requestAgents(awv.getLastKey());
					}
				});

				final Window window = dialog.getWindow();

				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.BOTTOM);
				window.setWindowAnimations(android.R.style.Animation_InputMethod);
				dialog.show();
			} else {
				if (Build.VERSION.SDK_INT >= 23) {
					int REQUEST_PERMISSION_CODE = 100;
					String[] perms = { Manifest.permission.READ_EXTERNAL_STORAGE };
					// This is false both before the first request and after a permanent denial, so
					// the flag makes the first tap ask; later ones show the settings dialog then.
					if (!storagePermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(
							CarQuerySubmitActivity.this,
							Manifest.permission.READ_EXTERNAL_STORAGE)) {
						storagePermissionRequested = true;
						ActivityCompat.requestPermissions(
								CarQuerySubmitActivity.this, perms,
								REQUEST_PERMISSION_CODE);
					} else {
						HelperFromZhl.showPermissionDialog(
								CarQuerySubmitActivity.this, "读取文件权限");
					}
				}
			}
			break;
		case R.id.car_query_price_submit_btn:
			// Checks run in order: area chosen, then an agent reply with data, then at least one
			// agent still selected.
			if (TextUtils.isEmpty(areaId)) {
				showMsgInfo("请选择地区");
				break;
			}
			if (mAgentsList.isEmpty()) {
				showMsgInfo("无可选销售顾问");
				break;
			}
			if (mSelectedBean.isEmpty()) {
				showMsgInfo("请选择销售顾问");
				break;
			}
			OneKeyQuerySubmitReq req = new OneKeyQuerySubmitReq();
			req.setAreaid(areaId);
			req.setBrandid(brandId);
			// Builds a comma-joined id list and drops the trailing comma; members 7 and 9 give
			// "7,9," then "7,9". The order follows HashSet iteration. The empty check above
			// ensures at least one comma was appended.
			String agentId = "";
			for (OneKeyQueryItemAgentBean bean : mSelectedBean) {
				agentId += bean.getMember_id() + ",";
			}
			agentId = agentId.substring(0, agentId.length() - 1);
			req.setAgentid(agentId);
			// The reply comes back under the submit code and shows the success dialog.
			mService.getOneKeyQuery(req, mBaseTypeToken, OneKeyQueryService.GET_OKQ_SUBMIT_CODE, this);

			break;

		default:
			break;
		}
	}

	/**
	 * Starts the agent lookup for the current brand and the given area key, and swaps in a fresh,
	 * empty adapter that the reply will fill.
	 */
	private void requestAgents(String lastKey) {
		// Cleared first so agents picked for an earlier area or brand are not sent with the new
		// one.
		mSelectedBean.clear();
		areaLastKey = lastKey;
		showingDialog(null);
		QueryAgentRequest request = new QueryAgentRequest();
		request.setId(brandId);
		request.setArea_id(lastKey);
		TypeToken<ArrayData<OneKeyQueryItemAgentBean>> typeToken = new TypeToken<ArrayData<OneKeyQueryItemAgentBean>>() {
		};
		mService.getOneKeyQuery(request, typeToken,
				OneKeyQueryService.GET_OKQ_AGENT_CODE, this);
		// Built with no data, so the list is empty until the callback calls setDatas.
		mAdapter = new QuickAdapter<OneKeyQueryItemAgentBean>(mListView, null,
				R.layout.car_query_price_submit_list_item) {

			@Override
			public void convert(AdapterHolder helper, final OneKeyQueryItemAgentBean item) {
				helper.setText(R.id.car_query_list_item_left_tv1,
						item.getMember_name());
				helper.setText(R.id.car_query_list_item_right_tv2,
						item.getService_brand_info());
				helper.setText(R.id.car_query_list_item_right_tv1,
						item.getTime());
				// The rating is left unchanged when the level is empty; otherwise the string is
				// parsed, so "4.5" sets a rating of 4.5.
				if(!TextUtils.isEmpty(item.getEvaluate_level()))
					((RatingBar)helper.getView(R.id.car_query_list_item_right_ratingBar1)).setRating(Float.parseFloat(item.getEvaluate_level()));
				// One of two icon-font glyphs, drawn in the given colour, shows whether this agent
				// is in the selection set.
				helper.setText(R.id.car_query_list_item_right_iv1,
						mSelectedBean.contains(item)?"\ue69f":"\ue6f1", "#57a1e6");
				helper.getConvertView().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Tapping a row toggles its agent, and notifyDataSetChanged
								// redraws the rows so the glyph follows the set.
								if (mSelectedBean.contains(item))
									mSelectedBean.remove(item);
								else
									mSelectedBean.add(item);
								notifyDataSetChanged();
							}
						});
			}
		};

		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The picked car's id (the last of "ids") is sent on submit and used for the agent
			// lookup, which runs again for an area already chosen.
			mBrandTV.setText(data.getStringExtra("car"));
			ArrayList<String> ids = data.getStringArrayListExtra("ids");
			// The last entry of "ids" becomes brandId.
			brandId = ids.get(ids.size() - 1);
			if (!TextUtils.isEmpty(areaId)) requestAgents(areaLastKey);
		}
	}
}
