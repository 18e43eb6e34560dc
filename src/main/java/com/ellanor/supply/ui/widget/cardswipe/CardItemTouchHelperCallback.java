/*
 * Drives card swiping for a RecyclerView through ItemTouchHelper. onChildDraw tilts the dragged
 * card and scales and lifts the cards beneath it in step with the drag distance. onSwiped removes
 * the swiped item from the list given at construction, refreshes the adapter and reports to the
 * listener. View holder positions index that list directly, so it must be the list the adapter
 * shows.
 */
package com.ellanor.supply.ui.widget.cardswipe;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    private OnSwipeListener<T> mListener;

    private List<T> dataList;

    private final RecyclerView.Adapter adapter;


    public CardItemTouchHelperCallback(RecyclerView.Adapter adapter, List<T> dataList) {
        this.adapter = checkIsNull(adapter);
        this.dataList = checkIsNull(dataList);
    }

    public CardItemTouchHelperCallback(RecyclerView.Adapter adapter, List<T> dataList, OnSwipeListener<T> listener) {
        this.adapter = checkIsNull(adapter);
        this.dataList = checkIsNull(dataList);
        this.mListener = listener;
    }

    /**
     * Its T is separate from the class's T; a null argument throws NullPointerException, so both
     * constructors reject a missing adapter or list.
     */
    private <T> T checkIsNull(T t) {
        if (t == null) {
            throw new NullPointerException();
        }
        return t;
    }

    public void setOnSwipedListener(OnSwipeListener<T> l) {
        this.mListener = l;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // With this false, ItemTouchHelper does not start swipes from its own touch detection, so
        // a swipe must be begun by a call to startSwipe elsewhere.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int swipeFlags;
        // Only horizontal swipe directions and no drag directions are offered, and only under a
        // CardLayoutManager; any other layout manager gets zero flags, so nothing swipes.
        if (recyclerView.getLayoutManager() instanceof CardLayoutManager) {
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            swipeFlags = 0;
        }

        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        viewHolder.itemView.setOnTouchListener(null);
        // 获得被滑掉的View的索引值
        int layoutPosition = viewHolder.getLayoutPosition();

        // 从这条数据集合里移除被滑掉View对应的数据
        T t = dataList.remove(layoutPosition);

        // 通知RecyclerView数据变化
        adapter.notifyDataSetChanged();

        // 回调用户注册的滑动事件
        if (mListener != null) {
            // Only LEFT maps to SWIPED_LEFT (value 1); every other direction, RIGHT included, is
            // reported as SWIPED_RIGHT (value 4).
            mListener.onSwiped(viewHolder, t, direction == ItemTouchHelper.LEFT
                    ? CardConfig.SWIPED_LEFT
                    : CardConfig.SWIPED_RIGHT);
        }

        // 移除完之后数据集合如果为空了，说明已经滑完了 这时调用onSwipeClear()方法
        if (adapter.getItemCount() == 0 && null != mListener) {
            // Checked after the removal and notify, so the callback fires once the last card is
            // gone and the adapter reports zero items.
            mListener.onSwipedClear();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // 当前拖动的距离与滑动阈值的比
            float ratio = dX / getThreshold(recyclerView, viewHolder);
            // The ratio is drag distance over the pixel threshold, clamped to -1..1; e.g. width
            // 1000 with the default swipe threshold 0.5 gives 500, so dX -250 yields -0.5 and a
            // rotation of -7.5 degrees.
            if (ratio > 1) {
                ratio = 1;
            } else if (ratio < -1) {
                ratio = -1;
            }
            // 根据比例算得当前View的旋转角度 最大15度
            itemView.setRotation(CardConfig.DEFAULT_ROTATE_DEGREE * ratio);

            int childCount = recyclerView.getChildCount();

            // With more than DEFAULT_SHOW_ITEM children the loop starts at 1, leaving the bottom
            // child untouched; in both branches the loop stops before the last child, which is
            // never adjusted here.
            if (childCount > CardConfig.DEFAULT_SHOW_ITEM) {
                // 最底层（即data中的第一项）不用管它
                for (int i = 1; i < childCount - 1; i++) {
                    View view = recyclerView.getChildAt(i);

                    float level = childCount - i - 1;
                    float targetScale = 1.0f + (-level * CardConfig.DEFAULT_SCALE);
                    float scale = targetScale + Math.abs(ratio) * CardConfig.DEFAULT_SCALE;
                    // 缩放动画
                    view.setScaleX(scale);
                    view.setScaleY(scale);

                    // 与旋转比例成反比
                    float targetTranslateY = (level - Math.abs(ratio)) * itemView.getMeasuredHeight() / CardConfig.DEFAULT_TRANSLATE_Y;
                    // 上移动画
                    view.setTranslationY(targetTranslateY);
                }
            } else {
                for (int i = 0; i < childCount - 1; i++) {
                    View view = recyclerView.getChildAt(i);
                    // 算得位置的层级
                    float level = childCount - i - 1;

                    // 缩放比例 范围 0- 1.0
                    float targetScale = 1.0f + (-level * CardConfig.DEFAULT_SCALE);

                    // With 3 children, child 0 has level 2, so its rest scale 0.8 grows to 0.85 at
                    // ratio 0.5, and its offset shrinks from 2 to 1.5 times the dragged card's
                    // measured height over 14.
                    float scale = targetScale + Math.abs(ratio) * CardConfig.DEFAULT_SCALE;

                    // 缩放动画
                    view.setScaleX(scale);
                    view.setScaleY(scale);

                    // 上移动画
                    // 与旋转比例成反比
                    float targetTranslateY = (level - Math.abs(ratio)) * itemView.getMeasuredHeight() / CardConfig.DEFAULT_TRANSLATE_Y;

                    view.setTranslationY(targetTranslateY);

                }
            }
            //回调此接口
            if (null != mListener) {
                // Direction follows the sign of the clamped ratio: negative gives SWIPING_LEFT,
                // positive SWIPING_RIGHT, and exactly zero SWIPING_NONE.
                if (ratio != 0) {
                    mListener.onSwiping(viewHolder, ratio, ratio < 0 ? CardConfig.SWIPING_LEFT : CardConfig.SWIPING_RIGHT);
                } else {
                    mListener.onSwiping(viewHolder, ratio, CardConfig.SWIPING_NONE);
                }
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only rotation is reset here; scale and translation of the cards below stay as
        // onChildDraw last set them.
        super.clearView(recyclerView, viewHolder);
        // Recovery
        viewHolder.itemView.setRotation(0f);
    }

    // 滑动的阈值：RecyclerView宽度乘以滑动阈值比例
    private float getThreshold(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return recyclerView.getWidth() * getSwipeThreshold(viewHolder);
    }
}
