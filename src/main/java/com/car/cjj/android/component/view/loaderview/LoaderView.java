package com.car.cjj.android.component.view.loaderview;

import android.graphics.Paint;

/**
 * Package-private interface for views that draw loader placeholders.
 */
interface LoaderView
{
    /**
     * Tells the View to redraw itself
     */
    void invalidate();
    /**
     * Check if the color have been set
     *
     * @return boolean True if the color has been set
     */
    boolean valueSet();
    /**
     * Set the Paint value to view
     *
     * @param paint new Paint values
     */
    void setRectColor(Paint paint);
}
