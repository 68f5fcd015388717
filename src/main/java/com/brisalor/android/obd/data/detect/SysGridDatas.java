/*
 * Static tables for the detection screen's six system cells. gridDatas pairs each system's label
 * with a flag string, and the two image arrays give each system's unchecked and checked icon. The
 * three arrays are parallel, so index i in each refers to the same system.
 */
package com.brisalor.android.obd.data.detect;

import com.brisalor.android.R;

/**
 * 描述：检测界面各系统的数据
 */

public class SysGridDatas {

    /**
     * Public, static and mutable: a change to an entry here is seen by every later reader in the
     * process, and adding or reordering a row needs the same change in both image arrays.
     */
    public static String[][] gridDatas = {
            {"燃油和空气侦查系统", "false"},
            {"点火系统", "false"},
            {"废气控制系统", "false"},
            {"车速怠速控制系统", "false"},
            {"电脑控制系统", "false"},
            {"网络连接系统", "false"}
    };

    //检测界面Grid控件中各系统未选中时的图片
    public static int[] gridUnCheckImages = {
            R.drawable.detection_icon_fuel_g,
            R.drawable.detection_icon_ignition_g,
            R.drawable.detection_icon_exhaust_g,
            R.drawable.detection_icon_speed_g,
            R.drawable.detection_icon_computer_g,
            R.drawable.detection_icon_network_g};


    //检测界面Grid控件中各系统选中时的图片
    public static int[] gridImages = {
            R.drawable.detection_icon_fuel_finish,
            R.drawable.detection_icon_ignition_finish,
            R.drawable.detection_icon_exhaust_finish,
            R.drawable.detection_icon_speed_finish,
            R.drawable.detection_icon_computer_finish,
            R.drawable.detection_icon_network_finish};
}
