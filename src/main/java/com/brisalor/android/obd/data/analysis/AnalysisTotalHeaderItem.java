/*
 * Three display strings for the summary header, filled by AnalysisListDatas.initTotalHeader with
 * either formatted totals or the same placeholder when no total data exists.
 */
package com.brisalor.android.obd.data.analysis;

/**
 * 行驶记录三个元素
 * 总里程-总评分-我的排名
 */
public class AnalysisTotalHeaderItem {
	
	private String totalMileage;
	private String myScore;
	private String myRank;
	
	public String getTotalMileage() {
		return totalMileage;
	}
	public void setTotalMileage(String totalMileage) {
		this.totalMileage = totalMileage;
	}
	public String getMyScore() {
		return myScore;
	}
	public void setMyScore(String myScore) {
		this.myScore = myScore;
	}
	public String getMyRank() {
		return myRank;
	}
	public void setMyRank(String myRank) {
		this.myRank = myRank;
	}
	
	
	
}
