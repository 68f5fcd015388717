/*
 * Pairs one trip's sub-header with its metric row so both travel as a single list entry; the
 * constructor takes the header first, and setters can replace either half.
 */
package com.brisalor.android.obd.data.analysis;

public class AnalysisListItem {

	private AnalysisContentItem contentItem;
	private AnalysisSubHeaderItem headerItem;
	
	public AnalysisListItem(AnalysisSubHeaderItem headerItem, AnalysisContentItem contentItem) {
		this.headerItem = headerItem;
		this.contentItem = contentItem;
	}
	
	public AnalysisSubHeaderItem getHeaderItem() {
		return headerItem;
	}

	public void setHeaderItem(AnalysisSubHeaderItem headerItem) {
		this.headerItem = headerItem;
	}

	public AnalysisContentItem getContentItem() {
		return contentItem;
	}
	public void setContentItem(AnalysisContentItem contentItem) {
		this.contentItem = contentItem;
	}
	
	
}
