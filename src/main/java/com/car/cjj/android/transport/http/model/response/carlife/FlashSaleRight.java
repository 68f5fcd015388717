/*
 * Holds one flash-sale entry as eleven String fields: the same field set as FlashSaleLeft, minus
 * pgoods_storage. Values come in through the all-fields constructor or the setters and go out
 * unchanged through the getters; nothing is parsed, validated or derived.
 */
package com.car.cjj.android.transport.http.model.response.carlife;

import com.car.cjj.android.transport.http.model.response.base.BaseBean;

/**
 * limit Right
 * 
 */
public class FlashSaleRight extends BaseBean {

	/**
	 * Each field is null until a constructor argument or setter assigns it.
	 */
	private String id;
	private String flashsale_timeid;
	private String flashsale_goodsid;
	private String flashsale_goodsname;
	/**
	 * Both price fields are text; no comparison or numeric check between them happens here.
	 */
	private String flashsale_price;
	private String flashsale_goodsprice;
	private String flashsale_goodssort;
	/**
	 * is_show is kept as a String, so any value set is returned as is.
	 */
	private String is_show;
	private String pgoods_image;
	private String image;
	private String pgoods_pointnum;

	/**
	 * Leaves all eleven fields null, so every getter returns null until the matching setter is
	 * called.
	 */
	public FlashSaleRight() {

	}

	/**
	 * Assigns the eleven String arguments to the same-named fields. Since all of them share one
	 * type, a misordered call still compiles, so the parameter order here must be followed
	 * exactly. It differs from FlashSaleLeft's constructor by having no pgoods_storage argument
	 * between pgoods_image and image.
	 */
	public FlashSaleRight(String id, String flashsale_timeid,
			String flashsale_goodsid, String flashsale_goodsname,
			String flashsale_price, String flashsale_goodsprice,
			String flashsale_goodssort, String is_show, String pgoods_image,
			String image, String pgoods_pointnum) {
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
