/*
 * Holds the six home grid entries as parallel static arrays: row i of gridDatas gives a title and
 * an empty second string, and gridImages[i] gives its icon, so both must keep the same order and
 * length.
 */
package com.car.cjj.android.ui.home.plus.data;

import com.brisalor.android.R;

public class AddGridDatas {

    public static String[][] gridDatas = {
            {"发现你的爱车", ""},
            {"分时租赁", ""},
            {"车辆诊断", ""},
            {"驾驶统计", ""},
            {"停车场", ""},
            {"加油站", ""}
    };

    public static int[] gridImages = new int[]{
            R.drawable.icon_findurcar_new,
            R.drawable.icon_rent_new,
            R.drawable.icon_detection_new,
            R.drawable.icon_statistics_new,
            R.drawable.icon_park_new,
            R.drawable.icon_gasstation_new
    };

}
