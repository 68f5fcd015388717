/*
 * Route overlay for a driving path that supplies the ordered points between start and end for the
 * base class to draw. When the path has steps, every step's polyline is flattened in step order;
 * otherwise the given through points form the route.
 */
package com.car.cjj.android.component.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层
 */
public class DrivingRouteOverlay extends RouteOverlay {
    /**
     * May be null, in which case only the through points are drawn between start and end.
     */
    private final DrivePath drivePath;
    private final List<LatLonPoint> throughPoints;

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        super(context, amap, start, end);
        drivePath = path;
        throughPoints = throughPointList;
    }

    @Override
    protected List<LatLng> getRoutePoints() {
        List<LatLng> points = new ArrayList<>();
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) addAll(points, step.getPolyline());
        } else {
            // A null through-point list leaves the route empty, so the base class draws only the
            // start-to-end segment.
            addAll(points, throughPoints);
        }
        return points;
    }
}
