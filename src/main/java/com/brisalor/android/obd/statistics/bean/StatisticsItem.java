/*
 * Immutable entry for a sectioned statistics list, tagged by type as ITEM or SECTION, carrying a
 * date, mileage and a header or content model; only the two position fields can change after
 * construction.
 */
package com.brisalor.android.obd.statistics.bean;

import com.brisalor.android.obd.data.analysis.AnalysisContentItem;
import com.brisalor.android.obd.data.analysis.AnalysisSubHeaderItem;

public class StatisticsItem {
    public final int type;
    public final String date;
    public final String mileage;
    public final AnalysisSubHeaderItem headerItem;
    public final AnalysisContentItem contentItem;

    /**
     * Not set by the constructor, so both start at 0.
     */
    public int sectionPosition;
    public int listPosition;

    public StatisticsItem(int type,String date,String mileage,AnalysisSubHeaderItem headerItem,AnalysisContentItem contentItem){
        this.type = type;
        this.date = date;
        this.mileage = mileage;
        this.headerItem = headerItem;
        this.contentItem = contentItem;
    }

    /**
     * Values for type.
     */
    public static final int ITEM = 0;
    public static final int SECTION = 1;
}
