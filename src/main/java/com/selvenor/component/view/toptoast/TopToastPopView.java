/*
 * Shows a short message as a toast pinned across the top of the screen. The private constructor
 * builds a padded TextView with white text on the colour of the given Style and wraps it in a
 * short-duration Toast. `makeText` creates the instance and `show` displays it.
 */
package com.selvenor.component.view.toptoast;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Description: 顶部气泡，按样式着色的提示
 */
public class TopToastPopView {

    public static class Style {
        public final int background;

        public Style(int background) {
            this.background = background;
        }
    }

    /**
     * Colours are ARGB ints; the 0xE0 alpha byte (224 of 255) leaves the background slightly
     * translucent.
     */
    public static final Style STYLE_ALERT = new Style(0xE0D32F2F);
    public static final Style STYLE_INFO = new Style(0xE0388E3C);

    private Toast mToast;

    private TopToastPopView(Activity activity, String message, Style style) {
        TextView text = new TextView(activity);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding(32, 24, 32, 24);
        // A null style falls back to STYLE_ALERT, so callers may pass null.
        text.setBackgroundColor((style == null ? STYLE_ALERT : style).background);
        mToast = new Toast(activity);
        mToast.setView(text);
        mToast.setDuration(Toast.LENGTH_SHORT);
        // FILL_HORIZONTAL stretches the toast to the full width, and the zero offsets keep it
        // flush with the top edge.
        mToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
    }

    public static TopToastPopView makeText(Activity activity, String message, Style style) {
        return new TopToastPopView(activity, message, style);
    }

    public void show() {
        mToast.show();
    }
}
