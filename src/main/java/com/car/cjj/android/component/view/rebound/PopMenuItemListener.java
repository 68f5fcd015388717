package com.car.cjj.android.component.view.rebound;

/**
 * popmenu item 클릭 리스너
 */

public interface PopMenuItemListener {
    /**
     * Receives the menu that was clicked and the position of the clicked item.
     */
    void onItemClick(PopMenu source, int position);
}
