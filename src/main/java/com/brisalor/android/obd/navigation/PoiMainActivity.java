package com.brisalor.android.obd.navigation;

/**
 * 导航首页：关键字搜索目的地（带入的vin、equip_type用于下发）
 */
public class PoiMainActivity extends PoiSearchTravel {
}
