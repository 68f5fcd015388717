/*
 * Wraps a single list of CarTrackBean entries; the getter hands back the stored list object, so
 * changes made to it show in this bean.
 */
package com.car.cjj.android.transport.http.model.response.carnet.track;

import java.io.Serializable;
import java.util.List;

public class MyDrivingTracksBean implements Serializable {
	
	private List<CarTrackBean> carTrackList;

	public List<CarTrackBean> getCarTrackList() {
		return carTrackList;
	}

	public void setCarTrackList(List<CarTrackBean> carTrackList) {
		this.carTrackList = carTrackList;
	}

}
