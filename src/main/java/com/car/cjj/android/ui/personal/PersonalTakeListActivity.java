/*
 * Shows the member's delivery addresses in a swipeable list. A tapped address is either returned
 * to the caller or opened in a detail screen. The list is fetched again on every resume with an
 * AddressRequest built once in onCreate, so returning from the add screen shows new entries. A
 * swipe deletes an address on the server and removes its row locally. The adapter is built on
 * mListData, which the item handlers index by position.
 */
package com.car.cjj.android.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.view.AdapterHolder;
import com.car.cjj.android.component.view.QuickAdapter;
import com.car.cjj.android.component.view.SimpleSwipeListView;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.service.PersonalCenterService;
import com.car.cjj.android.transport.http.model.request.personal.AddressRequest;
import com.car.cjj.android.transport.http.model.request.personal.DelAddressRequest;
import com.car.cjj.android.transport.http.model.response.base.TakeListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;

/**
 * 收货地址列表界面
 * 
 */
public class PersonalTakeListActivity extends CheJJBaseActivity implements AdapterView.OnItemClickListener{
	/**
	 * Extra key under which the chosen TakeListBean is passed, both in the returned result and to
	 * the detail screen.
	 */
	public static final String KEY_DATA = "data";
	private TopTitleView titleView;
	private SimpleSwipeListView mListView;
	private TextView mTvEmpty;
	private PersonalCenterService mService;
	private QuickAdapter<TakeListBean> mAdapter;
	private ArrayList<TakeListBean> mListData = new ArrayList<TakeListBean>();
	private AddressRequest mRequest;
	public static final int REQUEST_CODE = 1000;
	private String from = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_take_list_layout);
		mService = ServiceManager.getInstance().getService(PersonalCenterService.class);
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onCreate always runs before onResume, so mRequest is already set when this call is made.
		mCommonService.excute(mRequest, new TypeToken<ArrayData<TakeListBean>>(){}, 
				new UICallbackListener<ArrayData<TakeListBean>>(PersonalTakeListActivity.this){

					@Override
					public void handleError(ErrorCode error) {
						defaultHandleError(error);
					}

					@Override
					public void handleSuccess(ArrayData<TakeListBean> datas) {
						// A null reply, a null list or zero entries shows the 'none' label and
						// leaves the current rows as they are.
						if(datas == null || datas.getData() == null || datas.getData().size() == 0){
							PersonalTakeListActivity.this.findViewById(R.id.personal_take_none_tv).setVisibility(View.VISIBLE);
							return;
						}else{
							PersonalTakeListActivity.this.findViewById(R.id.personal_take_none_tv).setVisibility(View.GONE);
							// Clears the list the adapter was built on before adding the fresh
							// entries, so a reload replaces the rows instead of extending them.
							mListData.clear();
							mAdapter.addDatas(datas.getData());
						}
						
					}
			
		});
	}
	
	private void initView(){
		mListView = (SimpleSwipeListView) findViewById(R.id.personal_take_listview);
		// Swiping stays on unless the caller passes need_swipe as false.
		mListView.setNeedSwipe(getIntent().getBooleanExtra("need_swipe", true));
		mTvEmpty = (TextView) findViewById(R.id.empty_list_view);
        mListView.setEmptyView(mTvEmpty);
        titleView = (TopTitleView) findViewById(R.id.top);
        titleView.setTitle("收货地址管理");
        titleView.setRightOnClickListener(new View.OnClickListener() {
        	
        	
			@Override
			public void onClick(View v) {
				
				// Opens the edit screen in add mode. The new address appears through the reload in
				// onResume.
				Intent it = new Intent(PersonalTakeListActivity.this,PersonalAddressModifyActivity.class);
				it.putExtra("from", "add");
				startActivity(it);
			}
		});
	}
	
	private void initData(){
		mRequest = new AddressRequest();
		// The caller's "hangzhou" extra is passed on unchanged in every list request.
		mRequest.setHangzhou(getIntent().getStringExtra("hangzhou"));
		mAdapter = new QuickAdapter<TakeListBean>(mListView, mListData, R.layout.personal_take_list_item) {

			@Override
			public void convert(AdapterHolder helper, TakeListBean item) {
				// The default marker is shown only when is_default is exactly "1".
				helper.getView(R.id.personal_take_item_iv).setVisibility("1".equals(item.getIs_default())?View.VISIBLE:View.GONE);
				helper.setText(R.id.personal_take_item_name, item.getTrue_name());
				helper.setText(R.id.personal_take_item_phone, item.getMob_phone());
				helper.setText(R.id.personal_take_item_address, item.getAddress());
			}
		};
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The id must be read before deleteItem removes the row, because after removal the
				// position points at another entry or past the end. The row disappears without
				// waiting for the server reply.
				delete(mListData.get(position).getAddress_id());
				mAdapter.deleteItem(position);
			}
		});
	}
	
	private void delete(String id){
		DelAddressRequest mDelRequest = new DelAddressRequest();
		mDelRequest.setId(id);
		mCommonService.excute(mDelRequest, mBaseTypeToken, new UICallbackListener<BaseData>(this) {

			@Override
			public void handleError(ErrorCode error) {
				defaultHandleError(error);
			}

			@Override
			public void handleSuccess(BaseData data) {
				showMsgInfo("删除成功！");
			}
		});
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any non-empty isOreder value ends here. Only "true" returns the bean as RESULT_OK; any
		// other value leaves the screen open and does nothing.
		String isOrder = getIntent().getStringExtra("isOreder");
			TakeListBean bean = ((TakeListBean)parent.getAdapter().getItem(position));
			if(!TextUtils.isEmpty(isOrder)){
				if(isOrder.equals("true")){
				Intent intent = new Intent();
				intent.putExtra(KEY_DATA, bean);
				setResult(RESULT_OK, intent);
				finish();
				}
				return ;
			}
			// Any non-null "from" extra means the caller is picking an address, so the tapped bean
			// is returned as the result.
			if(getIntent() != null && getIntent().getStringExtra("from") != null){
				Intent intent = new Intent();
				intent.putExtra(KEY_DATA, bean);
				setResult(RESULT_OK, intent);
				finish();
				
			}else{//如果不是来自订单, 查看详情
				Intent it = new Intent(PersonalTakeListActivity.this,PersonalAddressDetailActivity.class);
				it.putExtra(KEY_DATA, bean);
				startActivity(it);
			}

	}

	@Override
	public void onClick(View v) {
		
	}
}
