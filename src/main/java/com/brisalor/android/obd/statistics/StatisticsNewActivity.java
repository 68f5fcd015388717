/*
 * Shows a device's driving statistics: a summary header with total mileage, score and rank, above
 * a pull-to-refresh list of per-day entries. onCreate reads the device id, and initHeaderData
 * fetches the summary. Only on the first successful fetch is the header added and the list set up
 * through initListData, which installs MyLoadingListener and starts a refresh. Refresh replaces
 * listData and load-more appends to it; both record lastId and startTime from the response, and
 * the next load-more request sends them back. cns, listData and mAdapter are created inside these
 * callbacks, so the loading listener exists only after the first header fetch has succeeded.
 */
package com.brisalor.android.obd.statistics;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.DateUtils;
import com.car.cjj.android.component.view.xrecycler.XRecyclerView;
import com.car.cjj.android.service.CarNetService;
import com.car.cjj.android.transport.http.model.request.carnet.statistics.DrivingStatisticsHeaderRequest;
import com.car.cjj.android.transport.http.model.request.carnet.statistics.DrivingStatisticsRefreshRequest;
import com.car.cjj.android.transport.http.model.request.carnet.statistics.DrivingStatisticsRequest;
import com.car.cjj.android.transport.http.model.response.carnet.statistics.DayStatisticsBean;
import com.car.cjj.android.transport.http.model.response.carnet.statistics.DayStatisticsListBean;
import com.car.cjj.android.transport.http.model.response.carnet.statistics.TotalStatisticsBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.brisalor.android.obd.adapter.AnalysisDrivingDataAdapter_New;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 行车分析列表
 *
 */
public class StatisticsNewActivity extends CheJJBaseActivity implements View.OnClickListener {

	@BindView(R.id.recyclerview)
	XRecyclerView mListView;

	private CarNetService cns;

	private AnalysisDrivingDataAdapter_New mAdapter;

