/*
 * Models one category of the all-icons page as its name plus the list of Icon entries under it.
 */
package com.car.cjj.android.transport.http.model.response.home.ads;

import java.util.List;

/**
 * 全部图标页的一个分类及其下的图标
 */
public class HomeIcon {
	private String category_name;
	private List<Icon> son_icon;

	public String getCategory_name() {
		return category_name;
	}

	public List<Icon> getSon_icon() {
		return son_icon;
	}

	/**
	 * Each icon keeps its own category_id, image and web link; being static, it needs no enclosing
	 * HomeIcon.
	 */
	public static class Icon {
		private String category_id;
		private String image;
		private String link_web;

		public String getCategory_id() {
			return category_id;
		}

		public String getImage() {
			return image;
		}

		public String getLink_web() {
			return link_web;
		}
	}
}
