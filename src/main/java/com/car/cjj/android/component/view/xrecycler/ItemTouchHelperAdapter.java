package com.car.cjj.android.component.view.xrecycler;

/**
 * Both callbacks take item positions, and onItemMove gets the source first, then the target.
 */
public interface ItemTouchHelperAdapter {

    /**
     * 移动位置
     * @param fromPosition  原有位置
     * @param toPosition 预移动到 位置
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     *  删除
     * @param position
     */
    void onItemDismiss(int position);

}
