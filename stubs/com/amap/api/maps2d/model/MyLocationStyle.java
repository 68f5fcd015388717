// Stand-in for AMap 2D's MyLocationStyle: how the own-location dot is drawn.
package com.amap.api.maps2d.model;

public final class MyLocationStyle {
    public BitmapDescriptor icon;
    public int strokeColor = 0xff3a8cff;
    public int radiusFillColor = 0x283a8cff;
    public float strokeWidth = 1;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}
