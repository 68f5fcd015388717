/*
 * Binds string data to a Spinner using the app's item and drop-down layouts, and restores an
 * earlier selection. The array overload also installs a listener that colours the selected view's
 * text, then delegates to the list overload.
 */
package com.car.cjj.android.component.util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.brisalor.android.R;

import java.util.Arrays;
import java.util.List;

/**
 * 
 * 生成spinner数据源
 */
public class SpinnerUtils {
	public static ArrayAdapter<String> setSpinner(Context mContext,
			Spinner spinner, List<String> list) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item, list);
		adapter.setDropDownViewResource(R.layout.spinner_bg);
		spinner.setAdapter(adapter);
		return adapter;
	}

	public static ArrayAdapter<String> setSpinner(Context mContext,
			Spinner spinner, String[] stringArray) {
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The view can be null, for example when nothing is laid out yet, hence the check.
				// 0xff000000 is opaque black.
				TextView tv = (TextView) view;
				if (tv != null)
					tv.setTextColor(0xff000000);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Arrays.asList gives a fixed-size view of the array, so adding to or removing from this
		// adapter would throw UnsupportedOperationException.
		return setSpinner(mContext, spinner, Arrays.asList(stringArray));
	}

	/**
	 * 设置原数据
	 */
	public static String setOldData(Spinner spinner, String oldData,
			String[] allArrays) {
		// Examples with ["A","B","Other"]: null or "" selects index 0 and returns oldData
		// unchanged. "B" selects 1 and returns "". "X" is not found, so index -1 selects the last
		// entry, 2, and "X" is returned so the caller keeps the unmatched text.
		int oldIndex = 0;
		if (oldData != null && !"".equals(oldData)) {
			List<String> alllist = Arrays.asList(allArrays);
			oldIndex = alllist.indexOf(oldData);
		}
		if (oldIndex == -1) {
			spinner.setSelection(allArrays.length - 1);
		} else {
			spinner.setSelection(oldIndex);
			oldData = "";
		}
		return oldData;
	}
}
