// Stand-in for AMap 2D's CameraUpdate: a change of centre and/or zoom, applied by the map.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final float zoomBy;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, float zoomBy, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition from, int width, int height) {
        if (bounds != null) {
            LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            double dx = Math.abs(Projection.x(bounds.northeast.longitude, 0) - Projection.x(bounds.southwest.longitude, 0));
            double dy = Math.abs(Projection.y(bounds.northeast.latitude, 0) - Projection.y(bounds.southwest.latitude, 0));
            double w = Math.max(1, width - 2 * padding), h = Math.max(1, height - 2 * padding);
            double z = Math.min(Math.log(w / Math.max(dx, 1e-9)), Math.log(h / Math.max(dy, 1e-9))) / Math.log(2);
            return new CameraPosition(center, Projection.clampZoom((float) z));
        }
        float z = Float.isNaN(zoom) ? from.zoom + zoomBy : zoom;
        return new CameraPosition(target != null ? target : from.target, Projection.clampZoom(z));
    }
}
