/*
 * Plain data holder for one FuDai list entry: an id plus the list image value, both kept as
 * Strings, null until set, and returned exactly as stored.
 */
package com.car.cjj.android.refactor.wallet.entity;

/***
 * 福袋列表实体
 */
public class FuDai {

    private String id;
    /**
     * 福袋列表图片
     */
    private String lb_list_img;

    public FuDai() {
    }

    public FuDai(String id, String lb_list_img) {
        this.id = id;
        this.lb_list_img = lb_list_img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLb_list_img() {
        return lb_list_img;
    }

    public void setLb_list_img(String lb_list_img) {
        this.lb_list_img = lb_list_img;
    }
}
