/*
 * Holds one flash-sale entry as plain text: id, time id, goods id and name, two price strings, a
 * sort value, is_show, two image values, pgoods_storage and pgoods_pointnum. Every field is a
 * String that is set through the all-fields constructor or the setters and read back unchanged by
 * the getters; nothing is parsed, validated or derived. Compared with FlashSaleRight, it adds
 * pgoods_storage, which is also its only extra constructor parameter.
 */
package com.car.cjj.android.transport.http.model.response.carlife;

import com.car.cjj.android.transport.http.model.response.base.BaseBean;

/**
 * limit Left
 * 
 */

public class FlashSaleLeft extends BaseBean {

	/**
	 * Each field stays null until a constructor argument or setter assigns it; no default text is
	 * filled in.
	 */
	private String id;
	private String flashsale_timeid;
	private String flashsale_goodsid;
	private String flashsale_goodsname;
	/**
	 * flashsale_price and flashsale_goodsprice are separate strings; the class never compares them
	 * or checks that either is numeric.
	 */
	private String flashsale_price;
	private String flashsale_goodsprice;
	private String flashsale_goodssort;
	/**
	 * is_show is a String, not a boolean, so whatever text is set comes back verbatim.
	 */
	private String is_show;
	private String pgoods_image;
	private String pgoods_storage;
	private String image;
	private String pgoods_pointnum;

	public String getPgoods_storage() {
		return pgoods_storage;
	}

	public void setPgoods_storage(String pgoods_storage) {
		this.pgoods_storage = pgoods_storage;
	}

	/**
	 * Leaves every field null, so each getter returns null until its setter runs.
	 */
	public FlashSaleLeft() {
	}

	/**
	 * Assigns the twelve String arguments to the same-named fields. Because every parameter has
	 * the same type, swapped arguments still compile, so callers must keep this exact sequence.
	 * Null arguments are stored as null.
	 */
	public FlashSaleLeft(String id, String flashsale_timeid,
			String flashsale_goodsid, String flashsale_goodsname,
			String flashsale_price, String flashsale_goodsprice,
			String flashsale_goodssort, String is_show, String pgoods_image,
			String pgoods_storage, String image, String pgoods_pointnum) {
		super();
		this.id = id;
		this.flashsale_timeid = flashsale_timeid;
		this.flashsale_goodsid = flashsale_goodsid;
		this.flashsale_goodsname = flashsale_goodsname;
		this.flashsale_price = flashsale_price;
		this.flashsale_goodsprice = flashsale_goodsprice;
		this.flashsale_goodssort = flashsale_goodssort;
		this.is_show = is_show;
		this.pgoods_image = pgoods_image;
		this.pgoods_storage = pgoods_storage;
		this.image = image;
		this.pgoods_pointnum = pgoods_pointnum;
	}

	public String getPgoods_pointnum() {
		return pgoods_pointnum;
	}

	public void setPgoods_pointnum(String pgoods_pointnum) {
		this.pgoods_pointnum = pgoods_pointnum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFlashsale_timeid() {
		return flashsale_timeid;
	}

	public void setFlashsale_timeid(String flashsale_timeid) {
		this.flashsale_timeid = flashsale_timeid;
	}

	public String getFlashsale_goodsid() {
		return flashsale_goodsid;
	}

	public void setFlashsale_goodsid(String flashsale_goodsid) {
		this.flashsale_goodsid = flashsale_goodsid;
	}

	public String getFlashsale_goodsname() {
		return flashsale_goodsname;
	}

	public void setFlashsale_goodsname(String flashsale_goodsname) {
		this.flashsale_goodsname = flashsale_goodsname;
	}

	public String getFlashsale_price() {
		return flashsale_price;
	}

	public void setFlashsale_price(String flashsale_price) {
		this.flashsale_price = flashsale_price;
	}

	public String getFlashsale_goodsprice() {
		return flashsale_goodsprice;
	}

	public void setFlashsale_goodsprice(String flashsale_goodsprice) {
		this.flashsale_goodsprice = flashsale_goodsprice;
	}

	public String getFlashsale_goodssort() {
		return flashsale_goodssort;
	}

	public void setFlashsale_goodssort(String flashsale_goodssort) {
		this.flashsale_goodssort = flashsale_goodssort;
	}

	public String getIs_show() {
		return is_show;
	}

	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}

	public String getPgoods_image() {
		return pgoods_image;
	}

	public void setPgoods_image(String pgoods_image) {
		this.pgoods_image = pgoods_image;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
