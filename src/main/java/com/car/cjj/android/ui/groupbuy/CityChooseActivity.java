/*
 * Lets the user pick a city from a list fetched from the server and hands the choice back to the
 * activity that started it. onCreate inflates the layout, attaches the adapter, registers the item
 * click handler and then fetches the city list. The fetched rows go into mData, which both the
 * adapter and the click handler read. A tap puts the chosen city's id and name into the result
 * intent and closes the screen.
 */
package com.car.cjj.android.ui.groupbuy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.service.GroupBuyService;
import com.car.cjj.android.transport.http.model.request.groupbuy.GetCityListRequest;
import com.car.cjj.android.transport.http.model.response.groupbuy.CityListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择界面
 */

public class CityChooseActivity extends CheJJBaseActivity {

	/**
	 * The caller reads the result under these extra keys when its onActivityResult receives
	 * SELECT_CITY_REQUEST_CODE.
	 */
	public static final String KEY_CITY_NAME = "city_name";
	public static final String KEY_CITY_ID = "city_id";
	public static final int SELECT_CITY_REQUEST_CODE = 1002;

	private ListView mLvCity;
	private MyAdapter mAdapter;
	/**
	 * Backing list for the adapter; a ListView position is used directly as an index into it.
	 */
	private List<CityListBean> mData = new ArrayList<>();

	/**
	 * The adapter is built here, before onCreate runs, so initView can attach it at once.
	 */
	public CityChooseActivity() {
		mAdapter = new MyAdapter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_choose);
		initView();
		setListener();
		requestData();
	}

	private void initView() {
		mLvCity = (ListView) getViewById(R.id.lv_city);
		mLvCity.setAdapter(mAdapter);
	}

	private void setListener() {
		mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// Because the position indexes mData directly, the tapped row is the city
				// returned; RESULT_OK tells the caller that the extras are present.
				intent.putExtra(KEY_CITY_ID, mData.get(position).getArea_id());
				intent.putExtra(KEY_CITY_NAME, mData.get(position).getArea_name());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private void requestData() {
		GroupBuyService service = ServiceManager.getInstance().getService(GroupBuyService.class);
		GetCityListRequest request = new GetCityListRequest();
		service.getCityList(request, new UICallbackListener<ArrayData<CityListBean>>(CityChooseActivity.this) {
			@Override
			public void handleSuccess(ArrayData<CityListBean> bean) {
				// A null response or a null payload leaves the current list as it is instead of
				// clearing it.
				if (bean != null && bean.getData() != null) {
					mData.clear();
					mData.addAll(bean.getData());
					mAdapter.notifyDataSetChanged();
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
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view = convertView;
			// Rows are recycled: a new row is inflated and its TextView cached in a ViewHolder tag
			// only when no old view is passed in.
			if (convertView == null) {
				holder = new ViewHolder();
				view = getLayoutInflater().inflate(R.layout.item_city_list, null);

				holder.tvName = (TextView) view.findViewById(R.id.car_split);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			holder.tvName.setText(mData.get(position).getArea_name());
			return view;
		}
	}

	private class ViewHolder {
		TextView tvName;
	}
}
