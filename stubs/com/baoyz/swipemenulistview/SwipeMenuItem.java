// Stand-in for SwipeMenuListView's SwipeMenuItem: one button of a row's menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private final Context context;
    int width;
    String title;
    int titleSize = 15;
    int titleColor = 0xffffffff;
    Drawable background;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Id 0 gives an empty title in this stub; the library passes every id to Context.getString,
     * which throws for 0.
     */
    public void setTitle(int resId) {
        title = resId == 0 ? "" : context.getString(resId);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitleSize(int size) {
        titleSize = size;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public void setBackground(int resId) {
        background = context.getResources().getDrawable(resId);
    }

    public void setBackground(Drawable drawable) {
        background = drawable;
    }
}
