/*
 * Shows nearby gas stations and parking lots as two web pages in non-swipeable tabs. Each page URL
 * is the fixed host plus a path, with the session's client id, token, version and current position
 * (converted from GCJ-02 to BD-09) as query parameters. Back goes first to the current tab's
 * fragment and reaches the superclass only if the fragment does not handle it, while the right
 * title button closes the screen directly.
 */
package com.car.cjj.android.ui.carlife;

import android.os.Bundle;
import android.view.View;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.gps.LatLng;
import com.car.cjj.android.component.util.gps.WorldToMars;
import com.car.cjj.android.component.view.indicator.TabFragmentActivity;
import com.car.cjj.android.component.view.indicator.TabWebViewFragment;

public class CarLifeAroundActivity extends TabFragmentActivity {

    private String mHost = "http://www.host.example/";
    private TabWebViewFragment mTab1;
    private TabWebViewFragment mTab2;
    private TabWebViewFragment mTab3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("周边");
        mTopTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarLifeAroundActivity.this.onBackPressed();
            }
        });
        mTopTitle.setRightText("关闭");
        mTopTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarLifeAroundActivity.this.finish();
            }
        });
        // The URLs are built once, from the position at creation time.
        mTab1 = new TabWebViewFragment(fullUrl("openapi/carlife/nearbygas"));
        mTab2 = new TabWebViewFragment(fullUrl("openapi/carlife/nearbypark"));

        addFragment("加油站", mTab1);
        addFragment("停车场", mTab2);

        this.bind();
        // Tabs change only through the tab bar, not by swiping the pager.
        this.setPagerCanScroll(false);
    }

    /**
     * Builds the full URL, for example host +
     * "openapi/carlife/nearbygas?client_id=…&token=…&ver=…&lat=…&lng=…", with the coordinates
     * given in BD-09.
     */
    private String  fullUrl(String sub){
        LatLng gcj02 = new LatLng(Session.getCurrentLat(),Session.getCurrentLng());
        LatLng bd09 = WorldToMars.transcodesFromGcj02toBD09(gcj02);
        String oriUrl = mHost + sub;
        return new StringBuilder(oriUrl)
                .append("?client_id=").append(Session.getClientId())
                .append("&token=").append(Session.getToken())
                .append("&ver=").append(Session.getVer())
                .append("&lat=").append(bd09.getLatitude())
                .append("&lng=").append(bd09.getLongitude()).toString();
    }

    @Override
    public void onBackPressed() {

        // Maps the pager position to its tab; any other position ignores the back press.
        switch (getCurrentPosition()){
            case 0:
                backPressed(mTab1);
                break;
            case 1:
                backPressed(mTab2);
                break;
            case 2:
                backPressed(mTab3);
                break;
        }
    }

    private void backPressed(TabWebViewFragment fragment){
        // A true result means the fragment consumed the press; otherwise the superclass back
        // handling runs.
        if( fragment.hanldeBackPressed()){

        }else{
            super.onBackPressed();
        }
    }
}
