/*
 * Shows the screen seen after a maintenance booking succeeds: a header with actions, above a
 * pull-to-refresh list of recommended goods loaded page by page. onCreate inflates the views,
 * wires the listeners and then requests the first page. Each footer pull advances the shared
 * MatchGoodsRequest to the next page unless the previous load failed, so a failed page is retried
 * instead of skipped. Results are appended to mData, which the adapter reads, and tapping a row
 * opens the goods detail at the header-adjusted position.
 */
package com.car.cjj.android.ui.carservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.view.listview.PullToRefreshView;
import com.car.cjj.android.transport.http.model.request.carservice.MatchGoodsRequest;
import com.car.cjj.android.transport.http.model.response.carservice.MatchGoods;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carmall.CarMallDetailActivity;
import com.car.cjj.android.ui.carmall.RecommondGoodsListActivity;
import com.car.cjj.android.ui.carmall.adapter.ListViewRecommondAdapter;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;

/**
 * 保养预约成功
 *
 */
public class MaintenanceBespokeSuccessActivity extends CheJJBaseActivity
		implements AdapterView.OnItemClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintenance_bespoke_success);
		initView();
		// This must run after initView, because the listeners attach to views that initView
		// creates.
		setListener();
		requestData();
	}

	private View mHeaderView;
	private TextView mTvChooseUse;
	private TextView mTvSeeOrder;
	private PullToRefreshView mRefreshView;
	private ListView mListView;
	private ArrayList<MatchGoods.MatchGoodItem> mData = new ArrayList<MatchGoods.MatchGoodItem>();
	private ListViewRecommondAdapter mAdapter;

	private void initView() {
		mHeaderView = LayoutInflater.from(this).inflate(R.layout.bespoke_success_top, null);
		mRefreshView = (PullToRefreshView) getViewById(R.id.refresh_view);
		mListView = (ListView) getViewById(R.id.lv_goods_recommend);
		mTvChooseUse = (TextView) mHeaderView.findViewById(R.id.tv_choose_use);
		mTvSeeOrder = (TextView) mHeaderView.findViewById(R.id.tv_see_order);
		// Passing false makes the header unselectable as a list item, but it still takes position
		// 0, which onItemClick has to offset.
		mListView.addHeaderView(mHeaderView, null, false);
		mAdapter = new ListViewRecommondAdapter(mData, this);
		mListView.setAdapter(mAdapter);
	}

	private void setListener(){
		mTvChooseUse.setOnClickListener(this);
		mTvSeeOrder.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mHeaderView.findViewById(R.id.rl_recommond_more).setOnClickListener(this);
		mRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (!mLastLoadFailed) {
					request.nextPage();
				}
				requestData();
			}
		});
	}

	/**
	 * Holds the paging state between calls and is shared by the first load and every footer pull.
	 */
	private MatchGoodsRequest request = new MatchGoodsRequest();
	private boolean mLastLoadFailed = false;

	private void requestData() {
		// The first call in onCreate fetches the first page; a footer pull advances it first.
		mCommonService.excute(request, new TypeToken<Data<MatchGoods>>() {

		}, new UICallbackListener<Data<MatchGoods>>(this) {
			@Override
			public void handleError(ErrorCode error) {
				// Keeps the next footer pull from advancing the page, so that pull asks for the
				// same page again.
				mLastLoadFailed = true;
				// The refresh is ended on both error and success so the footer is never left
				// spinning.
				mRefreshView.onFooterRefreshComplete();
			}

			@Override
			public void handleSuccess(Data<MatchGoods> data) {
				mLastLoadFailed = false;
				mRefreshView.onFooterRefreshComplete();
				// A missing body or list leaves the rows unchanged, though the refresh has already
				// been ended above.
				if (data != null && data.getData() != null
						&& data.getData().getList() != null) {
					// Pages are appended and never cleared, so the list grows with each successful
					// pull.
					mData.addAll(data.getData().getList());
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_see_order:
			intent = new Intent(this, MaintenanceAndRepairListActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_recommond_more:
			intent = new Intent(this, RecommondGoodsListActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the list header
		int realPosition = position - 1;
		// For example, tapping the first goods row arrives as position 1 and reads mData.get(0).
		Intent intent = new Intent(this, CarMallDetailActivity.class);
		intent.putExtra("title", mData.get(realPosition).getGoods_name());
		intent.putExtra("goods_id", mData.get(realPosition).getGoods_id());
		startActivity(intent);
	}
}
