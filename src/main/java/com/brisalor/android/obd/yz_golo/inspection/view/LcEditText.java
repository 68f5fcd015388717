/*
 * EditText that, when LcResources has loaded an external resource set, looks up its XML hint again
 * by name in that set. Only the constructors that receive an AttributeSet do this; the
 * single-argument constructor keeps the normal hint.
 */
package com.brisalor.android.obd.yz_golo.inspection.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 兼容样式性的EditText
 *
 */
public class LcEditText extends EditText {

    public LcEditText(Context context) {
        super(context);
    }

    public LcEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultHint(context, attrs);
    }

    public LcEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDefaultHint(context, attrs);
    }

    private void setDefaultHint(Context context, AttributeSet attrs) {
        // Nothing changes unless external resources are loaded and the layout supplied a hint.
        // Each "hint" attribute is resolved through LcResources.getResourceText, and a failed
        // lookup keeps the original hint.
        if (LcResources.rs != null && getHint() != null) {

            for (int index = 0; index < attrs.getAttributeCount(); index++) {
                if (attrs.getAttributeName(index).equals("hint")) {
                    try {
                        setHint(LcResources.getResourceText(context, attrs, index));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
