/*
 * Entry for one grid cell, holding a title, a value and an image resource id set once in the
 * constructor. Only the title and the image id have getters.
 */
package com.car.cjj.android.ui.home.plus.data;

/**
 * 中间“+”面板里的一格：标题、附加值、图标
 */
public class AddGridItem {
    private String title;
    private String value;
    private int imgId;

    public AddGridItem(String title, String value, int imgId) {
        this.title = title;
        this.value = value;
        this.imgId = imgId;
    }

    public String getTitle() {
        return title;
    }

    public int getImgId() {
        return imgId;
    }
}
