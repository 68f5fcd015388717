/*
 * Base for map route overlays: subclasses supply the ordered route points, and this class draws
 * them as one polyline framed by start and end markers. addToMap builds the line from the start,
 * the route points and the end, then adds the markers, recording every map object it creates.
 * removeFromMap removes and forgets all recorded objects, so calling addToMap twice without
 * removing leaves two copies on the map. zoomToSpan fits the camera to the start, the end and
 * every route point, and needs both ends. Colour, width and marker icons come from overridable
 * methods.
 */
package com.car.cjj.android.component.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层：起点、终点标记和路线折线
 */
public abstract class RouteOverlay {
    protected final Context mContext;
    protected final AMap mAMap;
    /**
     * Converted once from the service point type; null when no start was given, which drops both
     * the start marker and the leading line point.
     */
    protected final LatLng startPoint;
    protected final LatLng endPoint;
    /**
     * Everything added to the map is tracked here so that removeFromMap can undo it.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> lines = new ArrayList<>();

    protected RouteOverlay(Context context, AMap amap, LatLonPoint start, LatLonPoint end) {
        mContext = context;
        mAMap = amap;
        startPoint = toLatLng(start);
        endPoint = toLatLng(end);
    }

    /** 路线上的点，按顺序 */
    protected abstract List<LatLng> getRoutePoints();

    protected int getRouteColor() {
        return Color.parseColor("#537edc");
    }

    protected float getRouteWidth() {
        return 18f;
    }

    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.mycar_location_me);
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.mycar_location_icon_car);
    }

    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        if (startPoint != null) points.add(startPoint);
        // The route points are copied between the optional ends, so the subclass's list itself is
        // left untouched.
        points.addAll(getRoutePoints());
        if (endPoint != null) points.add(endPoint);
        lines.add(mAMap.addPolyline(new PolylineOptions().addAll(points).color(getRouteColor()).width(getRouteWidth())));
        if (startPoint != null) markers.add(mAMap.addMarker(new MarkerOptions().position(startPoint).title("起点").icon(getStartBitmapDescriptor())));
        if (endPoint != null) markers.add(mAMap.addMarker(new MarkerOptions().position(endPoint).title("终点").icon(getEndBitmapDescriptor())));
    }

    public void removeFromMap() {
        for (Marker m : markers) m.remove();
        for (Polyline l : lines) l.remove();
        markers.clear();
        lines.clear();
    }

    public void zoomToSpan() {
        // Without both ends, no bounds are built and the camera stays where it is.
        if (startPoint == null || endPoint == null) return;
        LatLngBounds.Builder b = new LatLngBounds.Builder().include(startPoint).include(endPoint);
        for (LatLng p : getRoutePoints()) b.include(p);
        // The 50 is the padding, in pixels, kept between the bounds and the edge of the map.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 50));
    }

    protected static LatLng toLatLng(LatLonPoint p) {
        // Null passes through as null, which lets the optional endpoints stay absent.
        return p == null ? null : new LatLng(p.getLatitude(), p.getLongitude());
    }

    protected static void addAll(List<LatLng> to, List<LatLonPoint> from) {
        // A null source list adds nothing; null entries inside it become null points.
        if (from != null) for (LatLonPoint p : from) to.add(toLatLng(p));
    }
}
