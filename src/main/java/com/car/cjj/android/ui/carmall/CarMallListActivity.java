/*
 * Shows a paged grid of car-mall goods for one category and opens the detail screen for a tapped
 * item. onCreate sets up the title, grid and pull-to-refresh footer. initData then builds a
 * request from the intent's "type" extra and loads the first page. Each successful load appends to
 * mData, which CarMallAdapter shares. A footer pull advances the page and loads again, but if the
 * previous load failed it retries the same page. Taps pass the item's goods id and name to
 * CarMallDetailActivity, and both click handlers report to analytics aspects.
 */
package com.car.cjj.android.ui.carmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.component.view.listview.PullToRefreshView;
import com.car.cjj.android.transport.http.model.request.carmall.CarMallListRequest;
import com.car.cjj.android.transport.http.model.response.carmall.CarMallItem;
import com.car.cjj.android.transport.http.model.response.carmall.CarMallListResopnse;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carmall.adapter.CarMallAdapter;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CarMallListActivity extends CheJJBaseActivity implements AdapterView.OnItemClickListener{

	// Join points reported to the Sensors Analytics click aspects
	private static JoinPoint.StaticPart ON_ITEM_CLICK_JOIN_POINT = null;

	private static JoinPoint.StaticPart ON_CLICK_JOIN_POINT = null;
	
	private GridView mGridView;
	
	/**
	 * Shared with CarMallAdapter by reference, so appending here and calling notifyDataSetChanged
	 * is how new pages appear.
	 */
	private ArrayList<CarMallItem> mData = new ArrayList<CarMallItem>();
	
	private CarMallAdapter mCarMallAdapter;
	
	private CarMallListRequest mRequest;
	/**
	 * Set on error and cleared on success; it decides whether the next footer pull moves to a new
	 * page or repeats the failed one.
	 */
	private boolean mLastLoadFailed = false;
	
	/**
	 * Overwritten in initData by the intent's "type" extra, which is null when that extra is
	 * absent.
	 */
	private String mType = "523";
	
	private PullToRefreshView mRefreshView;
	
	private TopTitleView mTopTitle;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("CarMallListActivity.java", CarMallListActivity.class);
		ON_ITEM_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemClick", "com.car.cjj.android.ui.carmall.CarMallListActivity",
				"android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 121);
		ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.car.cjj.android.ui.carmall.CarMallListActivity",
				"android.view.View", "v", "", "void"), 130);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_mall_list_activity_layout);
		
		initView();
		initData();
	}
	
	private void initView() {
		
		TopTitleView top = (TopTitleView)getViewById(R.id.top);
		top.setTitle(getIntent().getStringExtra("title"));
		mRefreshView = (PullToRefreshView)getViewById(R.id.pull_refresh_view);
		mGridView = (GridView)getViewById(R.id.car_mall_list);
		mTopTitle = (TopTitleView)findViewById(R.id.top);
		mGridView.setOnItemClickListener(this);
		mCarMallAdapter = new CarMallAdapter(this, mData);
		mGridView.setAdapter(mCarMallAdapter);
		mRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// Example: page 1 is loaded and a pull moves to page 2; if page 2 fails, the flag
				// is set, so the next pull skips nextPage and asks for page 2 again.
				if (!mLastLoadFailed) {
					mRequest.nextPage();
				}
				loadData();
			}
		});
	}
	
	private void initData() {
		// initView must run before this, since the loadData callbacks use mRefreshView and
		// mCarMallAdapter.
		mType = getIntent().getStringExtra("type");
		mRequest = new CarMallListRequest();
		mRequest.setGc_id(mType);
		// Each request asks for ten items per page.
		mRequest.setLimit(10);
		loadData();
	}
	
	private void loadData() {
		showingDialog();
		mCommonService.excute(mRequest, new TypeToken<Data<CarMallListResopnse>>() {}, new UICallbackListener<Data<CarMallListResopnse>>(this) {
			@Override
			public void handleError(ErrorCode error) {
				CarMallListActivity.this.defaultHandleError(error);
				mLastLoadFailed = true;
				// The footer is completed on both paths, so its spinner stops after any load,
				// including the first.
				mRefreshView.onFooterRefreshComplete();
			}

			@Override
			public void handleSuccess(Data<CarMallListResopnse> data) {
				CarMallListActivity.this.dismissingDialog();
				mLastLoadFailed = false;
				if (data != null && data.getData() != null && data.getData().getList() != null) {
					// Items are appended, not replaced, so pages accumulate in load order.
					mData.addAll(data.getData().getList());
					mCarMallAdapter.notifyDataSetChanged();
				}
				mRefreshView.onFooterRefreshComplete();
			}
		});
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			JoinPoint point = Factory.makeJP(ON_ITEM_CLICK_JOIN_POINT, this, this,
					new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
			try {
				Intent intent = new Intent(CarMallListActivity.this, CarMallDetailActivity.class);
				// The goods id and name both come from the same mData entry the tapped cell shows.
				intent.putExtra("goods_id", mData.get(position).getGoods_id());
				intent.putExtra("title", mData.get(position).getGoods_name());
				startActivity(intent);
			} finally {
				// Placed in finally so the tap is reported even if starting the detail screen
				// throws.
				AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			JoinPoint point = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, v);
			// Only reports the click to analytics; no other action is taken.
			ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Rethrows any throwable, checked ones included, without a throws clause at the call site.
		throw (T) thrown;
	}

}
