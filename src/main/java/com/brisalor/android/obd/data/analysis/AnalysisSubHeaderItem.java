/*
 * Per-trip header row built in AnalysisListDatas.initSubHeader. Times come straight from the
 * statistics bean, the two points come from LocationUtils.convert, and the score and colour come
 * from the trip's driving score.
 */
package com.brisalor.android.obd.data.analysis;

import com.amap.api.services.core.LatLonPoint;

/**
 * analysis sub-header
 * 开始时间、结束时间、开始地点、结束地点、驾驶评分、背景颜色
 * */
public class AnalysisSubHeaderItem {
	
	private String startTime;
	private String endTime;
	/**
	 * These hold LatLonPoint values, not text, so any address string must be resolved from them
	 * elsewhere.
	 */
	private LatLonPoint startAddress;
	private LatLonPoint endAddress;
	private String drivingScore;
	/**
	 * Holds a colour resource id from R.color, chosen by the 60-point threshold in initSubHeader,
	 * not a resolved colour value.
	 */
	private int backgroundId;
	
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public LatLonPoint getStartAddress() {
		return startAddress;
	}
	public void setStartAddress(LatLonPoint startAddress) {
		this.startAddress = startAddress;
	}
	public LatLonPoint getEndAddress() {
		return endAddress;
	}
	public void setEndAddress(LatLonPoint endAddress) {
		this.endAddress = endAddress;
	}
	public String getDrivingScore() {
		return drivingScore;
	}
	public void setDrivingScore(String drivingScore) {
		this.drivingScore = drivingScore;
	}
	public int getBackgroundId() {
		return backgroundId;
	}
	public void setBackgroundId(int backgroundId) {
		this.backgroundId = backgroundId;
	}
	
}
