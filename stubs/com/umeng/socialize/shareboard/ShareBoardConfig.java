// Stand-in for Umeng share's ShareBoardConfig.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_CIRCULAR = 1;
    public int position;
    public int shape;
    public boolean cancelVisible;
    public boolean indicatorVisible = true;

    public void setShareboardPostion(int position) {
        this.position = position;
    }

    public void setMenuItemBackgroundShape(int shape) {
        this.shape = shape;
    }

    public void setCancelButtonVisibility(boolean visible) {
        cancelVisible = visible;
    }

    public void setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
    }
}
