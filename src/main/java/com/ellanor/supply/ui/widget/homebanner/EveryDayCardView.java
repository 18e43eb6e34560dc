/*
 * Drives a ViewPager of goods cards and a TabLayout of keywords from one EveryDayCardModel.
 * setCardData copies the goods, has EveryDayCardAdapter build the tabs from the comma-separated
 * keywords, attaches or refreshes the inner CardAdapter, and returns both to the first entry.
 * Syncing goes both ways: a swipe reaches onPageSelected and moves the tab selection, while a tab
 * tap reaches the pager through the main-thread Handler given to the tab adapter. Card taps are
 * passed out through OnItemClickL with the GoodsStandard behind the card.
 */
package com.ellanor.supply.ui.widget.homebanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.EveryDayCardModel;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.adapter.tab.EveryDayCardAdapter;
import com.ellanor.supply.util.BBCUtil;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页每日好卡：上面一排关键词，下面每个关键词一张商品卡片，左右滑动切换，
 * 关键词和卡片互相跟随
 */
public class EveryDayCardView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private EveryDayCardAdapter tabAdapter;
    private CardAdapter mAdapter;
    /**
     * Kept as this view's own list, so changing the model's list afterwards does not alter the
     * pages until setCardData runs again.
     */
    private final List<GoodsStandard> goodsList = new ArrayList<>();
    /**
     * Side length in pixels of the square card image. setCardData sets it before the adapter
     * builds any page.
     */
    private int goodImgWidth;
    private OnItemClickL mOnItemClickL;

    public EveryDayCardView(Context context) {
        this(context, null);
    }

    public EveryDayCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_everyday_cardview, this, false);
        addView(inflate);
        TabLayout tabLayout = (TabLayout) inflate.findViewById(R.id.everyday_tabs);
        mViewPager = (ViewPager) inflate.findViewById(R.id.everyday_viewpager);
        // The page is the image width; the padding lets the next card show at the right edge.
        mViewPager.setPadding((int) getResources().getDimension(R.dimen.fab_margin), 0,
                (int) getResources().getDimension(R.dimen.every_cardview_paddingright), 0);
        // Without this the neighbouring card would be clipped at the padding instead of showing
        // beside the current one.
        mViewPager.setClipToPadding(false);
        mViewPager.addOnPageChangeListener(this);
        // A tapped keyword (message 1, arg1 = its index) turns to its card.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    mViewPager.setCurrentItem(msg.arg1);
                }
            }
        };
        tabAdapter = new EveryDayCardAdapter(context, tabLayout, handler);
    }

    /**
     * 设置数据
     *
     * @param model          keyWords 以逗号分隔，goodsList 里第 i 个商品对应第 i 个关键词
     * @param middleImgWidth 商品图片的宽高
     */
    public void setCardData(EveryDayCardModel model, int middleImgWidth) {
        // Stored before the adapter is attached or refreshed, since instantiateItem reads it for
        // every page it builds.
        goodImgWidth = middleImgWidth;
        goodsList.clear();
        // A null goods list leaves the pager empty, while the tabs are still built from the
        // keywords.
        if (model.getGoodsList() != null) {
            goodsList.addAll(model.getGoodsList());
        }
        // Keywords "a,b,c" give three tabs; goods past the third have no tab of their own.
        tabAdapter.creatTimeTab(model.getKeyWords().split(","));
        if (mAdapter == null) {
            mAdapter = new CardAdapter();
            mViewPager.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // New data always starts from the first card.
        mViewPager.setCurrentItem(0);
        // The tab is set directly as well, since onPageSelected is not called when the pager is
        // already on page 0.
        tabAdapter.setSelectPostition(0);
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        mOnItemClickL = onItemClickL;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Skips pages with no matching keyword, such as a fourth card with only three tabs. It
        // also skips the call when that tab is already selected.
        if (position < tabAdapter.getItemCount() && position != tabAdapter.getSelectPostition()) {
            tabAdapter.setSelectPostition(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnItemClickL {
        /**
         * @param obj 被点击的商品（GoodsStandard）
         */
        void onItemClick(Object obj);
    }

    private class CardAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_everyday_card, container, false);
            ImageView ivImg = (ImageView) inflate.findViewById(R.id.iv_everyday_img);
            TextView tvName = (TextView) inflate.findViewById(R.id.tv_everyday_name);
            TextView tvPrice = (TextView) inflate.findViewById(R.id.tv_everyday_price);
            TextView tvNoLogin = (TextView) inflate.findViewById(R.id.tv_everyday_nologin);
            // A fixed width and height make the image a square of goodImgWidth pixels, whatever
            // size the downloaded picture is.
            ivImg.setLayoutParams(new LinearLayout.LayoutParams(goodImgWidth, goodImgWidth));

            final GoodsStandard goods = goodsList.get(position);
            ImageLoader.getInstance().displayImage(goods.getImgUrl(), ivImg, FarmApplication.BOUTIQUE_OPTIPON);
            tvName.setText(goods.getGoodsName());
            tvPrice.setText("¥ " + BBCUtil.getLoginPrice(getContext(), goods.getAppPrice(), tvNoLogin));
            // Each page captures its own goods, so a tap reports the item at the position the page
            // was built for.
            inflate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickL != null) {
                        mOnItemClickL.onItemClick(goods);
                    }
                }
            });
            // The view itself is the page key, which is why isViewFromObject compares with ==.
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // New data rebuilds every card.
            return POSITION_NONE;
        }
    }
}
