/*
 * Holds the two strings of a daily statistics group header, the day and that day's mileage.
 */
package com.brisalor.android.obd.data.analysis;

/**
 * 日统计的分组头：日期和当天里程
 */
public class AnalysisHeaderItem {

	private String dayTime;
	private String dayMileage;

	public String getDayTime() {
		return dayTime;
	}

	public void setDayTime(String dayTime) {
		this.dayTime = dayTime;
	}

	public String getDayMileage() {
		return dayMileage;
	}

	public void setDayMileage(String dayMileage) {
		this.dayMileage = dayMileage;
	}
}
