package com.ellanor.supply.ui.widget.cardswipe;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 回调给页面
 */
public interface OnSwipeListener<T> {
    /**
     * 保存当前正在划的卡片信息
     * viewHolder，ratio(滑动比例),direction(正在滑动的方向)
     *
     * @param viewHolder
     * @param ratio
     * @param direction
     */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    /**
     * 当卡片划完后的方法回调
     *
     * @param viewHolder
     * @param t
     * @param direction
     */
    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int direction);

    /**
     * Called after onSwiped once the adapter's item count reaches 0.
     */
    void onSwipedClear();
}
