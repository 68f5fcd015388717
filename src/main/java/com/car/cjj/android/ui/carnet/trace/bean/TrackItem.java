/*
 * Holds one row of a sectioned track list: type tells a date header (SECTION) from a track entry
 * (ITEM), while date and bean are fixed at construction.
 */
package com.car.cjj.android.ui.carnet.trace.bean;

import com.car.cjj.android.transport.http.model.response.carnet.track.SegmentTrackBean;

public class TrackItem {

    public static final int SECTION = 1;
    public static final int ITEM = 0;

    public final int type;
    public final String date;
    public final SegmentTrackBean bean;

    /**
     * The two position fields are the only mutable state; they start at 0 until assigned.
     */
    public int sectionPosition;
    public int listPosition;

    public TrackItem(final int viewType, final String date, final SegmentTrackBean bean) {

        this.type = viewType;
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
