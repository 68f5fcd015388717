/*
 * Holds one date string and its list of SegmentTrackBean entries; the segmented-tracks accessors
 * read and write the field spelled segementedTracks, and the getter returns the stored list
 * itself.
 */
package com.car.cjj.android.transport.http.model.response.carnet.track;

import java.io.Serializable;
import java.util.List;

public class DailyTrackBean implements Serializable {
	
	private String date;
	private List<SegmentTrackBean> segementedTracks;
	
	
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public List<SegmentTrackBean> getSegmentedTracks() {
		return segementedTracks;
	}
	public void setSegmentedTracks(List<SegmentTrackBean> segmentedTracks) {
		this.segementedTracks = segmentedTracks;
	}
	
	

}