	private List<HashMap<String,List<DayStatisticsBean>>> listData;
	private DayStatisticsListBean mListBean;
	// 上一次查询的开始查询时间
	private String startTime;
	// 上次搜索到最后得ID
	private int lastId;
	private String mSerialNo;
	/** 保留1位小数点 **/
	private DecimalFormat df;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The device id is read first so that every request built later carries it; a missing
		// extra leaves it null.
		mSerialNo = getIntent().getStringExtra("deviceId");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_driving_analysis);
		ButterKnife.bind(this);
		initView();
	}

	private static JoinPoint.StaticPart onClickJoinPoint = null;

	static {
		preClinit();
	}

	private static void preClinit() {
		Factory factory = new Factory("StatisticsNewActivity.java", StatisticsNewActivity.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.brisalor.android.obd.statistics.StatisticsNewActivity", "android.view.View", "v", "", "void"), 70);
	}

	@Override
	public void onClick(View v) {
		try {
			JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
			ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// 不声明受检异常地重新抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public void initView() {
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mListView.setLayoutManager(manager);
		// 设置下拉刷新动画
		mListView.setRefreshProgressStyle(22);
		// 设置上拉加载动画
		mListView.setLoadingMoreProgressStyle(7);
		// 设置下拉刷新箭头及其背景
		mListView.setArrowImageView(R.drawable.iconfont_downgrey);
		// 1位小数
		df = new DecimalFormat("##0.0");

		// Passing true makes the header success callback also attach the header and set up the
		// list.
		initHeaderData(true);

	}

	private void initHeaderData(final boolean isRefreshListData) {
		// cns is assigned here on every call, and this is what gives MyLoadingListener a service
		// to use, since that listener is only installed from this method's callback.
		cns = (CarNetService) ServiceManager.getInstance().getService(
				CarNetService.class);
		DrivingStatisticsHeaderRequest dshr = new DrivingStatisticsHeaderRequest();
		dshr.setSeriesNum(mSerialNo);

		cns.getDrivingStatisticsHeader(dshr,
				new UICallbackListener<Data<TotalStatisticsBean>>(
						this) {

					@Override
					public void handleSuccess(Data<TotalStatisticsBean> mDatas) {
						View headerView = LayoutInflater.from(StatisticsNewActivity.this).inflate(R.layout.listview_driving_analysis_header,
								(ViewGroup) findViewById(android.R.id.content),
								false);
						TotalStatisticsBean totalBean = mDatas.getData();
						// 设置header总里程数
						String mMileageStr = "";
						if(totalBean != null){
							// Mileage is divided by 100 and passed through float before formatting
							// to one decimal, so 12340 becomes 123.4 and is shown as 123.4; the
							// float step limits precision for very large values.
							double mMileage = totalBean.getMileage();
							mMileageStr = df.format(Float
									.parseFloat(String.valueOf(mMileage / 100)));
						}else{
							mMileageStr = "暂无";
						}
						String mTotalMileage = getString(
								R.string.value_mileage_total, mMileageStr);
						((TextView)headerView.findViewById(R.id.tvTotalMileage)).setText(mTotalMileage);

						// 设置我的得分
						String mScoreStr = "";
						if(totalBean != null){
							double mScore = totalBean.getDrivingScore();
							// The score gets the same one-decimal format, so 87 shows as 87.0; a
							// null summary fills all three header values with the placeholder text
							// instead.
							mScoreStr = df.format(Float
									.parseFloat(String.valueOf(mScore)));
						}else{
							mScoreStr = "暂无";
						}
						String mMyScore = getString(
								R.string.value_my_score, mScoreStr);
						((TextView)headerView.findViewById(R.id.tvMyScore)).setText(mMyScore);

						// 设置排名
						String mRankStr = totalBean != null ? String.valueOf(totalBean.getRank()) : "暂无";
						String mMyRank = getString(
								R.string.value_my_rank, mRankStr);
						((TextView)headerView.findViewById(R.id.tvMyRank)).setText(mMyRank);


						// On refresh calls the flag is false, so a new header view is inflated and
						// filled but never attached, and the list setup is skipped.
						if (isRefreshListData) {
							// 添加到列表头部
							mListView.addHeaderView(headerView);
							// This day count is fixed into MyLoadingListener and goes into every
							// list and load-more request.
							int dayCount = 2;
							initListData(dayCount);
						}
					}

					// On error nothing is attached, so if this was the first call the list never
					// gets an adapter or a loading listener.
					@Override
					public void handleError(ErrorCode errorCode) {
						dismissDialog();
						Logger.e("code:" + errorCode.getCode() + " "
								+ errorCode);
					}
				});
	}

	private void initListData(final int dayCount) {
		mListView.setLoadingListener(new MyLoadingListener(dayCount));

		// listData is a new list each time this runs and the adapter is built on it; the load
		// handlers below change this list in place and then call notifyDataSetChanged.
		listData = new ArrayList<>();
		mAdapter = new AnalysisDrivingDataAdapter_New(StatisticsNewActivity.this, listData, mSerialNo);
		mListView.setAdapter(mAdapter);
		//refresh
		mListView.refresh();
	}

	/**
	 * 下拉刷新
	 *
	 */
	private class MyLoadingListener implements XRecyclerView.LoadingListener{

		/**
		 * Fixed per listener instance; both refresh and load-more send it as the day count.
		 */
		private int mDayCount;

		public MyLoadingListener(int dayCount) {
			this.mDayCount = dayCount;
		}

		@Override
		public void onRefresh() {
			// Refreshing also requests the summary again with false, which fills a detached header
			// view rather than adding a second one.
			initHeaderData(false);
			DrivingStatisticsRequest dsr = new DrivingStatisticsRequest();
			dsr.setDays(mDayCount);
			dsr.setSerialNum(mSerialNo);

			cns.getDrivingStatisticsList(dsr,
					new UICallbackListener<Data<DayStatisticsListBean>>(
							StatisticsNewActivity.this)  {
						@SuppressLint("SimpleDateFormat")
						@Override
						public void handleSuccess(
								Data<DayStatisticsListBean> data) {
								// Only a non-empty response replaces the list; an empty or missing
								// one leaves the old rows in place and just ends the refresh
								// indicator.
								if (data != null
										&& data.getData() != null
										&& data.getData().getList() != null && data
										.getData().getList().size() > 0) {
									listData.clear();
									//根据日期下拉刷新
									int mSize = data.getData().getList().size();
									for (int i = 0; i < mSize; i++) {
										listData.add(data.getData().getList().get(i));
									}
									mAdapter.notifyDataSetChanged();
									mListView.refreshComplete();
									//记录本次查询到的lastId(下次刷新使用)
									lastId = data.getData().getLastId();

									// startTime comes from the keys of the first day map: each key
									// is parsed as yyyy-MM-dd, passed through DateUtils.formatDate
									// with 3, and written back with a time of day. With several
									// keys, the one iterated last wins. An unparsable key stops
									// the loop and keeps whatever value an earlier key or earlier
									// request left.
									try {
										// 找出查询后最后的日期进行赋值 传给下次查询使用
										for (Map.Entry<String, List<DayStatisticsBean>> entry : data
												.getData().getList().get(0).entrySet()) {
											String datestr = entry.getKey();
											Date date = new SimpleDateFormat(
													"yyyy-MM-dd").parse(datestr);

											SimpleDateFormat sDateFormat = new SimpleDateFormat(
													"yyyy-MM-dd HH:mm:ss");
											startTime = sDateFormat
													.format(DateUtils
															.formatDate(
																	date,
																	3));
										}
									} catch (ParseException e) {
										dismissDialog();
										e.printStackTrace();
									}
								} else {
									dismissDialog();
									mListView.refreshComplete();
								}
							}

							@Override
							public void handleError(ErrorCode errorCode) {
								dismissDialog();
								mListView.refreshComplete();
								Logger.e("code:" + errorCode.getCode() + " "
										+ errorCode);
							}
						});
			}

			@Override
			public void onLoadMore() {
				DrivingStatisticsRefreshRequest dsrr = new DrivingStatisticsRefreshRequest();
				dsrr.setDays(mDayCount);
				dsrr.setSerialNum(mSerialNo);
				// lastId and startTime are the values recorded by the previous successful refresh
				// or load-more, sent back unchanged; startTime must already be set when this runs.
				dsrr.setLastId(lastId);
				// The single space between the date and time parts of the yyyy-MM-dd HH:mm:ss
				// value becomes %20.
				dsrr.setStartTime(startTime.replace(" ", "%20"));

				cns.getDrivingStatisticsRefreshList(dsrr,
						new UICallbackListener<Data<DayStatisticsListBean>>(
								StatisticsNewActivity.this)  {
							@SuppressLint("SimpleDateFormat")
							@Override
							public void handleSuccess(
									Data<DayStatisticsListBean> data) {
								//加载更多
								if (data.getData() != null
										&& data.getData().getList() != null
										&& data.getData().getList().size() > 0) {
									// New days are appended after the existing ones, and then
									// lastId and startTime move on to this response's values, the
									// same way refresh does it.
									int mSize = data.getData().getList().size();
									for (int i = 0; i < mSize; i++) {
										listData.add(data.getData().getList().get(i));
									}
									mListView.loadMoreComplete();
									mAdapter.notifyDataSetChanged();
									// 记录本次查询到的lastId(下次刷新使用)
									lastId = data.getData().getLastId();
									try {
										for (Map.Entry<String, List<DayStatisticsBean>> entry : data
												.getData().getList().get(0).entrySet()) {

											String key = entry.getKey();
											Date date = new SimpleDateFormat(
													"yyyy-MM-dd").parse(key);
											SimpleDateFormat sDateFormat = new SimpleDateFormat(
													"yyyy-MM-dd HH:mm:ss");
											startTime = sDateFormat
													.format(DateUtils
															.formatDate(
																	date,
																	3));
										}
									} catch (ParseException e) {
										e.printStackTrace();
									}
								} else {
									// An empty page only ends the loading indicator and leaves
									// lastId and startTime unchanged, so the next load-more sends
									// the same request again.
									mListView.loadMoreComplete();
								}
							}

							@Override
							public void handleError(ErrorCode errorCode) {
								// Errors close the dialog and end the loading indicator, so the
								// list can take another pull.
								dismissDialog();
								mListView.loadMoreComplete();
								Logger.e("code:" + errorCode.getCode() + " "
										+ errorCode);
							}
						});
			}
	}

}
