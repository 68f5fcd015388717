/*
 * Shared colour, corner and weight defaults for the loader placeholder drawing in this package;
 * every value is a fixed constant set once when the class loads.
 */
package com.car.cjj.android.component.view.loaderview;

import android.graphics.Color;

/*Visual Constants*/
class LoaderConstant
{
    /**
     * Color.rgb packs an opaque ARGB int, so each of these greys has alpha 255.
     */
    public static final int COLOR_DEFAULT_GREY = Color.rgb(215, 215, 215);
    public static final int COLOR_DARKER_GREY = Color.rgb(180, 180, 180);
    public static final int COLOR_DEFAULT_GRADIENT = Color.rgb(245, 245, 245);
    public static final int CORNER_DEFAULT = 0;
    public static final boolean USE_GRADIENT_DEFAULT = false;
    public static final float MAX_WEIGHT = 1.0f;
    public static final float MIN_WEIGHT = 0.0f;
}
