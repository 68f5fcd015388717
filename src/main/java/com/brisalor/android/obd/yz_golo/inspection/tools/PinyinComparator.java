/*
 * Orders car brand beans alphabetically by their pinyin string, ignoring letter case.
 */
package com.brisalor.android.obd.yz_golo.inspection.tools;

import com.car.cjj.android.transport.http.model.response.carnet.bind.CarBrandBean;

import java.util.Comparator;

/**
 * 根据拼音来排列数据
 */
public class PinyinComparator implements Comparator<CarBrandBean> {

	@Override
	public int compare(CarBrandBean o1, CarBrandBean o2) {
		String str1 = o1.getPinying();
		String str2 = o2.getPinying();
		// A null pinyin on either bean throws NullPointerException; equal strings differing only
		// in case compare as zero.
		return str1.compareToIgnoreCase(str2);

	}

}
