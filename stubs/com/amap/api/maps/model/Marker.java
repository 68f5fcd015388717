// Stand-in for AMap's Marker: a point kept by the map, with its icons, texts and tag.
package com.amap.api.maps.model;

import java.util.ArrayList;

public final class Marker {
    private final Host host;
    private final MarkerOptions options;
    private Object object;
    private boolean infoWindowShown;

    /** The map that holds and draws the marker. */
    public interface Host {
        void changed(Marker marker);

        void removed(Marker marker);
    }

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
        host.changed(this);
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public float getAnchorU() {
        return options.anchorU;
    }

    public float getAnchorV() {
        return options.anchorV;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
        host.changed(this);
    }

    public void setIcons(ArrayList<BitmapDescriptor> icons) {
        options.icons(icons);
        host.changed(this);
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return new ArrayList<>(options.icons);
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        host.changed(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        host.changed(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        host.removed(this);
    }
}
