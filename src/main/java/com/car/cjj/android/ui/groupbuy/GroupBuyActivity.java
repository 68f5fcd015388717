/*
 * Shows a list of group-buy offers filtered by car brand and city, with an ad banner above it. On
 * create it loads the banner from the home page service and requests the offer list, using a brand
 * id from the intent if there is one and the default city id. Tapping the city or brand bar opens
 * a chooser for a result. onActivityResult then updates the label, stores the new filter in
 * mCityId or mBrand, and reloads the list with both filters. Tapping an offer opens its group URL
 * in a web view, but a user who is not logged in is sent to SMS login instead.
 */
package com.car.cjj.android.ui.groupbuy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.view.cyclepager.CycleViewPager;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.service.GroupBuyService;
import com.car.cjj.android.service.HomeService;
import com.car.cjj.android.transport.http.model.request.groupbuy.GroupBuyListRequest;
import com.car.cjj.android.transport.http.model.response.groupbuy.GroupBuyListBean;
import com.car.cjj.android.transport.http.model.response.home.ads.AdCreativeModel;
import com.car.cjj.android.transport.http.model.response.home.ads.HomePageResp;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.login.LoginBySmsActivity;
import com.car.cjj.android.ui.mycar.CarBrandActvivty;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购详情列表
 */

