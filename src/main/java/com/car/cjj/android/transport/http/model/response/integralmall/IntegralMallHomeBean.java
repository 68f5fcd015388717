/*
 * Holds the home-page payload of a points mall: eleven category lists of goods items plus one link
 * string, all filled through setters and read through getters. Every list has the same element
 * type, the inner TypeItem, so one goods-item view can render any category. The list getters
 * return the stored reference, or null, with no default. Several TypeItem getters replace null
 * with "" or "0", so display code can print or parse them without a null check.
 */
package com.car.cjj.android.transport.http.model.response.integralmall;

import com.car.cjj.android.transport.http.model.response.base.BaseBean;

import java.util.List;

public class IntegralMallHomeBean extends BaseBean {

	/**
	 * Each category list stays null until its setter runs, so callers must null-check before
	 * iterating; an empty list is kept as it is.
	 */
	private List<TypeItem> car;
	private List<TypeItem> electronic;
	private List<TypeItem> fashion;
	private List<TypeItem> flashsale;
	private List<TypeItem> home;
	private List<TypeItem> hotsale;
	private List<TypeItem> movieticket;
	private List<TypeItem> other;
	private List<TypeItem> seckilling;
	private List<TypeItem> snack;
	private List<TypeItem> travelticket;
	/**
	 * This is the one string outside the category lists, and its getter returns it unchanged, null
	 * included.
	 */
	private String gameurl;
	public List<TypeItem> getCar() {
		return car;
	}
	public void setCar(List<TypeItem> car) {
		this.car = car;
	}
	public List<TypeItem> getElectronic() {
		return electronic;
	}
	public void setElectronic(List<TypeItem> electronic) {
		this.electronic = electronic;
	}
	public List<TypeItem> getFashion() {
		return fashion;
	}
	public void setFashion(List<TypeItem> fashion) {
		this.fashion = fashion;
	}
	public List<TypeItem> getFlashsale() {
		return flashsale;
	}
	public void setFlashsale(List<TypeItem> flashsale) {
		this.flashsale = flashsale;
	}
	public List<TypeItem> getHome() {
		return home;
	}
	public void setHome(List<TypeItem> home) {
		this.home = home;
	}
	public List<TypeItem> getHotsale() {
		return hotsale;
	}
	public void setHotsale(List<TypeItem> hotsale) {
		this.hotsale = hotsale;
	}
	public List<TypeItem> getMovieticket() {
		return movieticket;
	}
	public void setMovieticket(List<TypeItem> movieticket) {
		this.movieticket = movieticket;
	}
	public List<TypeItem> getOther() {
		return other;
	}
	public void setOther(List<TypeItem> other) {
		this.other = other;
	}
	public List<TypeItem> getSeckilling() {
		return seckilling;
	}
	public void setSeckilling(List<TypeItem> seckilling) {
		this.seckilling = seckilling;
	}
	public List<TypeItem> getSnack() {
		return snack;
	}
	public void setSnack(List<TypeItem> snack) {
		this.snack = snack;
	}
	public List<TypeItem> getTravelticket() {
		return travelticket;
	}
	public void setTravelticket(List<TypeItem> travelticket) {
		this.travelticket = travelticket;
	}
	public String getGameurl() {
		return gameurl;
	}
	public void setGameurl(String gameurl) {
		this.gameurl = gameurl;
	}

	/**
	 * This inner class is not static, so every TypeItem instance is bound to an enclosing
	 * IntegralMallHomeBean and cannot be created with a plain new TypeItem() outside one.
	 */
	public class TypeItem{
		
		/**
		 * All item values, counts and prices included, are kept as strings, so the caller must
		 * parse them for any numeric use.
		 */
		private String pgoods_id;
		private String pgoods_ifpay;
		private String pgoods_image;
		private String pgoods_name;
		private String pgoods_paynum;
		private String pgoods_points;
		private String pgoods_pointnum;
		private String pgoods_price;
		private String pgoods_virtual;
		private String pgoods_endtime;
		private String pgoods_starttime;
		private String num;
		private String pgoods_virtual_long;//商品虚拟销量
		public String getPgoods_id() {
			return pgoods_id;
		}
		public void setPgoods_id(String pgoods_id) {
			this.pgoods_id = pgoods_id;
		}
		public String getPgoods_ifpay() {
			return pgoods_ifpay;
		}
		public void setPgoods_ifpay(String pgoods_ifpay) {
			this.pgoods_ifpay = pgoods_ifpay;
		}
		public String getPgoods_image() {
			return pgoods_image;
		}
		public void setPgoods_image(String pgoods_image) {
			this.pgoods_image = pgoods_image;
		}
		public String getPgoods_name() {
			// Null becomes the empty string; any other value, blank included, passes through.
			return pgoods_name == null? "" : pgoods_name;
		}
		public void setPgoods_name(String pgoods_name) {
			this.pgoods_name = pgoods_name;
		}
		public String getPgoods_paynum() {
			// Only null is replaced by "0". An empty string or other text reaches the caller
			// unchanged, so Integer.parseInt on the result can still fail for "".
			return pgoods_paynum == null? "0" : pgoods_paynum;
		}
		public void setPgoods_paynum(String pgoods_paynum) {
			this.pgoods_paynum = pgoods_paynum;
		}
		public String getPgoods_pointnum() {
			return pgoods_pointnum == null? "0" : pgoods_pointnum;
		}
		public void setPgoods_pointnum(String pgoods_pointnum) {
			this.pgoods_pointnum = pgoods_pointnum;
		}
		public String getPgoods_points() {
			return pgoods_points == null? "0" : pgoods_points;
		}
		public void setPgoods_points(String pgoods_points) {
			this.pgoods_points = pgoods_points;
		}
		public String getPgoods_price() {
			return pgoods_price == null? "0" : pgoods_price;
		}
		public void setPgoods_price(String pgoods_price) {
			this.pgoods_price = pgoods_price;
		}
		public String getPgoods_virtual() {
			return pgoods_virtual == null? "0" : pgoods_virtual;
		}
		public void setPgoods_virtual(String pgoods_virtual) {
			this.pgoods_virtual = pgoods_virtual;
		}
		/**
		 * The start and end times have no default and may be null.
		 */
		public String getPgoods_endtime() {
			return pgoods_endtime;
		}
		public void setPgoods_endtime(String pgoods_endtime) {
			this.pgoods_endtime = pgoods_endtime;
		}
		public String getPgoods_starttime() {
			return pgoods_starttime;
		}
		public void setPgoods_starttime(String pgoods_starttime) {
			this.pgoods_starttime = pgoods_starttime;
		}
		/**
		 * num and pgoods_virtual_long are returned raw, so null passes through, unlike
		 * pgoods_virtual, which falls back to "0".
		 */
		public String getNum() {
			return num;
		}
		public void setNum(String num) {
			this.num = num;
		}
		public String getPgoods_virtual_long() {
			return pgoods_virtual_long;
		}
		public void setPgoods_virtual_long(String pgoods_virtual_long) {
			this.pgoods_virtual_long = pgoods_virtual_long;
		}
		
		
	}
}
