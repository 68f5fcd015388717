/*
 * Per-trip metric row for the driving analysis list. AnalysisListDatas fills one row for each
 * DayStatisticsBean with display-ready strings that already carry their units, such as km, L, km/h
 * or a count suffix.
 */
package com.brisalor.android.obd.data.analysis;

/**
 * 驾驶分析内容：
 * 行驶里程、综合油耗、平均车速、最高车速、
 * 行驶时间、急加速次数、急减速次数、急转向次数
 */
public class AnalysisContentItem {

	/**
	 * Holds litres as text, computed upstream by dividing the raw oil value by 100.
	 */
	private String combinedOil;
	private String averageSpeed;
	private String maxSpeed;
	/**
	 * Driving time arrives preformatted by DateUtils.getHourAndMinute, so it is display text
	 * rather than a number.
	 */
	private String drivingTime;
	private String drivingMileage;
	/**
	 * Counts are stored with their suffix attached, e.g. a raw 3 becomes "3次", so they cannot be
	 * summed without stripping it.
	 */
	private String speedUpNumber;	//急加速次数
    private String slowDownNumber; //急减速次数
    private String turnNumber;	//急转向次数
	
	
	public String getDrivingMileage() {
		return drivingMileage;
	}
	public void setDrivingMileage(String drivingMileage) {
		this.drivingMileage = drivingMileage;
	}
	public String getCombinedOil() {
		return combinedOil;
	}
	public void setCombinedOil(String combinedOil) {
		this.combinedOil = combinedOil;
	}
	public String getAverageSpeed() {
		return averageSpeed;
	}
	public void setAverageSpeed(String averageSpeed) {
		this.averageSpeed = averageSpeed;
	}
	public String getMaxSpeed() {
		return maxSpeed;
	}
	public void setMaxSpeed(String maxSpeed) {
		this.maxSpeed = maxSpeed;
	}
	public String getDrivingTime() {
		return drivingTime;
	}
	public void setDrivingTime(String drivingTime) {
		this.drivingTime = drivingTime;
	}
	public String getSpeedUpNumber() {
		return speedUpNumber;
	}
	public void setSpeedUpNumber(String speedUpNumber) {
		this.speedUpNumber = speedUpNumber;
	}
	public String getSlowDownNumber() {
		return slowDownNumber;
	}
	public void setSlowDownNumber(String slowDownNumber) {
		this.slowDownNumber = slowDownNumber;
	}
	public String getTurnNumber() {
		return turnNumber;
	}
	public void setTurnNumber(String turnNumber) {
		this.turnNumber = turnNumber;
	}
}
