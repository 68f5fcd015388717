package com.car.cjj.android.transport.http.model.response.home.ads;

/**
 * 分类广告（汽车生活的分类行）
 */
public class AdCreativeModelType {
    private String category_id;
    private String category_name;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
