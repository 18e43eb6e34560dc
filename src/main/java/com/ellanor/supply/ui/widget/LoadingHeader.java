/*
 * Pull-to-refresh header for PtrFrameLayout that shows a loading icon. The icon appears once the
 * pull passes the refresh offset, animates from the start of refreshing, and is hidden again when
 * refreshing completes.
 */
package com.ellanor.supply.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ellanor.supply.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * desc: 下拉刷新header <br/>
 */
public class LoadingHeader extends FrameLayout implements PtrUIHandler {

    private View view;
    private ImageView ivLoading;
    private Context context;

    public LoadingHeader(Context context) {
        this(context, null);
    }

    public LoadingHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        init();
    }

    private void init() {
        // Inflated against this view for its layout params but not attached, then added once by
        // hand.
        view = LayoutInflater.from(getContext()).inflate(R.layout.include_loading2, this, false);
        addView(view);
        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // 松开时、刷新中的动画
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading);
        // The linear interpolator replaces whatever the animation resource sets, so the animation
        // runs at an even pace.
        animation.setInterpolator(new LinearInterpolator());
        ivLoading.startAnimation(animation);
        ivLoading.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // 停止动画
        ivLoading.clearAnimation();
        // Stays GONE after completion until onUIPositionChange or the next refresh shows it again.
        ivLoading.setVisibility(View.GONE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    /**
     * 当前位置的回调
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        int mOffsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        int lastPos = ptrIndicator.getLastPosY();
        // 当前的位置（偏移）大于刷新的位置
        if (currentPos >= mOffsetToRefresh) {
            // 当前的位置大于 偏移的位置
            if (currentPos > mOffsetToRefresh) {
                // Shown only when strictly past the offset: with offset 120, a position of 120
                // leaves it alone and 121 shows it; this callback never hides it.
                ivLoading.setVisibility(VISIBLE);
            }
        }
    }
}
