package com.renvenix.golo.inspection;

public final class R {
    public static final class color {
        public static final int top_bg=0x7f0d00f4;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f09003d;
        public static final int activity_title_head=0x7f09007f;
        public static final int activity_vertical_margin=0x7f090080;
    }
    public static final class drawable {
        public static final int bluetooth_list_item_text_selector=0x7f0200c3;
        public static final int btn_bg_normal=0x7f0200d1;
        public static final int btn_cancel_selector=0x7f0200d2;
        public static final int btn_ok_selector=0x7f0200e2;
        public static final int btn_short_normal=0x7f0200ed;
        public static final int btn_short_pressed=0x7f0200ee;
        public static final int btn_short_selector=0x7f0200ef;
        public static final int diagnose_btn_close=0x7f020159;
        public static final int diagnose_btn_close_1=0x7f02015a;
        public static final int diagnose_btn_close_2=0x7f02015b;
        public static final int dialog_btn_cancel_normal=0x7f02015c;
        public static final int dialog_btn_cancel_pressed=0x7f02015d;
        public static final int dialog_btn_ok_normal=0x7f02015e;
        public static final int dialog_btn_ok_pressed=0x7f02015f;
        public static final int ic_launcher=0x7f020212;
        public static final int list_view_bg=0x7f0202c6;
        public static final int list_view_bottom=0x7f0202c7;
        public static final int list_view_bottom_pressed=0x7f0202c8;
        public static final int list_view_bottom_selector=0x7f0202c9;
        public static final int list_view_center=0x7f0202ca;
        public static final int list_view_center_pressed=0x7f0202cb;
        public static final int list_view_center_selector=0x7f0202cc;
        public static final int list_view_full=0x7f0202cd;
        public static final int list_view_full_pressed=0x7f0202ce;
        public static final int list_view_full_selector=0x7f0202cf;
        public static final int list_view_top=0x7f0202d0;
        public static final int list_view_top_pressed=0x7f0202d1;
        public static final int list_view_top_selector=0x7f0202d2;
    }
    public static final class id {
        public static final int action_settings=0x7f0f0b03;
        public static final int btn_start=0x7f0f028e;
        public static final int textView1=0x7f0f028d;
        public static final int bluetooth_device_list=0x7f0f04d4;
        public static final int bluetooth_connect_listitem_connectstatus=0x7f0f04d6;
        public static final int bluetooth_connect_listitem_name=0x7f0f04d5;
        public static final int bluetooth_connect_listitem_macaddr=0x7f0f04d7;
        public static final int bluetooth_connect_listitem_pair=0x7f0f04d8;
        public static final int bluetooth_title_reset=0x7f0f095a;
        public static final int bluetooth_title_name=0x7f0f095b;
        public static final int bluetooth_title_search=0x7f0f095c;
    }
    public static final class layout {
        public static final int activity_main=0x7f030053;
        public static final int bluetooth_device_list=0x7f030098;
        public static final int bluetooth_device_list_item=0x7f030099;
        public static final int dialog_layout=0x7f0300eb;
        public static final int main_head=0x7f0301b1;
    }
    public static final class menu {
        public static final int main=0x7f100000;
    }
    public static final class raw {
        public static final int eobd2_cn=0x7f070004;
        public static final int obd2_en=0x7f070005;
    }
    public static final class string {
        public static final int action_settings=0x7f080037;
        public static final int app_name=0x7f080039;
        public static final int bluetooth_callback_connect_failed=0x7f080042;
        public static final int bluetooth_callback_connect_success=0x7f080043;
        public static final int bluetooth_callback_connecting=0x7f080044;
        public static final int bluetooth_reset=0x7f080045;
        public static final int bluetooth_start_search=0x7f080046;
        public static final int bluetooth_title_name=0x7f080047;
        public static final int bluetoothconnect_blue_connected=0x7f080048;
        public static final int bluetoothconnect_blue_connectfail=0x7f080049;
        public static final int bluetoothconnect_blue_connecting=0x7f08004a;
        public static final int bluetoothconnect_blue_connectnone=0x7f08004b;
        public static final int bluetoothconnect_button_search=0x7f08004c;
        public static final int bluetoothconnect_button_searching=0x7f08004d;
        public static final int bluetoothconnect_nopair=0x7f08004e;
        public static final int bluetoothconnect_pair=0x7f08004f;
        public static final int cancel=0x7f080052;
        public static final int datastream_parser_value_brake=0x7f0800c9;
        public static final int datastream_parser_value_buckle=0x7f0800ca;
        public static final int datastream_parser_value_center=0x7f0800cb;
        public static final int datastream_parser_value_close=0x7f0800cc;
        public static final int datastream_parser_value_close_lock=0x7f0800cd;
        public static final int datastream_parser_value_depress=0x7f0800ce;
        public static final int datastream_parser_value_detonate=0x7f0800cf;
        public static final int datastream_parser_value_fault=0x7f0800d0;
        public static final int datastream_parser_value_gears_d=0x7f0800d1;
        public static final int datastream_parser_value_gears_n=0x7f0800d2;
        public static final int datastream_parser_value_gears_p=0x7f0800d3;
        public static final int datastream_parser_value_gears_r=0x7f0800d4;
        public static final int datastream_parser_value_insertion=0x7f0800d5;
        public static final int datastream_parser_value_left=0x7f0800d6;
        public static final int datastream_parser_value_lock=0x7f0800d7;
        public static final int datastream_parser_value_long_click_close_lock=0x7f0800d8;
        public static final int datastream_parser_value_long_click_open_lock=0x7f0800d9;
        public static final int datastream_parser_value_normal=0x7f0800da;
        public static final int datastream_parser_value_not_brake=0x7f0800db;
        public static final int datastream_parser_value_not_buckle=0x7f0800dc;
        public static final int datastream_parser_value_not_click=0x7f0800dd;
        public static final int datastream_parser_value_not_depress=0x7f0800de;
        public static final int datastream_parser_value_not_insert=0x7f0800df;
        public static final int datastream_parser_value_open=0x7f0800e0;
        public static final int datastream_parser_value_open_lock=0x7f0800e1;
        public static final int datastream_parser_value_rigth=0x7f0800e2;
        public static final int datastream_parser_value_the_trunk_lock=0x7f0800e3;
        public static final int datastream_parser_value_unlock=0x7f0800e4;
        public static final int diag_alert_title_info=0x7f0800eb;
        public static final int diag_analysis_error=0x7f0800ec;
        public static final int diag_datastream_error=0x7f0800ed;
        public static final int diag_fault_error=0x7f0800ee;
        public static final int diag_interrupt_error=0x7f0800ef;
        public static final int diag_no_config_msg=0x7f0800f0;
        public static final int diag_null_parameters=0x7f0800f1;
        public static final int diag_serialno_error=0x7f0800f2;
        public static final int diag_user_cancel=0x7f0800f3;
        public static final int fault_car_bodysys_child_0=0x7f08010c;
        public static final int fault_car_bodysys_child_1=0x7f08010d;
        public static final int fault_car_bodysys_child_2=0x7f08010e;
        public static final int fault_car_bodysys_child_3=0x7f08010f;
        public static final int fault_car_bodysys_child_4=0x7f080110;
        public static final int fault_car_bodysys_child_5=0x7f080111;
        public static final int fault_car_bodysys_child_6=0x7f080112;
        public static final int fault_car_enginesys_child_0=0x7f080113;
        public static final int fault_car_enginesys_child_1=0x7f080114;
        public static final int fault_car_enginesys_child_2=0x7f080115;
        public static final int fault_car_enginesys_child_3=0x7f080116;
        public static final int fault_car_enginesys_child_4=0x7f080117;
        public static final int fault_car_enginesys_child_5=0x7f080118;
        public static final int fault_car_enginesys_child_6=0x7f080119;
        public static final int fault_car_enginesys_child_7=0x7f08011a;
        public static final int fault_car_obdysys_child_0=0x7f08011b;
        public static final int fault_car_safesys_child_0=0x7f08011c;
        public static final int fault_car_safesys_child_1=0x7f08011d;
        public static final int fault_car_safesys_child_2=0x7f08011e;
        public static final int fault_car_safesys_child_3=0x7f08011f;
        public static final int fault_car_safesys_child_4=0x7f080120;
        public static final int fault_car_safesys_child_5=0x7f080121;
        public static final int fault_car_safesys_child_6=0x7f080122;
        public static final int fault_car_sys_child_1=0x7f080123;
        public static final int fault_car_sys_child_2=0x7f080124;
        public static final int fault_car_sys_child_3=0x7f080125;
        public static final int fault_car_sys_child_4=0x7f080126;
        public static final int fault_obd_sys_child_1=0x7f080127;
        public static final int fault_obd_sys_child_2=0x7f080128;
        public static final int fault_obd_sys_child_3=0x7f080129;
        public static final int fault_obd_sys_child_4=0x7f08012a;
        public static final int fault_obd_sys_child_5=0x7f08012b;
        public static final int fault_obd_sys_child_6=0x7f08012c;
        public static final int fault_obd_sys_child_7=0x7f08012d;
        public static final int fault_state_3=0x7f08012e;
        public static final int fault_state_7=0x7f08012f;
        public static final int fault_state_a=0x7f080130;
        public static final int hello_world=0x7f080145;
        public static final int ok=0x7f08017e;
        public static final int reset_bluetooth_connect=0x7f0801b1;
        public static final int wifi_callback_connect_failed=0x7f080261;
        public static final int wifi_callback_connect_success=0x7f080262;
        public static final int wifi_callback_connecting=0x7f080263;
        public static final int DownloadUpgradeFinish=0x7f080026;
        public static final int DownloadUpgradeInit=0x7f080027;
        public static final int DownloadUpgradeNow=0x7f080028;
        public static final int DownloadUpgradeFail=0x7f080025;
        public static final int DownloadUpgradeSuccess=0x7f080029;
        public static final int DownloadFileMissing=0x7f080024;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a000c;
        public static final int AppTheme=0x7f0a002a;
        public static final int match_parent=0x7f0a01d9;
    }
}
