/*
 * Read-only home pop-up advert: an image, a display code, a second count, app and web links, and
 * an auth_before value, all as Strings.
 */
package com.car.cjj.android.transport.http.model.response.home;

/**
 * 首页弹出广告（advertisement_code：1 图片，2 倒计时，3 其它；advertisement_second 倒计时秒数）
 */
public class HomeAdvertisementBean {
	private String image;
	private String advertisement_code;
	/**
	 * The countdown length is text, so it must be parsed into a number before use; it is null if
	 * absent.
	 */
	private String advertisement_second;
	private String link_app;
	private String link_web;
	private String auth_before;

	public String getImage() {
		return image;
	}

	public String getAdvertisement_code() {
		return advertisement_code;
	}

	public String getAdvertisement_second() {
		return advertisement_second;
	}

	public String getLink_app() {
		return link_app;
	}

	public String getLink_web() {
		return link_web;
	}

	public String getAuth_before() {
		return auth_before;
	}
}
