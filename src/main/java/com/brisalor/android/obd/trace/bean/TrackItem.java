/*
 * One row of a sectioned track list: type is ITEM or SECTION, while date and the segment bean are
 * fixed at construction. sectionPosition and listPosition are plain mutable ints that stay 0 until
 * assigned.
 */
package com.brisalor.android.obd.trace.bean;

import com.car.cjj.android.transport.http.model.response.carnet.track.SegmentTrackBean;

public class TrackItem {

    public static final int ITEM = 0;
    public static final int SECTION = 1;

    /**
     * Meant to be compared against ITEM and SECTION, but the constructor accepts any int without
     * checking it.
     */
    public final int type;
    public final String date;
    public final SegmentTrackBean bean;

    public int sectionPosition;
    public int listPosition;

    public TrackItem(int type, String date, SegmentTrackBean bean) {
        this.type = type;
        this.date = date;
        this.bean = bean;
    }

    @Override
    public String toString() {
        return "TrackItem{" +
                "type=" + type +
                ", date='" + date + '\'' +
                ", bean=" + bean +
                ", sectionPosition=" + sectionPosition +
                ", listPosition=" + listPosition +
                '}';
    }
}
