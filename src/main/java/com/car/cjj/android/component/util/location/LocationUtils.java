/*
 * Wraps AMap location services. convert moves a GPS point into AMap coordinates, getAddress runs
 * an asynchronous reverse geocode and reports through IAddressResult, and getDistance adds up the
 * straight segments of an AMap LatLng path into a kilometre string.
 */
package com.car.cjj.android.component.util.location;

import android.content.Context;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;
import java.util.Locale;

/**
 * 坐标转换、逆地理编码和轨迹里程
 */
public class LocationUtils {

    public interface IAddressResult {
        void successRst(String result);

        void failure();
    }

    /**
     * GPS坐标转为高德坐标；转换失败时返回原坐标
     */
    public static LatLonPoint convert(double latitude, double longitude, Context context) {
        try {
            DPoint p = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                    .coord(new DPoint(latitude, longitude)).convert();
            return new LatLonPoint(p.getLatitude(), p.getLongitude());
        } catch (Exception e) {
            // Any failure falls back to the unconverted point, so the caller cannot tell whether
            // conversion happened.
            return new LatLonPoint(latitude, longitude);
        }
    }

    /**
     * 逆地理编码：由经纬度查地址
     */
    public static void getAddress(Context context, String longitude, String latitude, final IAddressResult result) {
        // A parse or setup error reaches the catch and calls failure at once on the calling
        // thread; otherwise the listener reports later.
        try {
            GeocodeSearch search = new GeocodeSearch(context);
            search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult rst, int code) {
                    // Success needs the success code and a non-null address; any other outcome,
                    // including a null result, goes to failure.
                    if (code == AMapException.CODE_AMAP_SUCCESS && rst != null && rst.getRegeocodeAddress() != null) {
                        result.successRst(rst.getRegeocodeAddress().getFormatAddress());
                    } else {
                        result.failure();
                    }
                }

                // Only reverse queries are issued, so this forward-geocode callback does nothing.
                @Override
                public void onGeocodeSearched(GeocodeResult rst, int code) {
                }
            });
            // The method takes longitude first, but LatLonPoint gets latitude first. 200 is the
            // query radius, and GeocodeSearch.AMAP marks the input as AMap coordinates.
            search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(Double.parseDouble(latitude),
                    Double.parseDouble(longitude)), 200, GeocodeSearch.AMAP));
        } catch (Exception e) {
            result.failure();
        }
    }

    /**
     * 轨迹总里程，单位公里
     */
    public static String getDistance(List<LatLng> points) {
        // With fewer than two points the loop never runs and the result is "0.00km".
        float meters = 0;
        for (int i = 1; i < points.size(); i++) {
            // Each consecutive pair adds one segment, e.g. 800 m plus 700 m gives 1500 m, shown as
            // "1.50km".
            meters += CoordinateConverter.calculateLineDistance(
                    new DPoint(points.get(i - 1).latitude, points.get(i - 1).longitude),
                    new DPoint(points.get(i).latitude, points.get(i).longitude));
        }
        return String.format(Locale.CHINA, "%.2fkm", meters / 1000);
    }
}
