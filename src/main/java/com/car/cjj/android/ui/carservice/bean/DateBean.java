/*
 * Holds one process-wide year, month and day, read from DateUtils when getInstance first creates
 * the instance. getInstance is synchronized so concurrent first calls build a single instance. The
 * setters change the shared copy seen by every caller, and destroy clears the static reference so
 * the next getInstance reads the current date again.
 */
package com.car.cjj.android.ui.carservice.bean;

import com.car.cjj.android.component.util.DateUtils;

public class DateBean {
	private static DateBean mDateBean;
	
	private int currrentYear;
	
	private int currentMonth;
	
	private int currentDay;
	
	private DateBean() {
		this.currrentYear = DateUtils.getYear();
		this.currentMonth = DateUtils.getMonth();
		this.currentDay = DateUtils.getCurrentMonthDay();
	}
	
	public static synchronized DateBean getInstance (){
		if (mDateBean == null) {
			mDateBean = new DateBean();
		}
		return mDateBean;
	}
	

	public int getCurrrentYear() {
		return currrentYear;
	}

	public void setCurrrentYear(int currrentYear) {
		this.currrentYear = currrentYear;
	}

	public int getCurrentMonth() {
		return currentMonth;
	}

	public void setCurrentMonth(int currentMonth) {
		this.currentMonth = currentMonth;
	}

	public int getCurrentDay() {
		return currentDay;
	}

	public void setCurrentDay(int currentDay) {
		this.currentDay = currentDay;
	}

	@Override
	public String toString() {
		return "DateBean [currrentYear=" + currrentYear + ", currentMonth=" + currentMonth + ", currentDay="
				+ currentDay + "]";
	}
	
	/**
	 * Callers that still hold the old instance keep its values; only later getInstance calls get a
	 * fresh one.
	 */
	public void destroy(){
		mDateBean = null;
	}
	
}
