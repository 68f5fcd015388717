/*
 * Static lookup tables of group titles, a pair of color resources and two rows of drawable
 * resources, all resolved through the generated R class.
 */
package com.brisalor.android.obd.data.detect;

import com.brisalor.android.R;

public class DetectListDatas {
	public static String[][] listDatas = {
		{"故障码（--）"},
		{"此次检查建议"},
		{"检测数据（--）"}
	};
	
	/**
	 * Its single row has two entries: index 0 is the lighter color and index 1 the heavy one.
	 */
	public static int[][] listSubResultsColor = {
		{R.color.inspect_condition_lighter_color,R.color.inspect_condition_heavy_color}
	};
	
	/**
	 * Row 0 holds six icons and row 1 holds two, so the valid column range differs by row: 0 to 5,
	 * then 0 to 1.
	 */
	public static int[][] listImages = {
		{R.drawable.detection_icons_fuel,R.drawable.detection_icons_ignition,R.drawable.detection_icons_exhaust,
		R.drawable.detection_icons_speed,R.drawable.detection_icons_computer,R.drawable.detection_icons_network},
		{R.drawable.detection_icons_tip_o,R.drawable.detection_icons_tip_r}
	};
}
