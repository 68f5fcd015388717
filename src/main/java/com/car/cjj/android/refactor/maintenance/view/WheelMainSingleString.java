/*
 * Wraps a WheelView found inside a supplied view so a caller can show a list of CityItem entries
 * as a non-cyclic picker and read back the chosen index. initStringPicker must run before
 * getResult, because the wheel field stays null until it is looked up there. initStringPicker also
 * converts its 18 dip text size with mContext, which only the two-argument constructor sets.
 */
package com.car.cjj.android.refactor.maintenance.view;

import android.content.Context;
import android.view.View;

import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.maintenance.entity.CityItem;
import com.brisalor.android.R;

import java.util.List;

public class WheelMainSingleString {
	private List<CityItem> list;

	private WheelView stringWheelView;
	public int screenheight;
	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	private View view;
	public WheelMainSingleString(View view) {
		super();
		this.view = view;
		setView(view);
	}

	private Context  mContext;
	public WheelMainSingleString(View view, Context mContext) {
		super();
		this.view = view;
		setView(view);
		this.mContext = mContext;
	}


	public void initStringPicker(List<CityItem> list, int position){
		this.list = list;
		stringWheelView = (WheelView) view.findViewById(R.id.ldp_city);
		ListWheelForStringAdapter adapter = new ListWheelForStringAdapter(list, stringWheelView);
		stringWheelView.setAdapter(adapter);
		stringWheelView.setCyclic(false);
		stringWheelView.setCurrentItem(position);
		stringWheelView.TEXT_SIZE = HelperFromZhl.dip2px(mContext, 18.0F);
	}

	public int getResult(){
		return stringWheelView.getCurrentItem();
	}

}
