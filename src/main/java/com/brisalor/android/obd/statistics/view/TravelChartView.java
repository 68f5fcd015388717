/*
 * Shows a statistics panel in which a radio group picks the measure, a request fetches it for one
 * vehicle and date range, and the result becomes a summary total plus a HistogramView in the chart
 * container. Both setDateBean and a radio change clear the container and call requestData, which
 * reads dateBean, so setDateBean must run before the radio choice can change. The success callback
 * draws hard acceleration counts for rb_1 and kilometres for rb_3; any other checked button stores
 * the result but draws nothing. The context must be a CheJJBaseActivity, which also supplies the
 * loading dialog.
 */
package com.brisalor.android.obd.statistics.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.base.HttpCommonService;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.transport.http.model.request.carnet.statistics.StatisticsRequest;
import com.car.cjj.android.transport.http.model.response.carnet.statistics.StatisticsBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.car.cjj.android.component.util.ToolUtil;
import com.brisalor.android.obd.statistics.bean.ChartDateBean;

import java.util.ArrayList;
import java.util.List;

public class TravelChartView extends FrameLayout {

	private RadioGroup radioGroup;
	private FrameLayout chartLayout;
	private TextView txvPre;
	private TextView txvUnit;
	private TextView txvTimes;
	private ProgressBar pbar;
	/**
	 * Working copy of the shown items; each new chart receives this same list, which is cleared
	 * and refilled on the next result.
	 */
	private List<StatisticsBean.Item> dataList;
	/**
	 * Last non-null response data.
	 */
	private StatisticsBean mStatisticsBean;
	private CheJJBaseActivity mActivity;
	private String vin;
	private String type;
	private ChartDateBean dateBean;
	private String countJson;

	/**
	 * Inflates the layout into this view, then finds its children, creates dataList and attaches
	 * the radio listener; no request runs until setDateBean or a radio change.
	 */
	public TravelChartView(Context context, String vin, String equipType) {
		super(context);
		this.mActivity = (CheJJBaseActivity) context;
		this.vin = vin;
		this.type = equipType;

		LayoutInflater.from(context).inflate(R.layout.fragment_travel_chart_pager, this);
		initView();
		initData();
		setListener();
	}
	
	public void initView() {
		chartLayout = (FrameLayout) findViewById(R.id.travel_chart);
		radioGroup = ((RadioGroup) findViewById(R.id.radio_group));
		pbar = (ProgressBar) findViewById(R.id.progress_bar);
		txvPre =  (TextView) findViewById(R.id.txv_pre);
		txvTimes =  (TextView) findViewById(R.id.txv_times);
		txvUnit =  (TextView) findViewById(R.id.txv_unit);
	}

	public void initData() {
		dataList = new ArrayList<StatisticsBean.Item>();
	}

	public void setListener() {
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
	}

	public void requestData() {
		// The dialog shown here is dismissed in both callbacks.
		mActivity.showingDialog();
		HttpCommonService mCommonService = ServiceManager.getInstance().getService(HttpCommonService.class);
		StatisticsRequest request = new StatisticsRequest();

		request.setEquipType(type);
		request.setVin(vin);
		request.setStartDate(dateBean.getStartDate());
		request.setEndDate(dateBean.getEndDate());

		// Built now so the success callback can pass the same request URL along with the raw
		// response.
		final String url = request.getSubUrl() + HelperFromZhl.getParams(request);
		mCommonService.excute(request, new TypeToken<Data<StatisticsBean>>() {},
				new UICallbackListener<Data<StatisticsBean>>(mActivity) {
			@Override
			public void handleError(ErrorCode arg0) {
				// The progress bar is left as it was on error.
				mActivity.dismissingDialog();
				ToastUtil.showToast(mActivity, arg0.getNote());
			}

			@Override
			public void handleSuccess(Data<StatisticsBean> result) {
				mActivity.dismissingDialog();
				// A null result or null data draws nothing and keeps the previous state.
				if (result != null && result.getData() != null) {
					mStatisticsBean = result.getData();
					switch (radioGroup
							.getCheckedRadioButtonId()) {
						case R.id.rb_1:
							showItemAcc(result.getData()
									.getHardAcceleration());
							break;
						case R.id.rb_3:
							showItemTravel(result.getData()
									.getKilometer());
							break;
					}
				}
				try {
					// Sends the literal text null when the result is null; any exception here is
					// discarded so it cannot disturb the drawn chart.
					HelperFromZhl.requestCXZHData(url, result == null ? "null":result.getGson());
				}catch (Exception ex) {

				}
			}
		});
	}

	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Clears the old chart first, so a failed or empty response leaves the container
			// blank.
			chartLayout.removeAllViews();
			requestData();
		}
	};

	/**
	 * Replaces dataList with the items, shows their total as a whole number, and adds a count
	 * histogram (type 1) ending on the range's end date; null or empty items only show a toast.
	 */
	private void showItemAcc(ArrayList<StatisticsBean.Item> items) {
		if (items != null && !items.isEmpty()) {
			dataList.clear();
			dataList.addAll(items);
			txvPre.setText("共驾乘");
			// Truncates the total, so 3.2 shows as 3.
			txvTimes.setText(((int) (sum(dataList))) + "");
			txvUnit.setText("次");
			HistogramView view = new HistogramView(mActivity,
					dateBean.getEnddate(), dataList, 1);
			chartLayout.addView(view);
		} else {
			ToastUtil.showToast(mActivity, "数据为空");
		}
		// Hidden whether or not a chart was drawn.
		pbar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Same steps as showItemAcc, but labelled as distance in kilometres and drawn with type 3, the
	 * kilometre grid.
	 */
	private void showItemTravel(ArrayList<StatisticsBean.Item> items) {
		if (items != null && !items.isEmpty()) {
			dataList.clear();
			dataList.addAll(items);
			txvPre.setText("共行驶");
			txvTimes.setText(((int) (sum(dataList))) + "");
			txvUnit.setText("公里");
			HistogramView view = new HistogramView(mActivity,
					dateBean.getEnddate(), dataList, 3);
			chartLayout.addView(view);
		} else {
			ToastUtil.showToast(mActivity, "数据为空");
		}
		pbar.setVisibility(View.INVISIBLE);
	}

	private String buildJson(String json) {
		return "{\"result\":\"0\", \"data\":" + json + "}";
	}

	/**
	 * Sums getNum, not the getData values the histogram plots.
	 */
	private double sum(List<StatisticsBean.Item> list) {
		// For example, items 1.6 and 1.6 give 3.2.
		double sum = 0;
		for (StatisticsBean.Item bean : list) {
			sum += ToolUtil.parseDouble(bean.getNum());
		}
		return sum;
	}

	private int oilTimes(List<StatisticsBean.Item> list) {
		int sum = 0;
		for (int i = 1; i < list.size(); i++) {
			StatisticsBean.Item current = list.get(i);
			StatisticsBean.Item previous = list.get(i - 1);
			if (ToolUtil.parseDouble(current.getNum()) > ToolUtil.parseDouble(previous
					.getNum())) {
				sum++;
			}
		}
		return sum;
	}

	/**
	 * Stores the new range, resets countJson and reloads at once, so every call issues one
	 * request.
	 */
	public void setDateBean(ChartDateBean dateBean) {
		this.dateBean = dateBean;
		countJson = null;
		// clear view
		this.chartLayout.removeAllViews();
		requestData();
	}

}
