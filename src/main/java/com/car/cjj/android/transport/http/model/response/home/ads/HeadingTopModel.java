/*
 * Carries one heading entry as text fields for identity, display and four link targets, web and
 * app, each in a link_ and an H5_ form. Only getters exist, so the class offers no way to change a
 * value once it is set.
 */
package com.car.cjj.android.transport.http.model.response.home.ads;

public class HeadingTopModel {
    private String id;
    private String tag;
    private String name;
    private String title;
    private String image;
    private String link_web;
    private String link_app;
    private String H5_web;
    private String H5_app;

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink_web() {
        return link_web;
    }

    public String getLink_app() {
        return link_app;
    }

    public String getH5_web() {
        return H5_web;
    }

    public String getH5_app() {
        return H5_app;
    }
}
