// Stand-in for handmark PullToRefresh's
// com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView (served by no
// registry as a compile jar): PullToRefreshBase around a RecyclerView, pulling along the axis of its
// layout manager.
package com.handmark.pulltorefresh.library.extras.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context);
    }

    @Override
    protected boolean isHorizontal() {
        RecyclerView.LayoutManager lm = getRefreshableView().getLayoutManager();
        return lm != null && lm.canScrollHorizontally();
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isHorizontal() ? !getRefreshableView().canScrollHorizontally(-1)
                : !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isHorizontal() ? !getRefreshableView().canScrollHorizontally(1)
                : !getRefreshableView().canScrollVertically(1);
    }
}
