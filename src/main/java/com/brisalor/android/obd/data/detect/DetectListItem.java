/*
 * Holds one row's title, image resource id and result text. Unlike DetectListChildItem it has no
 * color id. Fields not given to a constructor stay null or 0.
 */
package com.brisalor.android.obd.data.detect;

public class DetectListItem {
	private String title;
	private int imgId;
	private String result;
	
	public DetectListItem(String title) {
		this.title = title;
	}
	public DetectListItem(String title,int imgId) {
		this.title = title;
		this.imgId = imgId;
	}
	
	public DetectListItem(String title,String result) {
		this.title = title;
		this.result = result;
	}
	/**
	 * Arguments come in the order title, result, imgId. The shorter constructors leave imgId at 0,
	 * so getImgId returns 0 after DetectListItem(title).
	 */
	public DetectListItem(String title,String result,int imgId) {
		this.title = title;
		this.imgId = imgId;
		this.result = result;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getImgId() {
		return imgId;
	}
	public void setImgId(int imgId) {
		this.imgId = imgId;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
}
