/*
 * Route overlay for a walking path whose points are the polylines of every walk step, in order.
 * Without steps the route is empty, and only the start-to-end segment is drawn. getRouteColor
 * delegates to getWalkColor, so a subclass can recolour walk routes by overriding that single
 * hook.
 */
package com.car.cjj.android.component.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线图层；子类可换颜色和图标
 */
public class WalkRouteOverlay extends RouteOverlay {
    private final WalkPath walkPath;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, amap, start, end);
        walkPath = path;
    }

    protected int getWalkColor() {
        // Calls the base colour directly; going through this class's getRouteColor would loop back
        // here without end.
        return super.getRouteColor();
    }

    protected BitmapDescriptor getWalkBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.transparent);
    }

    @Override
    protected int getRouteColor() {
        return getWalkColor();
    }

    @Override
    protected List<LatLng> getRoutePoints() {
        List<LatLng> points = new ArrayList<>();
        if (walkPath != null && walkPath.getSteps() != null) {
            for (WalkStep step : walkPath.getSteps()) addAll(points, step.getPolyline());
        }
        return points;
    }
}
