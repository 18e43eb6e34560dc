/*
 * Shows a list of ClassCardModel cards as swipeable pages of up to four brand cells, with a row of
 * dots marking the current page. setCardData copies the list, rebuilds the dots, then creates or
 * refreshes the adapter and returns to page 0. The adapter builds each page from cardList through
 * createCard when the ViewPager asks for it. Page changes reach onPageSelected, which recolours
 * the dots, and taps on a cell go to the listener set with setOnItemClickL.
 */
package com.ellanor.supply.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Brand;
import com.ellanor.supply.model.dao.ClassCardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontally paged brand cards: each page shows the four brands of one ClassCardModel as logo
 * and name, with dots below telling the page. Tapping a brand hands its Brand to the listener.
 */
public class BrandCardView extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Must stay in step with the four getters read in createCard, which fill a four-slot array.
     */
    private static final int BRANDS_PER_CARD = 4;

    private ViewPager mViewPager;
    private ViewGroup mViewGroup;
    /**
     * Own copy of the cards; the adapter and the dots both read from it, and it changes only in
     * setCardData.
     */
    private final List<ClassCardModel> cardList = new ArrayList<>();
    /**
     * Dots, one per card at the same index; the ImageViews are reused across setCardData calls.
     */
    private final List<ImageView> mPoints = new ArrayList<>();
    private CardAdapter mAdapter;
    private int brandImgWidth;
    /**
     * Read at tap time, so a listener set after the pages exist still gets the clicks; null means
     * taps do nothing.
     */
    private GoodCardView.OnItemClickL mOnItemClickL;

    public BrandCardView(Context context) {
        this(context, null);
    }

    public BrandCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this view as parent for its layout params but not attached, then added as
        // the only child; the layout must provide the two ids read next.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_good_cardview, this, false);
        addView(inflate);
        mViewPager = (ViewPager) inflate.findViewById(R.id.slide_viewPager);
        mViewGroup = (ViewGroup) inflate.findViewById(R.id.slide_viewGroup);
        // This view listens to its own pager so the dots follow every page change.
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * @param data          the cards, four brands each (empty slots are null)
     * @param brandImgWidth width and height of each brand logo, in px
     */
    public void setCardData(List<ClassCardModel> data, int brandImgWidth) {
        // data must not be null, since addAll would throw; the caller's list is copied, so later
        // changes to it reach the pager only through another call.
        cardList.clear();
        cardList.addAll(data);
        this.brandImgWidth = brandImgWidth;
        // Dots come first so that select below finds one dot per card.
        setPoints();
        if (mAdapter == null) {
            mAdapter = new CardAdapter();
            mViewPager.setAdapter(mAdapter);
        } else {
            // An existing adapter is reused; its pages are rebuilt from the new cardList and
            // brandImgWidth.
            mAdapter.notifyDataSetChanged();
        }
        mViewPager.setCurrentItem(0);
        // Marks the first dot directly, as onPageSelected may not fire when the pager already sits
        // on page 0; with no cards the loop in select does nothing.
        select(0);
        // An empty list hides the whole view rather than showing a blank pager.
        setVisibility(cardList.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * The listener gets the tapped Brand.
     */
    public void setOnItemClickL(GoodCardView.OnItemClickL onItemClickL) {
        mOnItemClickL = onItemClickL;
    }

    /**
     * One dot per card.
     */
    private void setPoints() {
        // Grows the pool to the card count (1 dot and 3 cards adds two); the next loop trims from
        // the end (5 dots and 3 cards removes two).
        while (mPoints.size() < cardList.size()) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Spacing in raw pixels, not dp; the dot gets its drawable only in select.
            lp.leftMargin = 10;
            point.setLayoutParams(lp);
            mPoints.add(point);
        }
        while (mPoints.size() > cardList.size()) {
            mPoints.remove(mPoints.size() - 1);
        }
        // Rebuilt from scratch so the container holds exactly the pooled dots, in card order.
        mViewGroup.removeAllViews();
        for (ImageView point : mPoints) {
            mViewGroup.addView(point);
        }
    }

    private void select(int position) {
        // Only the dot at position gets the focused drawable; a position past the end leaves every
        // dot unfocused.
        for (int i = 0; i < mPoints.size(); i++) {
            mPoints.get(i).setBackgroundResource(i == position ? R.drawable.focus_banner : R.drawable.unfocus_banner);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * A page: four equal cells side by side, each a square logo above the brand name.
     */
    private View createCard(ClassCardModel card) {
        Context context = getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.HORIZONTAL);
        Brand[] brands = {card.getBrand1(), card.getBrand2(), card.getBrand3(), card.getBrand4()};
        // The 6dp gap above each name, converted to pixels for the current screen density.
        int nameTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        for (int i = 0; i < BRANDS_PER_CARD; i++) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // Width 0 with weight 1 splits the page into four equal columns, e.g. a 400 px page
            // gives 100 px cells.
            page.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            final Brand brand = brands[i];
            if (brand == null) {
                // An empty slot keeps its space so the other brands stay in place.
                cell.setVisibility(View.INVISIBLE);
                continue;
            }
            RoundedImageView logo = new RoundedImageView(context);
            logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Square logo box of brandImgWidth on both sides; FIT_CENTER keeps the logo's aspect
            // ratio inside it.
            cell.addView(logo, new LinearLayout.LayoutParams(brandImgWidth, brandImgWidth));
            // The loader fetches the image and sets it into logo asynchronously, using the display
            // options held by FarmApplication.
            ImageLoader.getInstance().displayImage(brand.getBrandLogo(), logo, FarmApplication.BOUTIQUE_OPTIPON);

            TextView name = new TextView(context);
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setGravity(Gravity.CENTER);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setText(brand.getBrandName());
            // The name is as wide as the logo, so a long name is cut with an ellipsis at the
            // logo's edge.
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(brandImgWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.topMargin = nameTop;
            cell.addView(name, nameParams);

            // brand is final so each cell's listener keeps its own Brand; the whole cell, logo and
            // name together, is the tap target.
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickL != null) {
                        mOnItemClickL.onItemClick(brand);
                    }
                }
            });
        }
        return page;
    }

    private class CardAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return cardList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh page is built every time the pager needs one; pages that leave the pager's
            // range are removed in destroyItem and never reused.
            View card = createCard(cardList.get(position));
            container.addView(card);
            return card;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuilds every page on notifyDataSetChanged so new data always shows.
            return POSITION_NONE;
        }
    }
}
