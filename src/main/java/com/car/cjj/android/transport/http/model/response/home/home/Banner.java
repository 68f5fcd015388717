/*
 * Groups banner entries into three independent lists of BannerItem values, each pairing an image
 * string with a link_web string; the class only stores and returns what it is given.
 */
package com.car.cjj.android.transport.http.model.response.home.home;

import java.util.ArrayList;

public class Banner {
    
    /**
     * All three lists start as null, and the getters return the stored list itself, so changes
     * made through a returned list show up here.
     */
    private ArrayList<BannerItem> cfw;
    private ArrayList<BannerItem> cmm;
    private ArrayList<BannerItem> csh;

    public ArrayList<BannerItem> getCmm() {
        return cmm;
    }

    public void setCmm(ArrayList<BannerItem> cmm) {
        this.cmm = cmm;
    }

    public ArrayList<BannerItem> getCsh() {
        return csh;
    }

    public void setCsh(ArrayList<BannerItem> csh) {
        this.csh = csh;
    }

    public ArrayList<BannerItem> getCfw() {
        return cfw;
    }

    public void setCfw(ArrayList<BannerItem> cfw) {
        this.cfw = cfw;
    }

    public static class BannerItem {
        private String image;
        private String link_web;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink_web() {
            return link_web;
        }

        public void setLink_web(String link_web) {
            this.link_web = link_web;
        }
    }
}
