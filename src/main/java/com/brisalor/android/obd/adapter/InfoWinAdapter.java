/*
 * Supplies the AMap info window for a marker as a plain white TextView built from the marker's
 * title and snippet; getInfoContents returns null because getInfoWindow supplies the whole window.
 */
package com.brisalor.android.obd.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.car.cjj.android.component.util.ContextHolder;

/**
 * 车友位置的信息窗口：标题和车牌
 */
public class InfoWinAdapter implements AMap.InfoWindowAdapter {

    @Override
    public View getInfoWindow(Marker marker) {
        TextView tv = new TextView(ContextHolder.getContext());
        tv.setBackgroundColor(Color.WHITE);
        tv.setTextColor(Color.BLACK);
        tv.setPadding(20, 10, 20, 10);
        String title = marker.getTitle();
        String snippet = marker.getSnippet();
        // Joins only the non-empty parts: title "A" with snippet "B" gives "A\nB", an empty title
        // gives just the snippet, and an empty snippet gives just the title.
        tv.setText(TextUtils.isEmpty(title) ? snippet : TextUtils.isEmpty(snippet) ? title : title + "\n" + snippet);
        return tv;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
