/*
 * Turns day-grouped trip statistics into display rows for the driving analysis screen, and all of
 * the work happens in the constructor. initTotalHeader fills the summary header and then calls
 * initHeader. For each day key, initHeader adds one AnalysisHeaderItem and calls initSubHeader and
 * initContent to build matching per-trip lists. The results sit in fields that the getters return
 * live, keyed by day.
 */
package com.brisalor.android.obd.data.analysis;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.car.cjj.android.component.util.DateUtils;
import com.car.cjj.android.component.util.location.LocationUtils;
import com.car.cjj.android.transport.http.model.response.carnet.statistics.DayStatisticsBean;
import com.car.cjj.android.transport.http.model.response.carnet.statistics.DayStatisticsListBean;
import com.car.cjj.android.transport.http.model.response.carnet.statistics.TotalStatisticsBean;
import com.brisalor.android.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalysisListDatas {
	
	private AnalysisTotalHeaderItem totalHeaderItemDatas = new AnalysisTotalHeaderItem();
	private List<AnalysisHeaderItem> drivingHeaderDatas = new ArrayList<>();
	/**
	 * Both maps use the day key, and for a given key the two lists are built from the same trip
	 * list in the same order, so index i in one matches index i in the other.
	 */
	private HashMap<String, List<AnalysisSubHeaderItem>> drivingSubHeaderDatas = new HashMap<>();
	private HashMap<String, List<AnalysisContentItem>> drivingContentDatas = new HashMap<>();
	private List<AnalysisSubHeaderItem> drivingSubHeaderList;
	private List<AnalysisContentItem> drivingContentList;
	private List<HashMap<String, List<DayStatisticsBean>>> mDataBean;
	/**
	 * Set once, from the first entry seen, with mIndex acting as the flag; it stays null when
	 * there are no entries.
	 */
	private String mFirstDayKey;
	private TotalStatisticsBean mTotalBean;
	private int mIndex = 0;
	private Context mContext;
	
	/**
	 * data and data.getList() must be non-null, while totalData may be null; context is kept only
	 * for the LocationUtils.convert calls.
	 */
	public AnalysisListDatas(Context context, TotalStatisticsBean totalData, DayStatisticsListBean data) {
		mDataBean = data.getList();
		mTotalBean = totalData;
		mContext = context;
		this.initTotalHeader(mTotalBean);
	}

	private void initHeader(List<HashMap<String, List<DayStatisticsBean>>> mDataListBean) {
		for (HashMap<String, List<DayStatisticsBean>> map : mDataListBean) {
			for (@SuppressWarnings("rawtypes") Map.Entry entry:map.entrySet()) {
				String key = (String) entry.getKey();
				List<DayStatisticsBean> listBean = map.get(key);
				// HashMap iteration order is unspecified, so which key counts as first depends on
				// each map's hashing as well as on list order.
				if(mIndex == 0){
					mFirstDayKey = key;
					mIndex++;
				}
				AnalysisHeaderItem headerItem = new AnalysisHeaderItem();
				headerItem.setDayTime(key);
				int dayMileageEach = 0;
				// Each trip's mileage is truncated to int before summing, e.g. 1234.9 and 566 give
				// 1800, shown as "18.0km".
				for (DayStatisticsBean mapBean : listBean) {
					dayMileageEach += (int) mapBean.getMileage();
				}
				headerItem.setDayMileage(String.valueOf(dayMileageEach * 1.0 / 100) + "km");
				drivingHeaderDatas.add(headerItem);
				// A key repeated in a later map adds another header but replaces the earlier lists
				// in both per-key maps.
				initSubHeader(listBean, key);
				initContent(listBean, key);
			}
			
		}
	}

	private void initTotalHeader(TotalStatisticsBean mTotalBean) {
		// A null total bean puts the same placeholder into all three fields; otherwise mileage is
		// divided by 100.0, e.g. 5025 gives "50.25".
		totalHeaderItemDatas.setTotalMileage((mTotalBean != null) ? String.valueOf(mTotalBean.getMileage() / 100.0) : "暂无");
		totalHeaderItemDatas.setMyScore((mTotalBean != null) ? String.valueOf(mTotalBean.getDrivingScore()) : "暂无");
		totalHeaderItemDatas.setMyRank((mTotalBean != null) ? String.valueOf(mTotalBean.getRank()) : "暂无");
		// Per-day building is chained here, so it runs only after the totals are set.
		this.initHeader(this.mDataBean);
	}

	private void initContent(List<DayStatisticsBean> listBean, String key) {
		drivingContentList = new ArrayList<>();
		for (DayStatisticsBean mapBean : listBean) {
			AnalysisContentItem contentItem = new AnalysisContentItem();
			contentItem.setDrivingMileage(mapBean.getMileage() / 100.0 + "km");
			contentItem.setCombinedOil(mapBean.getOilWear()  / 100.0 + "L");
			// The pattern keeps exactly two decimals, e.g. 45.678 becomes "45.68km/h" and 40
			// becomes "40.00km/h".
			contentItem.setAverageSpeed(new DecimalFormat("######0.00").format(mapBean.getAverageSpeed()) + "km/h");
			contentItem.setMaxSpeed(mapBean.getMaxSpeed() + "km/h");
			contentItem.setDrivingTime(DateUtils.getHourAndMinute(mapBean.getTravelHourLength()));
			contentItem.setSpeedUpNumber(mapBean.getRapidAccelerationTime() + "次");
			contentItem.setSlowDownNumber(mapBean.getRapidDecelerationTime() + "次");
			contentItem.setTurnNumber(mapBean.getSharpTurnTime() + "次");
			drivingContentList.add(contentItem);
		}
		drivingContentDatas.put(key, drivingContentList);
		
		setDrivingContentDatas(drivingContentDatas);
		
	}
	
	private void initSubHeader(List<DayStatisticsBean> listBean, String key) {
		drivingSubHeaderList = new ArrayList<>();
		for (DayStatisticsBean mapBean : listBean) {
			AnalysisSubHeaderItem subHeaderItem = new AnalysisSubHeaderItem();
			subHeaderItem.setStartTime(mapBean.getBeginTime());
			subHeaderItem.setEndTime(mapBean.getEndTime());
			LatLonPoint llp = LocationUtils.convert(mapBean.getBeginLatitude(), mapBean.getBeginLongitude(), mContext);
			subHeaderItem.setStartAddress(llp);
			LatLonPoint llpEnd = LocationUtils.convert(mapBean.getEndLatitude(), mapBean.getEndLongitude(), mContext);
			subHeaderItem.setEndAddress(llpEnd);
			// The score is truncated, not rounded, for both the label and the threshold: 59.9
			// shows "59" and gets the warning colour, while 60.0 gets the success colour.
			subHeaderItem.setDrivingScore(String.valueOf((int) mapBean.getDrivingScore()));
			if((int) mapBean.getDrivingScore() < 60){
				subHeaderItem.setBackgroundId(R.color.analysis_driving_warn_color);
			}else{
				subHeaderItem.setBackgroundId(R.color.analysis_driving_success_color);
			}
			drivingSubHeaderList.add(subHeaderItem);
		}
		drivingSubHeaderDatas.put(key, drivingSubHeaderList);
	}


	public HashMap<String, List<AnalysisSubHeaderItem>> getDrivingSubHeaderDatas() {
		return drivingSubHeaderDatas;
	}
	
	public HashMap<String, List<AnalysisContentItem>> getDrivingContentDatas() {
		return drivingContentDatas;
	}

	public AnalysisTotalHeaderItem getDrivingTotalHeaderDatas() {
		return totalHeaderItemDatas;
	}

	public List<AnalysisHeaderItem> getDrivingHeaderDatas() {
		return drivingHeaderDatas;
	}

	public void setDrivingContentDatas(HashMap<String, List<AnalysisContentItem>> drivingContentDatas) {
		this.drivingContentDatas = drivingContentDatas;
	}
	public String getFirstDayKey() {
		return mFirstDayKey;
	}

	public List<HashMap<String, List<DayStatisticsBean>>> getDataBean() {
		return mDataBean;
	}

}
