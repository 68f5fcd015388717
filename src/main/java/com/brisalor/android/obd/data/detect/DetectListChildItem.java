/*
 * Holds the values of one child row: a title, an image resource id, a result text and a color id.
 * Each constructor sets a subset and leaves the rest at null or 0, and setters can change any
 * field later.
 */
package com.brisalor.android.obd.data.detect;

public class DetectListChildItem {

    private String title;
    private int imgId;
    private String result;
    private int colorId;// light, heavy

    public DetectListChildItem(String title) {
        this.title = title;
    }

    public DetectListChildItem(String title, int imgId) {
        this.title = title;
        this.imgId = imgId;
    }

    public DetectListChildItem(String title, String result) {
        this.title = title;
        this.result = result;
    }
    
    /**
     * The parameter order is result, colorId, imgId. Both ints are plain int, so a call that swaps
     * colorId and imgId still compiles and stores the wrong ids.
     */
    public DetectListChildItem(String title,String result,int colorId,int imgId) {
    	this.title = title;
    	this.imgId = imgId;
    	this.colorId = colorId;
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
    
    public int getColorId() {
		return colorId;
	}
    
    public void setColorId(int colorId) {
		this.colorId = colorId;
	}
}