public class GroupBuyActivity extends CheJJBaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * City filter sent with every list request; it keeps this default until CityChooseActivity
	 * returns a city id.
	 */
	private String mCityId = "175";

	private GroupBuyAdapter mGroupBuyAdapter;
	private ListView mListView;
	private ViewGroup mVgCity;
	private ViewGroup mVgBrand;
	private TextView mTvCityName;
	private TextView mTvSelectCar;
	private TextView mTvEmpty;

	private CycleViewPager mCycleViewPager;
	private List<GroupBuyListBean> mData = new ArrayList<>();
	/**
	 * Brand filter id; null until it is set from the intent's brand_id or from the first id the
	 * brand chooser returns.
	 */
	private String mBrand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_buy_activity_layout);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		mTvEmpty = (TextView) getViewById(R.id.empty_list_view);
		mCycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.group_buy_banner);
		mListView = (ListView) getViewById(R.id.group_buying_list);
		mVgCity = (ViewGroup) getViewById(R.id.group_buy_select_city_layout);
		mVgBrand = (ViewGroup) getViewById(R.id.group_buy_select_brand_layout);
		mTvCityName = (TextView) getViewById(R.id.group_buy_city_name);
		mTvSelectCar = (TextView) getViewById(R.id.group_buy_brand_name);

		// The activity itself handles these clicks, and onClick tells them apart by view id.
		mVgCity.setOnClickListener(this);
		mVgBrand.setOnClickListener(this);

		mGroupBuyAdapter = new GroupBuyAdapter();
		mListView.setAdapter(mGroupBuyAdapter);
		mListView.setOnItemClickListener(this);
	}

	private void initData() {
		HomeService service = ServiceManager.getInstance().getService(HomeService.class);
		// The banner is filled only when the home page call succeeds with a payload; an error
		// leaves it empty and shows no message.
		service.getHomePage(new UICallbackListener<Data<HomePageResp>>(this) {
			@Override
			public void handleSuccess(Data<HomePageResp> data) {
				if (data != null && data.getData() != null) {
					bindBrand(data.getData().getCartrade().getCartrade_group_top().getAdCreatives());
				}
			}

			@Override
			public void handleError(ErrorCode error) {
			}
		});

		// A brand_id extra preselects the brand filter and shows brand_name on the bar; without
		// one the list is requested with an empty brand string.
		String brandId = getIntent().getStringExtra("brand_id");
		String brandName = getIntent().getStringExtra("brand_name");
		if (!TextUtils.isEmpty(brandId)) {
			mBrand = brandId;
			mTvSelectCar.setText(brandName);
			requestData(brandId, mCityId);
		} else {
			requestData("", mCityId);
		}
	}

	private void bindBrand(final List<AdCreativeModel> list) {
		// Only the image URLs go to the pager; the click listener keeps the full ad list to look
		// up links and counters.
		List<String> data = new ArrayList<>();
		for (AdCreativeModel item : list) {
			data.add(item.getImage());
		}

		mCycleViewPager.setData(data, new CycleViewPager.ImageCycleViewListener() {
			@Override
			public void onImageClick(String info, int postion, View imageView) {
				// The code treats postion as one-based, so a click reported as 1 reads list
				// element 0. The ad's counter is bumped, then its app link, web link and
				// auth_before value build the target intent.
				list.get(postion - 1).addAdCount();
				runIntent(ParseActivity.getIntent(GroupBuyActivity.this, list.get(postion - 1).getLink_app(),
						list.get(postion - 1).getLink_web(), list.get(postion - 1).getAuth_before()));
			}
		}, ImageView.ScaleType.FIT_XY);
		mCycleViewPager.startCycle();
	}

	/**
	 * Starts the intent only when it is non-null, so a lookup that yields no target does nothing.
	 */
	private void runIntent(Intent intent) {
		if (intent != null) {
			startActivity(intent);
		}
	}

	private void requestData(String brand, String cityId) {
		// Old rows are cleared and the list is redrawn before the request, so stale offers do not
		// stay visible while the loading dialog shows.
		showingDialog();
		mData.clear();
		mGroupBuyAdapter.notifyDataSetChanged();
		GroupBuyService service = ServiceManager.getInstance().getService(GroupBuyService.class);
		GroupBuyListRequest request = new GroupBuyListRequest();
		request.setBrand(brand);
		request.setCity(cityId);
		service.getGroupBuyList(request, new UICallbackListener<ArrayData<GroupBuyListBean>>(GroupBuyActivity.this) {
			@Override
			public void handleSuccess(ArrayData<GroupBuyListBean> bean) {
				dismissingDialog();
				// On success the list is replaced; an empty or missing result attaches mTvEmpty as
				// the ListView's empty view so the placeholder text shows.
				mData.clear();
				if (bean != null && bean.getData() != null && !bean.getData().isEmpty()) {
					mData.addAll(bean.getData());
				} else {
					mListView.setEmptyView(mTvEmpty);
				}
				mGroupBuyAdapter.notifyDataSetChanged();
			}

			@Override
			public void handleError(ErrorCode error) {
				defaultHandleError(error);
			}
		});
	}

	private class GroupBuyAdapter extends BaseAdapter {

		ImageLoader mImageLoader;

		public GroupBuyAdapter() {
			mImageLoader = ImageLoader.getInstance();
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			// Item and id are both just the position; callers index mData directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view = convertView;
			// Recycled rows reuse the holder stored in their tag; a new row is inflated and its
			// four views are looked up once.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater layoutInflater = LayoutInflater.from(GroupBuyActivity.this);
				view = layoutInflater.inflate(R.layout.group_buy_activity_item_layout, null);
				holder.img = (ImageView) view.findViewById(R.id.group_buy_item_img);
				holder.title = (TextView) view.findViewById(R.id.group_buy_item_title);
				holder.date = (TextView) view.findViewById(R.id.group_buy_item_active_date);
				holder.num = (TextView) view.findViewById(R.id.group_buy_item_active_num);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			GroupBuyListBean bean = mData.get(position);
			// mDisplayImageOptions is inherited from the base activity; the loader fills the
			// ImageView asynchronously.
			mImageLoader.displayImage(bean.getBrand_img_car(), holder.img, mDisplayImageOptions);
			holder.title.setText(bean.getBrand_group_name());
			holder.date.setText(bean.getBrand_group_end());
			holder.num.setText(bean.getNum());
			return view;
		}
	}

	private class ViewHolder {
		ImageView img;
		TextView title;
		TextView date;
		TextView num;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CarBrandActvivty.SELECT_CAR_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// The label reads brand-car when a car name comes back, so brand A with car B
				// shows A-B; otherwise it shows just the brand. Only the first returned id becomes
				// the brand filter, and an empty id list keeps the previous mBrand.
				String brand = data.getStringExtra("brand");
				String car = data.getStringExtra("car");
				ArrayList<String> ids = data.getStringArrayListExtra("ids");
				if (!TextUtils.isEmpty(car)) {
					mTvSelectCar.setText(brand + "-" + car);
				} else {
					mTvSelectCar.setText(brand);
				}
				if (ids != null && ids.size() > 0) {
					mBrand = ids.get(0);
				}

				// The list is reloaded with the current city, or with an empty string if no city
				// is set.
				requestData(mBrand, StringUtils.isEmpty(mCityId) ? "" : mCityId);
			}

			break;
		case CityChooseActivity.SELECT_CITY_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// The chosen city replaces mCityId and the list is reloaded, keeping the brand
				// filter or sending an empty string when no brand is set.
				String cityId = data.getStringExtra(CityChooseActivity.KEY_CITY_ID);
				String cityName = data.getStringExtra(CityChooseActivity.KEY_CITY_NAME);
				mTvCityName.setText(cityName);
				mCityId = cityId;
				requestData(StringUtils.isEmpty(mBrand) ? "" : mBrand, cityId);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opening an offer needs a logged-in user; otherwise SMS login opens and no detail page is
		// shown.
		if (!Session.isLogin()) {
			runIntent(new Intent(GroupBuyActivity.this, LoginBySmsActivity.class));
			return;
		}
		Intent intent = new Intent(GroupBuyActivity.this, CheJJWebViewActivity.class);
		// The offer's group URL is passed as a full URL to the web view, together with a fixed
		// title.
		intent.putExtra("web_title", "团购详情");
		intent.putExtra("full_web_url", mData.get(position).getGroup_url());
		startActivity(intent);
	}

	private void selectBrand() {
		Intent intent = new Intent(GroupBuyActivity.this, CarBrandActvivty.class);
		// level_num 1 is passed to the brand chooser; its result arrives in onActivityResult under
		// SELECT_CAR_REQUEST_CODE.
		intent.putExtra("level_num", 1);
		startActivityForResult(intent, CarBrandActvivty.SELECT_CAR_REQUEST_CODE);
	}

	private void selectCity() {
		Intent intent = new Intent(GroupBuyActivity.this, CityChooseActivity.class);
		startActivityForResult(intent, CityChooseActivity.SELECT_CITY_REQUEST_CODE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_buy_select_city_layout:
			selectCity();
			break;
		case R.id.group_buy_select_brand_layout:
			selectBrand();
			break;
		}
	}
}
