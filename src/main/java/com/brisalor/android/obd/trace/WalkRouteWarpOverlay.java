/*
 * Customizes a walking-route map overlay. The walk line takes its color from a public field set
 * through setView. The start marker shows a location icon, and the end marker shows a car icon.
 * Per-step walk markers use a transparent drawable, so only the line shows.
 */
package com.brisalor.android.obd.trace;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.car.cjj.android.component.overlay.WalkRouteOverlay;
import com.brisalor.android.R;

public class WalkRouteWarpOverlay extends WalkRouteOverlay {

    public int color;
    public float lineWidth;

    /**
     * Returns the field as it stands, so until setView runs the line color is 0, a fully
     * transparent ARGB value.
     */
    @Override
    protected int getWalkColor() {
        return color;
    }

    @Override
    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.mycar_location_me);
    }

    @Override
    protected BitmapDescriptor getWalkBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.transparent);
    }

    @Override
    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.mycar_location_icon_car);
    }

    public WalkRouteWarpOverlay(Context context, AMap amap, WalkPath walkPath,
                                  LatLonPoint startPoint, LatLonPoint endPoint) {
        super(context, amap, walkPath, startPoint, endPoint);
    }

    public void setView(int color, float lineWidth) {
        this.color = color;
        this.lineWidth = lineWidth;
    }
}
