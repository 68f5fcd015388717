/*
 * Holds one chart period: start and end date strings for the request and the end as a Date for
 * drawing. endDate and enddate are separate fields that differ only in case, and their setters do
 * not keep them in step.
 */
package com.brisalor.android.obd.statistics.bean;

import java.util.Date;

/**
 * 统计图的时间段：请求用的起止日期文字，画图用的结束日期
 */
public class ChartDateBean extends BaseBean {
	private String startDate;
	private String endDate;
	private Date enddate;

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public Date getEnddate() {
		return enddate;
	}

	public void setEnddate(Date enddate) {
		this.enddate = enddate;
	}
}
