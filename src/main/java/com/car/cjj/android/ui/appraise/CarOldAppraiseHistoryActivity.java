/*
 * Screen that lists appraisers. onCreate registers a callback with the shared
 * OldCarAppraiseService, and then init binds a two-line list to mListData and asks the service for
 * "evaluate/gets". A successful reply tagged GET_APPRAISER_LIST_CODE appends its items to
 * mListData and refreshes the adapter, while errors go to the default handler. The loading dialog
 * shown before the request is dismissed on both paths.
 */
package com.car.cjj.android.ui.appraise;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.AdapterHolder;
import com.car.cjj.android.component.view.QuickAdapter;
import com.car.cjj.android.service.OldCarAppraiseService;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.appraise.AppraiserBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;

public class CarOldAppraiseHistoryActivity extends CheJJBaseActivity {
	private ListView mListView;

	private ArrayList<AppraiserBean> mListData = new ArrayList<AppraiserBean>();
	private QuickAdapter<?> mAdapter;
	private OldCarAppraiseService mService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_old_appraise_my_history_layout);

		mService = ServiceManager.getInstance().getService(
				OldCarAppraiseService.class);

		// The listener is set before init runs because init starts the request, and the reply is
		// handled by this listener.
		mService.setmCallBackListener(new UICallbackListener(this) {
			@Override
			public void handleError(ErrorCode errorCode) {
				defaultHandleError(errorCode);
				dismissingDialog();
			}

			@SuppressWarnings("unchecked")
			@Override
			public void handleSuccess(Object result) {
				dismissingDialog();

				Message msg = (Message) result;
				switch (msg.what) {
				case OldCarAppraiseService.GET_APPRAISER_LIST_CODE:
					ArrayData<AppraiserBean> datas = (ArrayData<AppraiserBean>) msg.obj;
					// Items are appended to mListData, the list passed to the adapter in init, and
					// then the adapter is told to redraw.
					mListData.addAll(datas.getData());
					mAdapter.notifyDataSetChanged();
					break;
				// A submit success only shows a toast and leaves the list unchanged.
				case OldCarAppraiseService.SUBMIT_APPRAISER_CODE:
					ToastUtil.showToast(getBaseContext(), "提交成功");
				default:
					break;
				}
			}
		});

		init();

	}

	/** 初始化ui **/
	public void init() {

		mListView = (ListView) findViewById(R.id.car_old_appraist_history_listview);
		// Each row shows the appraiser's name on the first text line and their title on the
		// second, using the platform's built-in two-line item layout.
		mAdapter = new QuickAdapter<AppraiserBean>(mListView, mListData, android.R.layout.simple_list_item_2) {
			@Override
			public void convert(AdapterHolder helper, AppraiserBean item) {
				helper.setText(android.R.id.text1, item.getUcar_man_name());
				helper.setText(android.R.id.text2, item.getUcar_man_title());
			}
		};
		mListView.setAdapter(mAdapter);

		UrlRequest mRequest = new UrlRequest("evaluate/gets");
		showingDialog(null);
		mService.getOldCarAppraiseResponse(mRequest,
				new TypeToken<ArrayData<AppraiserBean>>() {
				}, OldCarAppraiseService.GET_APPRAISER_LIST_CODE, this);

	}

	@Override
	public void onClick(View v) {
	}

}
