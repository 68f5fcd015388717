/*
 * AMap MapView subclass with no behaviour of its own; like any MapView, its host must forward
 * lifecycle calls such as onCreate, onResume, onPause and onDestroy.
 */
package com.car.cjj.android.component.view;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps.MapView;

/**
 * 车联网页面使用的地图控件
 */
public class My2dMapView extends MapView {

    public My2dMapView(Context context) {
        super(context);
    }

    public My2dMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public My2dMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
