/*
 * Holds the option lists for the profile form: plain string lists for ages and industry, plus
 * attention groups. The lists have no initial value, so a list never written stays null and
 * callers must check it before iterating.
 */
package com.car.cjj.android.transport.http.model.response.personal;

import java.util.ArrayList;

/**
 * 完善资料任务页的选项：年龄段、行业、关注内容
 */
public class MyPersonalBean {
	private ArrayList<String> ages;
	private ArrayList<String> industry;
	private ArrayList<AttentionContent> attentionContent;

	public ArrayList<String> getAges() {
		return ages;
	}

	public ArrayList<String> getIndustry() {
		return industry;
	}

	public ArrayList<AttentionContent> getAttentionContent() {
		return attentionContent;
	}

	/**
	 * One attention group: a title and the choices listed under it.
	 */
	public static class AttentionContent {
		private String title;
		private ArrayList<String> content;

		public String getTitle() {
			return title;
		}

		public ArrayList<String> getContent() {
			return content;
		}
	}
}
