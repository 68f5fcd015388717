/*
 * A fragment that searches car brands by keyword and optional price, type and displacement
 * filters, and lists the results grouped under header rows. initView wires the views and the
 * shared mQueryRequest, then initData calls query, which sends the request through mCommonService.
 * On success, rebuild flattens the response into mData, and QueryAdapter and onItemClick both read
 * that list by position. The filter row opens ConditionSelectActivity with request code 5000, and
 * onActivityResult copies the chosen filters into the request and queries again. The lifecycle and
 * click methods each build an AspectJ join point and report it to an analytics aspect in a finally
 * block.
 */
package com.car.cjj.android.ui.query.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.transport.http.model.request.onekeyquery.OneKeyQueryBrandRequest;
import com.car.cjj.android.transport.http.model.response.onekeyquery.OneKeyQueryItem;
import com.car.cjj.android.transport.http.model.response.onekeyquery.OneKeyQueryItem.OneKeyQueryDetail;
import com.car.cjj.android.ui.base.CheJJBaseV4Fragment;
import com.car.cjj.android.ui.query.CarQueryHomeActivity;
import com.car.cjj.android.ui.query.ConditionSelectActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 快速找车Fragment
 */
public class ShifFindCarFragment extends CheJJBaseV4Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	// Join points reported to the analytics aspects
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;
	private static JoinPoint.StaticPart ajc$tjp_2;
	private static JoinPoint.StaticPart ajc$tjp_3;
	private static JoinPoint.StaticPart ajc$tjp_4;

	static {
		// Runs once when the class loads, so the static join point parts exist before any instance
		// method builds a join point from them.
		ajc$preClinit();
	}

	/**
	 * Builds one static part for each intercepted method: onCreateView, setUserVisibleHint,
	 * onResume, onItemClick and onClick, in that order, matching the ajc$tjp_0 to ajc$tjp_4 fields
	 * used further down.
	 */
	private static void ajc$preClinit() {
		Factory factory = new Factory("ShifFindCarFragment.java", ShifFindCarFragment.class);
		// The signature strings give the method's name, declaring type, parameter types, parameter
		// names and return type, which the aspect can read back from the join point.
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "com.car.cjj.android.ui.query.fragment.ShifFindCarFragment",
						"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
						"inflater:container:savedInstanceState", "", "android.view.View"), 64);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setUserVisibleHint",
						"com.car.cjj.android.ui.query.fragment.ShifFindCarFragment", "boolean", "visible", "", "void"), 71);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume", "com.car.cjj.android.ui.query.fragment.ShifFindCarFragment", "",
						"", "", "void"), 86);
		ajc$tjp_3 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemClick", "com.car.cjj.android.ui.query.fragment.ShifFindCarFragment",
						"android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 253);
		ajc$tjp_4 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.car.cjj.android.ui.query.fragment.ShifFindCarFragment",
						"android.view.View", "v", "", "void"), 399);
	}

	private EditText txtKeyWord;
	private TextView mTvPrice, mTvType, mTvVol;

	private ListView mListView;
	/**
	 * A flat list of header rows and brand rows; adapter positions and onItemClick positions index
	 * straight into it.
	 */
	private ArrayList<OneKeyQueryDetail> mData = new ArrayList<>();
	private QueryAdapter mAdapter;

	/**
	 * Selected positions returned by ConditionSelectActivity; they are sent back when it reopens
	 * so it can restore its selection, and they default to 0 when an extra is missing.
	 */
	private int mPriceIndexMin, mPriceIndexMax, mVolIndex, mTypeIndex;

	/**
	 * Only read in initView, so setKey must be called before the view is built to affect the
	 * keyword box.
	 */
	private String keyWord;

	public void setKey(String keyword) {
		this.keyWord = keyword;
	}

	/**
	 * The real onCreateView body, run by the closure when FragmentAspectj proceeds; it stores the
	 * root view in mRootView, which initView and query later search.
	 */
	static final View onCreateView_aroundBody0(ShifFindCarFragment fragment, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
		fragment.mRootView = inflater.inflate(R.layout.shif_find_car_layout, container,
				false);
		return fragment.mRootView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			// Packs the arguments and the join point into a closure, and the aspect decides when
			// the inflation body runs; its return value becomes the fragment's view.
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
					new Object[]{inflater, container, savedInstanceState});
			FragmentAspectj aspectj = FragmentAspectj.aspectOf();
			Object[] state = {this, inflater, container, savedInstanceState, point};
			return (View) aspectj.fragmentOnCreateViewMethod(new ShifFindCarFragment$AjcClosure1(state)
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Static, so the value is shared by every instance of this fragment class rather than kept per
	 * fragment.
	 */
	public static Boolean firstResume = true;
	/**
	 * Set by any activity result, before the request code is checked.
	 */
	public Boolean fromCondition = false;// 搜索中选择条件时，此值为true

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, Conversions.booleanObject(isVisibleToUser));
			try {
				super.setUserVisibleHint(isVisibleToUser);
				// Runs the onResume bookkeeping again when the fragment becomes visible while
				// already resumed, so visibility changes and lifecycle resumes go through the same
				// logic.
				if (isVisibleToUser && isResumed()) {
					onResume();
				}
			} finally {
				// Reported in finally, so the aspect sees the call even when super throws.
				FragmentAspectj.aspectOf().setUserVisibleHintMethod(point);
			}
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	@Override
	public void onResume() {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
			try {
				super.onResume();
				// Example: while hidden, firstResume resets to true; on the first visible resume
				// it becomes false; a resume right after a filter result clears fromCondition and
				// resets firstResume instead.
				if (!getUserVisibleHint()) {// 不可见
					firstResume = true;
				} else {
					if (fromCondition) {
						fromCondition = false;
						firstResume = true;
						// The early return still runs the finally block, so the aspect is
						// notified.
						return;
					}
					if (firstResume) {
						firstResume = false;
					}
				}
			} finally {
				FragmentAspectj.aspectOf().onResumeMethod(point);
			}
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Resets the flag so the next view creation starts as a first resume again.
		firstResume = true;
	}

	@Override
	protected void initView() {
		mListView = (ListView) mRootView.findViewById(R.id.car_brand_list);

		mTvPrice = (TextView) mRootView.findViewById(R.id.find_car_price);
		mTvType = (TextView) mRootView.findViewById(R.id.find_car_type);
		mTvVol = (TextView) mRootView.findViewById(R.id.find_car_vol);

		txtKeyWord = (EditText) mRootView.findViewById(R.id.sfcl_txt_keyword);
		txtKeyWord.setText(keyWord);
		mRootView.findViewById(R.id.sfcl_txt_find).setOnClickListener(this);

		// A search started from the home screen overrides the keyword given through setKey, both
		// in the box and in the request.
		if (getActivity().getIntent().getBooleanExtra("search_from_home", false)) {
			String keyWord = getActivity().getIntent().getStringExtra("search_keyword");
			mQueryRequest.setKeyword(keyWord);

			txtKeyWord.setText(keyWord);
			// Puts the caret at the end of the text; a null keyword gives position 0 instead of a
			// length call on null.
			txtKeyWord.setSelection(keyWord == null ? 0 : keyWord.length());
			txtKeyWord.clearFocus();
		}

		txtKeyWord.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the request keyword in step with each edit, uppercased the same way as
				// getKeyWord.
				mQueryRequest.setKeyword(s.toString().toUpperCase());
			}
		});

		mAdapter = new QueryAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		mRootView.findViewById(R.id.ll_shif_find_car)
				.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Only reruns query, which is why the search button can call it directly.
		query();
	}

	private String getKeyWord() {
		return txtKeyWord.getText().toString().toUpperCase();
	}

	private OneKeyQueryBrandRequest mQueryRequest = new OneKeyQueryBrandRequest();

	private void query() {
		showingDialog();

		// Records the search first; the request keyword is then replaced with the box text, so a
		// keyword set earlier through the intent or a text change is overwritten by what the box
		// shows now.
		SensorHelper.searchByKeyWord(getActivity(), getKeyWord(), SensorHelper.BUSINESS);
		mQueryRequest.setKeyword(getKeyWord());
		mCommonService
				.excute(
						mQueryRequest,
						new TypeToken<ArrayData<OneKeyQueryItem>>() {
						},
						new UICallbackListener<ArrayData<OneKeyQueryItem>>(
								getActivity()) {
							@Override
							public void handleError(ErrorCode error) {
								defaultHandleError(error);
							}

							@Override
							public void handleSuccess(
									ArrayData<OneKeyQueryItem> data) {
								dismissingDialog();
								mData.clear();
								// A null response or a null list shows the empty image; mData was
								// already cleared, so the list has no rows. A non-null empty list
								// takes the other branch and shows an empty list instead.
								if (data == null || data.getData() == null) {
									mListView.setVisibility(View.GONE);
									mRootView.findViewById(R.id.sfcl_image_nothing)
											.setVisibility(View.VISIBLE);
								} else {
									mRootView.findViewById(R.id.sfcl_image_nothing)
											.setVisibility(View.GONE);
									mListView.setVisibility(View.VISIBLE);
									rebuild(data.getData());
								}
								// Runs in both branches, so the list always redraws after the
								// clear.
								mAdapter.notifyDataSetChanged();
							}
						});
		// Runs right after the request is sent; the response arrives later through the callback.
		txtKeyWord.clearFocus();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		fromCondition = true;
		// Only request 5000 with RESULT_OK applies filters; any other result leaves the request
		// and the labels unchanged.
		if (resultCode == Activity.RESULT_OK && requestCode == 5000) {
			String price = data.getStringExtra("price_txt");
			String type = data.getStringExtra("type_txt");
			String vol = data.getStringExtra("vol_txt");
			String priceMin = data.getStringExtra("price_min");
			String priceMax = data.getStringExtra("price_max");
			String volMin = data.getStringExtra("vol_min");
			String volMax = data.getStringExtra("vol_max");
			mPriceIndexMin = data.getIntExtra("price_index_min", 0);
			mPriceIndexMax = data.getIntExtra("price_index_max", 0);
			mVolIndex = data.getIntExtra("vol_index", 0);
			mTypeIndex = data.getIntExtra("type_index", 0);

			// Values missing from the extras come back null and are passed to the request as they
			// are.
			mQueryRequest.setCar(type);
			mQueryRequest.setPriceMin(priceMin);
			mQueryRequest.setPriceMax(priceMax);
			mQueryRequest.setPinMin(volMin);
			mQueryRequest.setPinMax(volMax);
			// Takes the keyword from the box again so the filtered query keeps the current search
			// text.
			mQueryRequest.setKeyword(getKeyWord());

			// Only the label shows an empty type as 全部 ("all"); the request keeps the raw value.
			type = TextUtils.isEmpty(type) ? "全部" : type;
			mTvPrice.setText("价位-" + price);
			mTvType.setText("车型-" + type);
			mTvVol.setText("排量-" + vol);

			query();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this,
					new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
			try {
				// The position maps straight into mData, because the adapter's getCount and
				// getItem both read that list.
				OneKeyQueryItem.OneKeyQueryDetail bean = mData.get(position);

				// Header rows (initial letter or series name) are not clickable
				if ("init".equals(bean.getBrand_initial()) || "split".equals(bean.getBrand_initial())) {
					return;
				}
				// The brand row's brand id, bf_id and series name are passed to
				// CarQueryHomeActivity as the data, store_id and store_name extras.
				Intent intent = new Intent(getActivity(), CarQueryHomeActivity.class);
				intent.putExtra("data", mData.get(position).getBrand_id());
				intent.putExtra("store_id", mData.get(position).getBf_id());
				intent.putExtra("store_name", mData.get(position).getBrand_father_name());
				getActivity().startActivity(intent);
			} finally {
				AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
			}
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Example: an item with initial "A" and details X (series S1), Y (S2), Z (S1) gives the rows
	 * init "A", split S1, X, Z, split S2, Y. Grouping is done per item, so a series that appears
	 * under two items gets two headers.
	 */
	private void rebuild(ArrayList<OneKeyQueryItem> data) {
		mData.clear();
		for (OneKeyQueryItem item : data) {
			OneKeyQueryDetail init = new OneKeyQueryDetail();
			init.setBrand_initial("init");
			init.setBrand_name(item.getBrand_initial());
			mData.add(init);
			// Group the entries by series, keeping their order
			LinkedHashMap<String, ArrayList<OneKeyQueryDetail>> maps = new LinkedHashMap<>();
			for (OneKeyQueryDetail detail : item.getXilie()) {
				// LinkedHashMap keeps the order in which each series is first seen, so the headers
				// follow the response order.
				if (!maps.containsKey(detail.getBrand_father_name())) {
					maps.put(detail.getBrand_father_name(),
							new ArrayList<OneKeyQueryDetail>());
				}
				maps.get(detail.getBrand_father_name()).add(detail);
			}
			Set<String> ySet = maps.keySet();
			for (String key : ySet) {
				OneKeyQueryDetail splite = new OneKeyQueryDetail();
				splite.setBrand_initial("split");
				splite.setBrand_name(key);
				mData.add(splite);
				mData.addAll(maps.get(key));
			}
		}
	}

	/**
	 * Sends the current filters so the selector opens with them. When the request reports that all
	 * prices or all displacements are chosen, empty strings are sent instead of the stored bounds.
	 */
	public void startConditionSelectActivity(int requestCode) {
		Intent intent = new Intent(getActivity(), ConditionSelectActivity.class);
		if (mQueryRequest.isPriceAll()) {
			intent.putExtra("price_min", "");
			intent.putExtra("price_max", "");
		} else {
			intent.putExtra("price_min", mQueryRequest.getPriceMin());
			intent.putExtra("price_max", mQueryRequest.getPriceMax());
		}

		if (mQueryRequest.isPinAll()) {
			intent.putExtra("vol_min", "");
			intent.putExtra("vol_max", "");
		} else {
			intent.putExtra("vol_min", mQueryRequest.getPinMin());
			intent.putExtra("vol_max", mQueryRequest.getPinMax());
		}

		intent.putExtra("type_txt", mQueryRequest.getCar());
		intent.putExtra("price_index_min", mPriceIndexMin);
		intent.putExtra("price_index_max", mPriceIndexMax);
		intent.putExtra("vol_index", mVolIndex);
		intent.putExtra("type_index", mTypeIndex);
		// onActivityResult only acts on code 5000, which is the code onClick passes.
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onClick(View v) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this, v);
			try {
				// Clicks on any other view id do nothing here, apart from the analytics report.
				switch (v.getId()) {
				case R.id.ll_shif_find_car: {
					startConditionSelectActivity(5000);
					break;
				}
				case R.id.sfcl_txt_find:
					// Reruns the search with the current box text and the filters already held in
					// mQueryRequest.
					initData();
					break;
				}
			} finally {
				ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
			}
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// Generic erasure makes the cast unchecked, so the original throwable passes through
		// without wrapping. The RuntimeException return type lets call sites be written as throw
		// statements.
		throw (T) thrown;
	}

	/**
	 * Renders mData with three row types: 0 for initial-letter headers, 1 for series headers and 2
	 * for brand rows, picked by the marker in brand_initial.
	 */
	private class QueryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public int getItemViewType(int position) {
			if ("init".equals(mData.get(position).getBrand_initial())) {
				return 0;
			} else if ("split".equals(mData.get(position).getBrand_initial())) {
				return 1;
			}
			return 2;
		}

		@Override
		public int getViewTypeCount() {
			// Must match the number of distinct values getItemViewType returns, because ListView
			// keeps a separate pool of recycled views for each type.
			return 3;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			int type = getItemViewType(position);
			// A recycled view always has the same type as the position, so its tagged holder has
			// the fields that type needs.
			if (convertView == null) {
				holder = new ViewHolder();
				switch (type) {
				case 0:
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.one_key_select_brand_list_item_initial_layout, null);
					holder.name = (TextView) convertView
							.findViewById(R.id.one_key_select_item_initial);
					convertView.setTag(holder);
					break;
				case 1:
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.one_key_select_brand_list_item_brand_layout, null);
					holder.name = (TextView) convertView
							.findViewById(R.id.one_key_select_item_brand);
					convertView.setTag(holder);
					break;

				case 2:
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.one_key_select_brand_list_item_layout, null);
					holder.icon = (ImageView) convertView
							.findViewById(R.id.one_key_select_item_img);
					holder.name = (TextView) convertView
							.findViewById(R.id.one_key_select_item_name);
					holder.price = (TextView) convertView
							.findViewById(R.id.one_key_select_item_price);
					convertView.setTag(holder);
					break;
				}
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only brand rows have a price and an icon; header rows fill in name only, with the
			// letter or the series name.
			if (type > 1) {
				holder.price.setText(mData.get(position).getPrice());
				// Only an exception thrown during the Picasso call itself switches to ImageLoader,
				// which uses the base class's display options.
				try {
					Picasso.with(getActivity()).load(mData.get(position).getBrand_img())
							.into(holder.icon);
				} catch (Exception e) {
					ImageLoader.getInstance().displayImage(mData.get(position).getBrand_img(),
							holder.icon, mDisplayImageOptions);
				}
			}
			holder.name.setText(mData.get(position).getBrand_name());
			return convertView;
		}
	}

	/**
	 * For header rows, icon and price stay null; only name is set.
	 */
	class ViewHolder {
		ImageView icon;
		TextView name;
		TextView price;

	}
}
