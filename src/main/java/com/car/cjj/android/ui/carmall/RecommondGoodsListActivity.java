/*
 * Loads recommended goods page by page into a grid and opens a goods detail screen when an item is
 * tapped. onCreate builds the views, wires the listeners and fires the first request. Each footer
 * pull advances the shared request's page unless the previous load failed, then requests again.
 * Successful responses are appended to mData, which is the same list the adapter reads, so
 * notifyDataSetChanged shows the new rows.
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
import com.car.cjj.android.component.view.listview.PullToRefreshView;
import com.car.cjj.android.transport.http.model.request.carservice.MatchGoodsRequest;
import com.car.cjj.android.transport.http.model.response.carservice.MatchGoods;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carmall.adapter.CarRecommendAdapter;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;

public class RecommondGoodsListActivity extends CheJJBaseActivity implements
		AdapterView.OnItemClickListener {

	private PullToRefreshView mRefreshView;
	private GridView mGoods;
	private CarRecommendAdapter mAdapter;
	/**
	 * Reused for every load; its page advances only through nextPage in the footer listener, so
	 * the first request asks for the request's default page.
	 */
	private MatchGoodsRequest request = new MatchGoodsRequest();
	/**
	 * True while the last load failed, so the next footer pull asks for the same page again.
	 */
	private boolean mLastLoadFailed = false;
	/**
	 * Handed to the adapter by reference in initView; results are only ever appended here and
	 * never cleared.
	 */
	private ArrayList<MatchGoods.MatchGoodItem> mData = new ArrayList<MatchGoods.MatchGoodItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_recommond);
		initView();
		setListener();
		requestData();
	}

	/**
	 * 设置界面
	 */
	private void initView() {
		mRefreshView = (PullToRefreshView) this
				.getViewById(R.id.pull_refresh_view);
		mGoods = (GridView) this.getViewById(R.id.gv_goods);
		mAdapter = new CarRecommendAdapter(RecommondGoodsListActivity.this, mData);
		mGoods.setAdapter(mAdapter);

	}

	/**
	 * 设置点击事件
	 */
	private void setListener() {
		mGoods.setOnItemClickListener(this);
		mRefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// Example: page 2 fails and the user pulls again; the flag skips nextPage,
						// so page 2 is asked for again instead of being skipped.
						if (!mLastLoadFailed) {
							request.nextPage();
						}
						requestData();
					}
				});
	}

	/**
	 * 加载
	 */
	private void requestData() {
		showingDialog();
		mCommonService.excute(request, new TypeToken<Data<MatchGoods>>() {
		}, new UICallbackListener<Data<MatchGoods>>(this) {

			@Override
			public void handleError(ErrorCode error) {
				defaultHandleError(error);
				mLastLoadFailed = true;
				// Ends the footer refresh so another pull can start; mData is left unchanged.
				mRefreshView.onFooterRefreshComplete();
			}

			@Override
			public void handleSuccess(Data<MatchGoods> data) {
				dismissingDialog();
				mLastLoadFailed = false;
				mRefreshView.onFooterRefreshComplete();
				// A response missing any of these levels leaves the grid as it is, but the failure
				// flag is still cleared above.
				if (null != data && null != data.getData()
						&& null != data.getData().getList()) {
					mData.addAll(data.getData().getList());
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(RecommondGoodsListActivity.this,
				CarMallDetailActivity.class);
		// position indexes mData directly; this activity never calls the adapter's setCount, so
		// the grid shows the whole list and positions line up.
		intent.putExtra("title", mData.get(position).getGoods_name());
		intent.putExtra("goods_id", mData.get(position).getGoods_id());
		startActivity(intent);
	}
}
