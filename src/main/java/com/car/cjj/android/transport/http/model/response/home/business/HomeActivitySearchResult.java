/*
 * Represents one found activity with id, title, image and two links, link_app and link_web, that a
 * caller chooses between; every value is a read-only string.
 */
package com.car.cjj.android.transport.http.model.response.home.business;

/**
 * 搜索到的一条活动
 */
public class HomeActivitySearchResult {
	private String id;
	private String title;
	private String image;
	private String link_app;
	private String link_web;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getLink_app() {
		return link_app;
	}

	public String getLink_web() {
		return link_web;
	}
}
