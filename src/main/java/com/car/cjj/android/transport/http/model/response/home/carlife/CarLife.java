/*
 * Holds two separate lists of Ads, slides and banners, through plain getters and setters; nothing
 * is copied or defaulted.
 */
package com.car.cjj.android.transport.http.model.response.home.carlife;

import com.car.cjj.android.transport.http.model.response.home.home.Ads;

import java.util.ArrayList;

public class CarLife {

    /**
     * Stays null until setSlides is called, so callers must check before iterating.
     */
    private ArrayList<Ads> slides;
    private ArrayList<Ads> banners;

    public ArrayList<Ads> getSlides() {
        return slides;
    }

    public void setSlides(ArrayList<Ads> slides) {
        this.slides = slides;
    }

    public ArrayList<Ads> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<Ads> banners) {
        this.banners = banners;
    }
}
