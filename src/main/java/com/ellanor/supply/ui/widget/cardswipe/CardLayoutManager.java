/*
 * Positions the cards of a swipeable stack and passes touches on the top card to an
 * ItemTouchHelper. Each layout pass scraps every view, then re-adds the cards from the bottom of
 * the stack to the top. Every card is centred, then shrunk and moved down according to its depth.
 * Only the top card gets a touch listener, and that listener calls startSwipe when a finger goes
 * down.
 */
package com.ellanor.supply.ui.widget.cardswipe;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out as a stack of cards: item 0 on top, up to DEFAULT_SHOW_ITEM cards visible,
 * each lower card smaller by DEFAULT_SCALE and lower by a fourteenth of its height. With more
 * items, one more card lies hidden under the last visible one, ready to move up during a swipe
 * (see CardItemTouchHelperCallback.onChildDraw). A finger on the top card starts a swipe through
 * the ItemTouchHelper, since the callback does not start swipes itself.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {

    private final RecyclerView mRecyclerView;
    private final ItemTouchHelper mItemTouchHelper;

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
        this.mRecyclerView = recyclerView;
        this.mItemTouchHelper = itemTouchHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping every view first makes each pass rebuild the stack from scratch, so after the
        // top item is removed the next item becomes position 0 and takes the top card's place and
        // listener.
        detachAndScrapAttachedViews(recycler);
        // With no items, lastPosition is -1 and the loop adds nothing.
        int itemCount = getItemCount();
        // The card under the last visible one is laid out too, hidden behind it.
        int lastPosition = Math.min(itemCount - 1, CardConfig.DEFAULT_SHOW_ITEM);
        // Added bottom card first, so the top card (position 0) is the last child.
        for (int position = lastPosition; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);

            // The hidden extra card shares the level of the last visible card, so it sits exactly
            // behind it; if DEFAULT_SHOW_ITEM is 3 and there are 10 items, positions 3, 2, 1 and 0
            // get levels 2, 2, 1 and 0.
            int level = Math.min(position, CardConfig.DEFAULT_SHOW_ITEM - 1);
            float scale = 1 - level * CardConfig.DEFAULT_SCALE;
            view.setScaleX(scale);
            view.setScaleY(scale);
            // The offset uses the measured height without decorations; a 700 px card at level 2
            // with DEFAULT_TRANSLATE_Y of 14 moves down 100 px.
            view.setTranslationY(level * view.getMeasuredHeight() / (float) CardConfig.DEFAULT_TRANSLATE_Y);
            // Rotation is reset to 0 so that no earlier tilt carries over into the stack.
            view.setRotation(0);

            // Views are reused, so every card other than the top one drops any listener it got
            // while it was on top.
            if (position == 0) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            mItemTouchHelper.startSwipe(mRecyclerView.getChildViewHolder(v));
                        }
                        // Returning false leaves the event unconsumed, so normal touch handling
                        // still receives it.
                        return false;
                    }
                });
            } else {
                view.setOnTouchListener(null);
            }
        }
    }
}
