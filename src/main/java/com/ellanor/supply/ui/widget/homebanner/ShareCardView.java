/*
 * Runs an advertising carousel. setCardData copies the subjects, attaches or refreshes the
 * CardAdapter, rebuilds one dot per page and restarts the timer. The timer is a main-thread
 * Handler: when a MSG_NEXT message arrives it advances one page and posts the next message, so
 * only one is pending at a time. A touch stops the timer on down and restarts it on up or cancel,
 * and attaching or detaching the view starts or stops it too. Page events update the dots and are
 * forwarded to the optional BannerScrollStateI. Taps on a page go out through OnItemClickL with
 * its Subject.
 */
package com.ellanor.supply.ui.widget.homebanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Subject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部的广告卡片轮播，每 3 秒自动翻到下一张，最后一张之后回到第一张
 */
public class ShareCardView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private static final int MSG_NEXT = 1;
    private static final long PERIOD = 3000;

    public ViewPager mViewPager;
    private LinearLayout mDotGroup;
    private CardAdapter mAdapter;
    private final List<Subject> dataList = new ArrayList<>();
    private final List<ImageView> mPoints = new ArrayList<>();
    private OnItemClickL mOnItemClickL;
    private BannerScrollStateI mBannerScrollStateI;
    private Handler mHandler;
    /**
     * Where the current gesture went down, used to compare horizontal and vertical travel on each
     * move.
     */
    private int downX, downY;

    public ShareCardView(Context context) {
        this(context, null);
    }

    public ShareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_share_cardview, this, false);
        addView(inflate);
        mViewPager = (ViewPager) inflate.findViewById(R.id.share_card_viewpager);
        mDotGroup = (LinearLayout) inflate.findViewById(R.id.share_card_dots);
        mViewPager.addOnPageChangeListener(this);
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The size check ends the loop for zero or one page and keeps the modulo below
                // from dividing by zero.
                if (msg.what == MSG_NEXT && dataList.size() > 1) {
                    // With four ads and the pager on the last page, (3 + 1) % 4 = 0 wraps back to
                    // the first.
                    mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % dataList.size());
                    sendEmptyMessageDelayed(MSG_NEXT, PERIOD);
                }
            }
        };
    }

    /**
     * 设置轮播数据，从第一张开始显示
     */
    public void setCardData(ShareCardItem item) {
        dataList.clear();
        // Copies the subjects, so later changes to the item's list do not reach the pager until
        // setCardData runs again.
        dataList.addAll(item.getDataList());
        if (mAdapter == null) {
            mAdapter = new CardAdapter();
            mViewPager.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Dots are rebuilt before the selection, since selectDot only colours the dots that
        // already exist.
        setDots();
        mViewPager.setCurrentItem(0);
        // The dot is set directly as well, since onPageSelected is not called when the pager is
        // already on page 0.
        selectDot(0);
        startTimer();
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        mOnItemClickL = onItemClickL;
    }

    public void setBannerScrollStateI(BannerScrollStateI bannerScrollStateI) {
        mBannerScrollStateI = bannerScrollStateI;
    }

    private void startTimer() {
        // Clearing first means repeated starts from setCardData, attach and touch-up never leave
        // two message chains running.
        stopTimer();
        if (dataList.size() > 1) {
            mHandler.sendEmptyMessageDelayed(MSG_NEXT, PERIOD);
        }
    }

    private void stopTimer() {
        mHandler.removeMessages(MSG_NEXT);
    }

    // 一张图一个圆点
    private void setDots() {
        // Existing dot views are reused, and only the difference is created or dropped; for
        // example, five dots and three ads drops the first two.
        while (mPoints.size() < dataList.size()) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margin is in pixels, not dp.
            lp.leftMargin = 10;
            point.setLayoutParams(lp);
            mPoints.add(point);
        }
        while (mPoints.size() > dataList.size()) {
            mPoints.remove(0);
        }
        // All dots are re-added, so the group always holds exactly the views in mPoints.
        mDotGroup.removeAllViews();
        for (ImageView point : mPoints) {
            mDotGroup.addView(point);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < mPoints.size(); i++) {
            // Exactly one dot gets the focus drawable when the position is in range; a position
            // outside the list leaves them all unfocused.
            mPoints.get(i).setBackgroundResource(i == position ? R.drawable.focus_banner : R.drawable.unfocus_banner);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mBannerScrollStateI != null) {
            mBannerScrollStateI.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectDot(position);
        if (mBannerScrollStateI != null) {
            mBannerScrollStateI.changeView(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mBannerScrollStateI != null) {
            mBannerScrollStateI.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending messages are removed, so the handler stops turning pages of a view that is no
        // longer attached.
        stopTimer();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时停止轮播，并先不让父容器拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // The timer stays stopped for the whole gesture, so it does not turn the page
                // under the finger.
                stopTimer();
                break;
            case MotionEvent.ACTION_MOVE:
                // 上下滑动多于左右时交给父容器（下拉刷新、列表滚动）
                int diffX = Math.abs((int) ev.getX() - downX);
                int diffY = Math.abs((int) ev.getY() - downY);
                // Equal travel keeps the gesture here, as with 20 px right and 20 px down. With 10
                // right and 30 down, the parent is allowed to take it.
                getParent().requestDisallowInterceptTouchEvent(diffX >= diffY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The next automatic turn comes a full PERIOD after the finger lifts.
                startTimer();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnItemClickL {
        /**
         * @param data 被点击的广告（Subject）
         */
        void onItemClick(Object data);
    }

    /**
     * 轮播滑动状态，首页用来让顶部背景色跟着广告渐变
     */
    public interface BannerScrollStateI {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /**
         * 翻到了第 pos 张
         */
        void changeView(int pos);
    }

    private class CardAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_share_card, container, false);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_share_card);
            final Subject subject = dataList.get(position);
            ImageLoader.getInstance().displayImage(subject.getImgUrl(), imageView, FarmApplication.ADV_OPTION);
            // Each page captures its own Subject, so a tap reports the ad it shows.
            inflate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickL != null) {
                        mOnItemClickL.onItemClick(subject);
                    }
                }
            });
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // New data rebuilds every page.
            return POSITION_NONE;
        }
    }
}
