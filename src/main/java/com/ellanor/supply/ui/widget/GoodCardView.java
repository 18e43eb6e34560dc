/*
 * Shows a row of product cards that pages sideways, with up to three goods per page and one dot
 * per page under the pager. setCardData copies the list and sets pageCount. It then builds the
 * inner CardAdapter or refreshes it; the adapter reads pageCount for both its page count and its
 * dot count, so the count must be set before the adapter is touched. Pages are inflated on demand
 * and filled by setLRCard; when the pager destroys them they go to mViewCache for reuse. Page
 * changes move the focused dot. Touches pause and restart the timer calls and decide whether the
 * parent may take vertical drags.
 */
package com.ellanor.supply.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodCardModel;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.widget.homebanner.ScaleTransformer;
import com.ellanor.supply.util.BBCUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 横向滚动的商品卡片组合
 */
public class GoodCardView extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Message code the handler answers by moving one page on; stopTimer removes any still queued.
     */
    private static final int MSG_NEXT = 1;
    private Context mContext;
    private ViewPager mViewPager;
    private CardAdapter mAdapter;
    private ViewGroup mViewGroup;
    /**
     * Gates the stop and start calls in dispatchTouchEvent; nothing in this class changes it from
     * true.
     */
    private boolean mIsAutoScrollEnable = true;

    /**
     * Own copy of the last list passed to setCardData, cleared and refilled on each call, so
     * callers may reuse their list.
     */
    private List<GoodCardModel> myGoodList;
    /**
     * Number of pages, equal to the list size; the adapter's getCount and setItems both read this
     * field rather than the adapter's own list.
     */
    private int pageCount;

    private Timer mTimer;
    private TimerTask mTimerTask;
    private Handler mHandler;
    private OnItemClickL mOnItemClickL;

    /**
     * Drawable ids for the selected and unselected page dots.
     */
    private int mFocusImageId, mUnfocusImageId;

    /**
     * Touch position at ACTION_DOWN, kept so each ACTION_MOVE can compare vertical and horizontal
     * travel.
     */
    private int downX, downY;
    private int centerPos;
    /**
     * Page views the pager has destroyed, reused by instantiateItem before it inflates new ones.
     */
    private LinkedList<View> mViewCache = null;
    /**
     * Side length in pixels of each square product image, applied in setLRCard.
     */
    private int goodImgWidth;
    private RoundedImageView iv_bg_img;

    public GoodCardView(Context context) {
        this(context, null);
    }

    public GoodCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        myGoodList = new ArrayList<>();
        mViewCache = new LinkedList<>();
        mContext = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_good_cardview, null);
        addView(inflate);
        mViewPager = (ViewPager) inflate.findViewById(R.id.slide_viewPager);
        mViewGroup = (ViewGroup) inflate.findViewById(R.id.slide_viewGroup);
        iv_bg_img = (RoundedImageView) inflate.findViewById(R.id.iv_bg_img);

        mFocusImageId = R.drawable.focus_banner;
        mUnfocusImageId = R.drawable.unfocus_banner;

        mViewPager.setPageTransformer(false, new ScaleTransformer());

        // The gap is 32 raw pixels, not dp, so it looks narrower on denser screens.
        int pageMargin = 32;
        mViewPager.setPageMargin(pageMargin);
        mViewPager.addOnPageChangeListener(this);

        // Each MSG_NEXT moves the pager on by one page.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_NEXT) {
                    next();
                }
                super.handleMessage(msg);
            }
        };

        // Returning false leaves the swipe to the ViewPager; this listener only pauses paging
        // while a finger is down or moving, and restarts it on lift.
        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopTimer();
                        break;
                    case MotionEvent.ACTION_UP:
                        startTimer();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 设置背景色
     *
     * @param colorValue
     */
    public void setBackGroundColor(int colorValue) {
        // Colors the rounded image behind the pager, not this FrameLayout itself.
        iv_bg_img.setBackgroundColor(colorValue);
    }

    /**
     * 设置数据
     *
     * @param data
     * @param middleImgWidth
     */
    public void setCardData(List<GoodCardModel> data, int middleImgWidth) {
        myGoodList.clear();
        myGoodList.addAll(data);
        this.goodImgWidth = middleImgWidth;
        // pageCount must be set here, before the adapter is created or updated, because setItems
        // and getCount read it; e.g. 4 models give 4 pages and 4 dots.
        pageCount = myGoodList.size();
        centerPos = pageCount / 2;
        // The adapter is made once; later calls swap its data, and notifyDataSetChanged rebuilds
        // every page because getItemPosition returns POSITION_NONE.
        if (null == mAdapter) {
            mAdapter = new CardAdapter(myGoodList);
            mViewPager.setAdapter(mAdapter);
            // Keeps one page on each side of the current one attached; pages further away are
            // destroyed into mViewCache.
            mViewPager.setOffscreenPageLimit(1);
        } else {
            mAdapter.setUpdateData(myGoodList);
        }
        // Resets the highlight to the first dot; with an empty list there are no dots, and refresh
        // hides the whole view.
        mAdapter.select(0);
        mViewPager.setCurrentItem(0);
        startTimer();
    }

    /**
     * The null checks let this run again and again, as the touch handlers do on every down and
     * move.
     */
    public void stopTimer() {
        mHandler.removeMessages(MSG_NEXT);
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }


    /**
     * On the last page ViewPager clamps the index past the end, so paging stops there instead of
     * wrapping.
     */
    public void next() {
        int next = mViewPager.getCurrentItem() + 1;
        mViewPager.setCurrentItem(next);
    }

    /**
     * 根据数量显示或隐藏控件
     */
    public void refresh() {
        // Zero pages, including before any data is set, hides the view with GONE so it takes no
        // space.
        if (getCount() <= 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Returns 0 until setCardData first creates the adapter.
     */
    public int getCount() {
        if (mAdapter != null) {
            return mAdapter.getCount() ;
        } else {
            return 0;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // Moves the focused dot to the newly selected page.
        mAdapter.select(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //允许轮播图响应触摸事件onTouch，并且disallow父容器中断Touch事件请求
                getParent().requestDisallowInterceptTouchEvent(true);
                // Start point for the direction test in ACTION_MOVE.
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                if (mIsAutoScrollEnable) {
                    stopTimer();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                int diff_y = Math.abs(moveY - downY);//上下滑动的值
                int diff_x = Math.abs(moveX - downX);//左右滑动的值
                //上下滑动的偏移量大于左右的时候，允许父容器拦截事件，由父容器处理上下滑动
                if (diff_y > diff_x) {
                    // E.g. down at (100, 100) and move to (110, 140): diff_y 40 beats diff_x 10,
                    // so the parent may take over; on a tie the pager keeps the gesture.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsAutoScrollEnable) {
                    startTimer();
                }
                break;
            // A gesture cancelled, e.g. when the parent takes over, also restarts paging so it
            // does not stay paused.
            case MotionEvent.ACTION_CANCEL:
                if (mIsAutoScrollEnable) {
                    startTimer();
                }
                break;
        }
        // Always passes the event on, so the pager and its touch listener still see it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置图片的点击事件
     *
     * @param onItemClickL
     */
    public void setOnItemClickL(OnItemClickL onItemClickL) {
        mOnItemClickL = onItemClickL;
    }

    /**
     * Receives the GoodCardModel of the tapped page, typed as Object.
     */
    public interface OnItemClickL {
        /**
         * 卡片的点击事件
         *
         * @param bean
         */
        void onItemClick(Object bean);
    }

    public class CardAdapter extends PagerAdapter {
        /**
         * One set of options for all pages: the default image shows while loading, for an empty
         * URI and on failure. RGB_565 uses 2 bytes per pixel instead of 4, corners are rounded
         * with radius 8, and results are cached in memory and on disk.
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.image_def)
                .showImageForEmptyUri(R.mipmap.image_def)
                .showImageOnFail(R.mipmap.image_def).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(8)).cacheInMemory(true)
                .cacheOnDisk(true).build();
        /**
         * The adapter's own copy of the cards, which setLRCard reads by position.
         */
        private List<GoodCardModel> lrCardItems = new ArrayList<>();
        private int mChildCount = 0;
        /**
         * One dot view per page, kept in step with pageCount by setItems.
         */
        private ArrayList<ImageView> mPoints;

        public CardAdapter(List<GoodCardModel> cardItems) {
            mPoints = new ArrayList<>();
            lrCardItems.addAll(cardItems);
            setItems();
        }

        public void setUpdateData(List<GoodCardModel> tempList) {
            lrCardItems.clear();
            lrCardItems.addAll(tempList);
            // Dots are resized before notifyDataSetChanged, so they already match pageCount when
            // the pages rebuild.
            setItems();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reads the outer pageCount, so the count changes as soon as setCardData sets it, even
            // before notifyDataSetChanged.
            return pageCount;
        }

        //新建一个滑动的圆点
        private ImageView newPoint() {
            // Dot with a 10 px left margin, starting unfocused.
            ImageView point = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 10;
            point.setLayoutParams(lp); //设置点的大小
            point.setBackgroundResource(mUnfocusImageId);
            return point;
        }

        /**
         * 设置中间选择卡片
         *
         * @param inflate
         * @param i
         */
        public void setLRCard(View inflate, int i) {
            GoodCardModel cardList = null;
            // A position past the list gets an empty model, so the page still binds instead of
            // throwing.
            if (lrCardItems.size() > i) {
                cardList = lrCardItems.get(i);
            } else {
                cardList = new GoodCardModel();
            }
            LinearLayout ll_good1 = (LinearLayout) inflate.findViewById(R.id.ll_good1);
            LinearLayout ll_good2 = (LinearLayout) inflate.findViewById(R.id.ll_good2);
            LinearLayout ll_good3 = (LinearLayout) inflate.findViewById(R.id.ll_good3);
            RoundedImageView iv_good_img1 = (RoundedImageView) inflate.findViewById(R.id.iv_good_img1);
            RoundedImageView iv_good_img2 = (RoundedImageView) inflate.findViewById(R.id.iv_good_img2);
            RoundedImageView iv_good_img3 = (RoundedImageView) inflate.findViewById(R.id.iv_good_img3);
            TextView tv_good_name1 = (TextView) inflate.findViewById(R.id.tv_good_name1);
            TextView tv_good_name2 = (TextView) inflate.findViewById(R.id.tv_good_name2);
            TextView tv_good_name3 = (TextView) inflate.findViewById(R.id.tv_good_name3);
            TextView tv_good_price1 = (TextView) inflate.findViewById(R.id.tv_good_price1);
            TextView tv_good_price2 = (TextView) inflate.findViewById(R.id.tv_good_price2);
            TextView tv_good_price3 = (TextView) inflate.findViewById(R.id.tv_good_price3);
            TextView tv_empty1 = (TextView) inflate.findViewById(R.id.tv_empty1);
            TextView tv_empty2 = (TextView) inflate.findViewById(R.id.tv_empty2);
            TextView tv_empty3 = (TextView) inflate.findViewById(R.id.tv_empty3);
            TextView tv_nologin_tip1 = (TextView) inflate.findViewById(R.id.tv_nologin_tip1);
            TextView tv_nologin_tip2 = (TextView) inflate.findViewById(R.id.tv_nologin_tip2);
            TextView tv_nologin_tip3 = (TextView) inflate.findViewById(R.id.tv_nologin_tip3);
            //设置商品图片的布局
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(goodImgWidth, goodImgWidth);
            // One square params object, goodImgWidth pixels on a side, is set on all three images;
            // FIT_XY stretches each picture to fill it.
            iv_good_img1.setLayoutParams(layoutParams);
            iv_good_img1.setScaleType(ImageView.ScaleType.FIT_XY);

            iv_good_img2.setLayoutParams(layoutParams);
            iv_good_img2.setScaleType(ImageView.ScaleType.FIT_XY);

            iv_good_img3.setLayoutParams(layoutParams);
            iv_good_img3.setScaleType(ImageView.ScaleType.FIT_XY);

            //设置三行图片的初始化信息
            GoodsStandard goodBean1 = cardList.getGoodBean1();
            GoodsStandard goodBean2 = cardList.getGoodBean2();
            GoodsStandard goodBean3 = cardList.getGoodBean3();
            //定义一个final对象给下面点击事件使用
            final GoodCardModel finalCardList = cardList;
            // Every branch sets visibility and status text, which matters because recycled pages
            // keep what their last bind set; a missing good leaves its slot INVISIBLE so the other
            // slots do not shift.
            if (null != goodBean1) {
                ll_good1.setVisibility(View.VISIBLE);
                /**设置商品图片**/
                ImageLoader.getInstance().displayImage(goodBean1.getImgUrl(), iv_good_img1, options);
                /**设置商品名称**/
                tv_good_name1.setText(goodBean1.getGoodsName());
                /**设置商品价格**/
                tv_good_price1.setText("¥ " + BBCUtil.getLoginPrice(mContext, goodBean1.getAppPrice(), tv_nologin_tip1));
                /**设置商品未上架**/
                if (goodBean1.getStatus() != 1) {
                    tv_empty1.setVisibility(View.VISIBLE);
                    tv_empty1.setText("已下架");
                } else {
                    // Reached only when status is 1, so a good that is off the shelf shows 已下架
                    // even when out of stock; stock of 0 or less shows 已售完.
                    if (goodBean1.getRealStock() <= 0) {
                        tv_empty1.setVisibility(View.VISIBLE);
                        tv_empty1.setText("已售完");
                    } else {
                        tv_empty1.setVisibility(View.GONE);
                    }
                }
            } else {
                ll_good1.setVisibility(View.INVISIBLE);
            }

            // Same binding as the first slot, for the second good.
            if (null != goodBean2) {
                ll_good2.setVisibility(View.VISIBLE);
                /**设置商品图片**/
                ImageLoader.getInstance().displayImage(goodBean2.getImgUrl(), iv_good_img2, options);
                /**设置商品名称**/
                tv_good_name2.setText(goodBean2.getGoodsName());
                /**设置商品价格**/
                tv_good_price2.setText("¥ " + BBCUtil.getLoginPrice(mContext, goodBean2.getAppPrice(), tv_nologin_tip2));
                if (goodBean2.getStatus() != 1) {
                    tv_empty2.setVisibility(View.VISIBLE);
                    tv_empty2.setText("已下架");
                } else {
                    if (goodBean2.getRealStock() <= 0) {
                        tv_empty2.setVisibility(View.VISIBLE);
                        tv_empty2.setText("已售完");
                    } else {
                        tv_empty2.setVisibility(View.GONE);
                    }
                }
            } else {
                ll_good2.setVisibility(View.INVISIBLE);
            }

            // Same binding again, for the third good.
            if (null != goodBean3) {
                ll_good3.setVisibility(View.VISIBLE);
                /**设置商品图片**/
                ImageLoader.getInstance().displayImage(goodBean3.getImgUrl(), iv_good_img3, options);
                /**设置商品名称**/
                tv_good_name3.setText(goodBean3.getGoodsName());
                /**设置商品价格**/
                tv_good_price3.setText("¥ " + BBCUtil.getLoginPrice(mContext, goodBean3.getAppPrice(), tv_nologin_tip3));
                if (goodBean3.getStatus() != 1) {
                    tv_empty3.setVisibility(View.VISIBLE);
                    tv_empty3.setText("已下架");
                } else {
                    if (goodBean3.getRealStock() <= 0) {
                        tv_empty3.setVisibility(View.VISIBLE);
                        tv_empty3.setText("已售完");
                    } else {
                        tv_empty3.setVisibility(View.GONE);
                    }
                }
            } else {
                ll_good3.setVisibility(View.INVISIBLE);
            }

            //点击卡片时回调
            inflate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is replaced on every bind, so a recycled page reports its
                    // current model; a page past the list reports the empty model.
                    if (mOnItemClickL != null) {
                        mOnItemClickL.onItemClick(finalCardList);
                    }
                }
            });
        }

        /**
         * Grows or trims mPoints to pageCount, dropping from the front, then re-adds every dot so
         * mViewGroup holds one per page; e.g. 5 dots for 3 pages removes the first two.
         */
        public void setItems() {
            //数量和viewPage中的个数相同， 创建N个点
            while (mPoints.size() < pageCount) {
                mPoints.add(newPoint());
            }
            //移除多余的点
            while (mPoints.size() > pageCount) {
                mPoints.remove(0);
            }
            //将现有的点添加到布局中
            mViewGroup.removeAllViews();
            for (ImageView v : mPoints) {
                mViewGroup.addView(v);
            }
        }

        //用于判断哪个点被选中，并刷新控件的显示状态
        public void select(int position) {
            if (mPoints.size() > 0) {
                // Wraps the position into the dot range, e.g. position 5 with 3 dots focuses dot
                // 2.
                int realPostion = position % mPoints.size();//取余
                for (int i = 0; i < mPoints.size(); i++) {
                    if (i == realPostion) {
                        mPoints.get(i).setBackgroundResource(mFocusImageId);
                    } else {  //改变点是否被选中的状态
                        mPoints.get(i).setBackgroundResource(mUnfocusImageId);
                    }
                }
            }
            // Runs even with no dots, so selecting on an empty set hides the view.
            refresh();
        }

        //重写来初始化对象和承载数据
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate;
            // Reuses a destroyed page when one is cached; setLRCard then overwrites everything it
            // shows.
            if (mViewCache.size() == 0) {
                inflate = LayoutInflater.from(mContext).inflate(R.layout.child_goodcard_item, null);
            } else {
                inflate = mViewCache.removeFirst();
            }
            setLRCard(inflate, position);
            // The view itself is the key object, which isViewFromObject matches by identity.
            container.addView(inflate);
            //返回当前要显示的卡片View
            return inflate;
        }

        //移除页面并放入缓存以便复用
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View inflate = (View) object;
            container.removeView(inflate);
            // The detached view waits in the cache for the next instantiateItem.
            mViewCache.add(inflate);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as stale on notifyDataSetChanged, so ViewPager destroys and
            // rebuilds all pages with the new data.
            return PagerAdapter.POSITION_NONE;
        }
    }

    public void startTimer() {
    }
}
