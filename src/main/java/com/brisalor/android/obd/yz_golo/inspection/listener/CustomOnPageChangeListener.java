/*
 * Declares page-change callbacks for scroll progress, the selected page and scroll state changes.
 */
package com.brisalor.android.obd.yz_golo.inspection.listener;

public interface CustomOnPageChangeListener {
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels);

	public void onPageSelected(int position);

	public void onPageScrollStateChanged(int state);
}
