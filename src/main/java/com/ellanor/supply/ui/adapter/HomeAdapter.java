/*
 * Supplies a ListView with the home-screen rows, chosen by position: a banner carousel, a guide
 * block, a grid-subject block, one row per subject in subjectList2, then rows of two products
 * each. The constructor stores the data and precomputes image and card sizes from the screen
 * width. getView builds each row. The banner, guide and grid holders are saved in fields, so
 * refershData, setTime and addEveryDayCardModel can later update those views directly, while
 * subject and product rows are rebound on every call. Showing a late product row can send message
 * 2 to the supplied Handler.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CoreAnnouncement;
import com.ellanor.supply.model.dao.EveryDayCardModel;
import com.ellanor.supply.model.dao.GoodCardModel;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.LinkData;
import com.ellanor.supply.model.dao.SpecialSale;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.ui.activity.BannerDetailActivity;
import com.ellanor.supply.ui.activity.BrandListActivity;
import com.ellanor.supply.ui.activity.BrandProductActivity;
import com.ellanor.supply.ui.activity.CountryShopActivity;
import com.ellanor.supply.ui.activity.GgtzListActivity;
import com.ellanor.supply.ui.activity.NewUserProductListActivity;
import com.ellanor.supply.ui.activity.ProductInfoActivity;
import com.ellanor.supply.ui.activity.SpecialSaleActivity;
import com.ellanor.supply.ui.activity.WebViewActivity;
import com.ellanor.supply.ui.widget.CustomGridView;
import com.ellanor.supply.ui.widget.GoodCardView;
import com.ellanor.supply.ui.widget.LoadingMoreFootLayout;
import com.ellanor.supply.ui.widget.RoundedImageView;
import com.ellanor.supply.ui.widget.ScrollTextView;
import com.ellanor.supply.ui.widget.homebanner.EveryDayCardView;
import com.ellanor.supply.ui.widget.homebanner.ShareCardItem;
import com.ellanor.supply.ui.widget.homebanner.ShareCardView;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.DateUtil;
import com.ellanor.supply.util.TimeCalculate;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rows are indexed as follows: 0 banner, 1 guide, 2 grid subject, 3 to 2 + subjectList2.size()
 * horizontal subjects, then product rows. getItemViewType, getCount, getItem and getItemNew all
 * rely on this fixed offset of 3.
 */
public class HomeAdapter extends BaseAdapter {

    /**
     * Type values double as view-type ids for ListView recycling, so they must stay distinct and
     * lie within 0 to TYPE_COUNT - 1.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_GUIDE = 1;
    private static final int TYPE_GRID_SUBJECT = 2;
    private static final int TYPE_HORIZONTAL_SUBJECT = 3;
    private static final int TYPE_PRODUCT = 4;
    /**
     * Returned by getViewTypeCount; ListView requires every type from getItemViewType to be below
     * this count.
     */
    private static final int TYPE_COUNT = 5;
    private LayoutInflater inflater;
    /**
     * Banner subjects shown in the carousel; refershData replaces this list only with a non-empty
     * one.
     */
    private List<Subject> bannerList;
    private List<Subject> subjectList1;
    private List<Subject> newThemes;
    /**
     * Holds one horizontal-subject row per entry. The constructor and refershData append an empty
     * GoodsStandard to each subject's goods list, and that entry then counts as a card slot.
     */
    private List<Subject> subjectList2;//全部专题
    private List<CoreAnnouncement> coreAnnouncementList;
    /**
     * Never null after the constructor, which creates its own instance and copies the argument's
     * fields into it.
     */
    private EveryDayCardModel everyDayCardModel;
    private Subject newUserSubject;
    /**
     * Shown in the activity entry of the guide row; its type decides which screen a click opens.
     */
    private Subject nestTheme;//高端活动
    private SpecialSale specialSale; //限时抢购
    /**
     * Products for the horizontal special-sale list, ending with an empty placeholder when the
     * list is non-empty. The constructor keeps the caller's list itself, so refershData clearing
     * it also empties that list.
     */
    private List<GoodsStandard> specList;
    private List<LinkData> linkDatas;
    /**
     * Products shown two per row after the subject rows; addProductList appends to it.
     */
    private List<GoodsStandard> productList;
    /**
     * Context used for inflating, for resources, for analytics, and for every screen the click
     * listeners start.
     */
    private Activity activity;
    /**
     * Receives message 2 from getView when the end-of-list trigger in the product branch holds.
     */
    private Handler handler;
    /**
     * Countdown views of the guide row. They are cached when that row is built and written by
     * setTime, and they stay null until then.
     */
    private TextView tvHour;
    private TextView tvMin;
    private TextView tvSec;
    /**
     * Square size used for both product images in a product row, taken from the constructor's
     * width calculation.
     */
    private FrameLayout.LayoutParams params2;
    /**
     * Banner image size of the horizontal-subject rows: width3 wide, at a 750:300 ratio.
     */
    private RelativeLayout.LayoutParams specialSubjectParams;
    /**
     * Full-width goods card of the horizontal-subject rows, goodWidth plus good_cardview_height
     * tall.
     */
    private LinearLayout.LayoutParams goodCardParams;
    /**
     * Width of one of the three goods in a card row, passed to GoodCardView.setCardData.
     */
    private int goodWidth;
    /**
     * Image width given to the EveryDayCardView; it is also the base of that view's height.
     */
    private int todayGoodImgWidth;
    /**
     * The last product row position that sent the end-of-list message. refershData resets it to 0
     * so the trigger can fire again.
     */
    private int currP = 0;

    /**
     * Holders of the single banner, guide and grid rows. They are saved on creation so refershData
     * and addEveryDayCardModel can update those rows, and they stay null until getView has built
     * them.
     */
    private ViewHolder0 mHolder0;
    private ViewHolder1 mHolder1;
    private ViewHolder2 mHolder2;


    /**
     * Banner carousel click: logs an analytics event with the theme id, then opens the detail
     * screen for type 1 or a web view for type 0. Any other type only logs the event.
     */
    private ShareCardView.OnItemClickL onItemClickL = new ShareCardView.OnItemClickL() {
        @Override
        public void onItemClick(Object obj) {
            // A null item is ignored; anything else must be a Subject, or the cast fails.
            Subject theme = (Subject) obj;
            if (theme != null) {
                MobclickAgent.onEvent(activity, "banner_" + theme.getThemeId() + "_click");
                if (theme.getType() == 1) {
                    Intent intent = new Intent(activity, BannerDetailActivity.class);
                    intent.putExtra("banner", theme);
                    BBCUtil.start(activity, intent);
                } else if (theme.getType() == 0) {
                    String url = theme.getUrl();
                    // When BBCUtil.isNeedLoginUrl returns true, no web view opens from this click.
                    if (BBCUtil.isNeedLoginUrl(activity, url, 0)) {
                        return;
                    }
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", theme.getTitle());
                    BBCUtil.start(activity, intent);
                }
            }
        }
    };

    /**
     * Announcement click: opens a web view on the announcement page for the clicked item's id.
     */
    private ScrollTextView.OnItemClickListener onItemClickS = new ScrollTextView.OnItemClickListener() {
        @Override
        public void onClick(CoreAnnouncement data) {
            MobclickAgent.onEvent(activity, "noticescroll_click");
            Intent intents = new Intent(activity, WebViewActivity.class);
            // The id is appended as a query parameter to a page under Constants.HOST; the title is
            // a fixed string.
            intents.putExtra("url", Constants.HOST + "/html/index/public1.html?id=" + data.getId());
            intents.putExtra("title", "公告");
            BBCUtil.start(activity, intents);
        }
    };

    /**
     * Stores the data and precomputes sizes from the screen width. The argument lists are kept by
     * reference, and some are changed in place: each subject in subjectList2 and the
     * specialProducts list get an empty GoodsStandard appended. activity must be non-null, because
     * its resources and display width are read here.
     */
    public HomeAdapter(List<Subject> bannerList, List<Subject> subjectList1, List<Subject> subjectList2,
                       List<LinkData> linkDatas, List<GoodsStandard> productList, List<CoreAnnouncement> coreAnnouncementList,
                       final SpecialSale specialSale, final List<GoodsStandard> specialProducts, final Subject newUserSubject, final Subject nestTheme,
                       final List<Subject> newThemes, EveryDayCardModel everyDayCardModel, Activity activity, Handler handler) {
        // Null lists become empty ones, so later size, clear and addAll calls need no null checks;
        // linkDatas and specList are the exceptions and may stay null.
        if (bannerList == null) {
            this.bannerList = new ArrayList<>();
        } else {
            this.bannerList = bannerList;
        }
        if (subjectList1 == null) {
            this.subjectList1 = new ArrayList<>();
        } else {
            this.subjectList1 = subjectList1;
        }
        if (newThemes == null) {
            this.newThemes = new ArrayList<>();
        } else {
            this.newThemes = newThemes;
        }
        if (subjectList2 == null) {
            this.subjectList2 = new ArrayList<>();
        } else {
            this.subjectList2 = subjectList2;
            // Appends one empty GoodsStandard to every subject's goods list, so a subject with 6
            // goods ends up with 7 entries and three cards in getView.
            for (Subject subject : this.subjectList2) {
                subject.getGoodsStandList().add(new GoodsStandard());
            }
        }
        // Copies only the keywords and the goods list into a fresh model, so a null argument
        // leaves an empty model rather than null.
        this.everyDayCardModel = new EveryDayCardModel();
        if (everyDayCardModel != null) {
            this.everyDayCardModel.setKeyWords(everyDayCardModel.getKeyWords());
            this.everyDayCardModel.setGoodsList(everyDayCardModel.getGoodsList());
        }
        this.newUserSubject = newUserSubject;
        this.nestTheme = nestTheme;
        this.specialSale = specialSale;
        this.specList = specialProducts;
        // Only a non-empty list gets the extra entry. An empty one stays empty, so setHolder1 and
        // setTime still treat the sale as absent.
        if (specialProducts != null && specialProducts.size() > 0) {
            // 末尾追加一个占位项
            specialProducts.add(new GoodsStandard());
        }
        // Kept as given, possibly null; setHolder1 hides the guide buttons unless at least five
        // entries exist.
        this.linkDatas = linkDatas;
        if (productList == null) {
            this.productList = new ArrayList<>();
        } else {
            this.productList = productList;
        }
        if (coreAnnouncementList == null) {
            this.coreAnnouncementList = new ArrayList<>();
        } else {
            this.coreAnnouncementList = coreAnnouncementList;
        }
        this.activity = activity;
        this.handler = handler;
        this.inflater = LayoutInflater.from(activity);

        // Product image side is (displayWidth - 2 * fab_margin - 10dp) / 2, with the int cast
        // applied to the difference before the integer division. For example, 1080 px wide,
        // fab_margin 30 px and 10dp = 30 px give (1080 - 60 - 30) / 2 = 495.
        float dimensionPixelSize = activity.getResources().getDimension(R.dimen.fab_margin);
        int recyclerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());
        int width = (int) (BBCUtil.getDisplayWidth(activity) - dimensionPixelSize * 2 - recyclerSize) / 2;
        this.params2 = new FrameLayout.LayoutParams(width, width);
        // width3 is the screen width minus both fab_margins. The subject banner is width3 wide and
        // width3 * 300 / 750 tall, so a width3 of 1020 gives 408.
        int width3 = (int) (BBCUtil.getDisplayWidth(activity) - dimensionPixelSize * 2);
        //横幅
        specialSubjectParams = new RelativeLayout.LayoutParams(width3, (int) ((double) width3 * 300 / 750));
        float cade = activity.getResources().getDimension(R.dimen.view_padding);
        float dimensionPixelSize2 = activity.getResources().getDimension(R.dimen.view_toview_three);
        // Subtracts 2 * view_padding and one view_toview_three from width3, then divides by 3 as
        // integers. For example, 1020 - 40 - 20 = 960 gives 320.
        goodWidth = (int) (width3 - cade * 2 - dimensionPixelSize2) / 3;
        int dimensionPixelSize4 = (int) activity.getResources().getDimension(R.dimen.good_cardview_height);
        // Card height is goodWidth plus the fixed good_cardview_height, for example 320 + 100 =
        // 420.
        int height = goodWidth + dimensionPixelSize4;
        goodCardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);


        // Screen width minus fab_margin and every_cardview_paddingright. It is used as the
        // EveryDayCardView image width and, with every_cardview_height added, as that view's
        // height.
        todayGoodImgWidth = (int) (BBCUtil.getDisplayWidth(activity) - activity.getResources().getDimension(R.dimen.fab_margin) - activity.getResources().getDimension(R.dimen.every_cardview_paddingright));

    }

    /***
     * 刷新首页数据
     *
     * @param bannerList
     * @param subjectList1
     * @param subjectList2
     * @param linkDatas
     * @param productList
     * @param coreAnnouncementList
     * @param specialSale
     * @param specialProducts
     * @param newUserSubject
     * @param nestTheme
     * @param newThemes
     */


    public void refershData(List<Subject> bannerList, List<Subject> subjectList1,
                            List<Subject> subjectList2, List<LinkData> linkDatas, List<GoodsStandard> productList,
                            List<CoreAnnouncement> coreAnnouncementList, SpecialSale specialSale,
                            List<GoodsStandard> specialProducts, Subject newUserSubject, Subject nestTheme, List<Subject> newThemes) {

        // Replaces the home data in place and redraws. It writes straight into mHolder0 and
        // mHolder1, so getView must already have built the banner and guide rows. Resetting currP
        // lets the end-of-list trigger fire again for the new product list.
        currP = 0;


        // A null or empty banner list leaves the previous banners and carousel untouched rather
        // than hiding them.
        if (bannerList != null && bannerList.size() > 0) {
            this.bannerList = bannerList;
            mHolder0.shareCardview.setOnItemClickL(onItemClickL);
            mHolder0.shareCardview.setVisibility(View.VISIBLE);
            ShareCardItem item = new ShareCardItem();
            item.setDataList(bannerList);
            mHolder0.shareCardview.setCardData(item);
        }
        // Lists are cleared and refilled rather than reassigned, so the adapter keeps the same
        // list instances it already holds.
        this.subjectList1.clear();
        if (subjectList1 != null && subjectList1.size() > 0) {
            this.subjectList1.addAll(subjectList1);
        }


        this.newThemes.clear();
        if (newThemes != null && newThemes.size() > 0) {
            this.newThemes.addAll(newThemes);
        }

        // Same placeholder rule as the constructor: each new subject's goods list grows by one
        // empty GoodsStandard.
        this.subjectList2.clear();
        if (subjectList2 != null && subjectList2.size() > 0) {
            this.subjectList2.addAll(subjectList2);
            for (Subject subject : this.subjectList2) {
                subject.getGoodsStandList().add(new GoodsStandard());
            }
        }


        this.newUserSubject = newUserSubject;
        this.nestTheme = nestTheme;


        this.specialSale = specialSale;
        // specList may be the list passed to the constructor, in which case that caller's list is
        // cleared here too.
        if (this.specList != null) {
            this.specList.clear();
        } else {
            this.specList = new ArrayList<>();
        }
        // Copies the products and adds the placeholder, so 4 products become 5 entries. An empty
        // input leaves specList empty and the sale section hidden.
        if (specialProducts != null && specialProducts.size() > 0) {
            this.specList.addAll(specialProducts);
            this.specList.add(new GoodsStandard());
        }


        // Replaced by reference, unlike the cleared-and-refilled lists, so it can be null here.
        this.linkDatas = linkDatas;
        this.productList.clear();
        if (productList != null && productList.size() > 0) {
            this.productList.addAll(productList);
        }
        this.coreAnnouncementList.clear();
        if (coreAnnouncementList != null && coreAnnouncementList.size() > 0) {
            this.coreAnnouncementList.addAll(coreAnnouncementList);
        }


        // The guide row is not rebound when ListView recycles it, so its content is refreshed
        // directly through the saved holder.
        setHolder1(mHolder1);
        setHolder2(mHolder2);


        // setHolder1 has just handed the new specList to the horizontal adapter; this call makes
        // that adapter redraw.
        if (mHolder1.horizontalProductAdapter != null) {
            mHolder1.horizontalProductAdapter.notifyDataSetChanged();
        }


        // Redraws the list so the row count and the subject and product rows follow the new data.
        HomeAdapter.this.notifyDataSetChanged();
    }

    /**
     * Updates the cached countdown views from the time left until specialSale ends. It does
     * nothing without a sale or products, and it leaves the views alone if the guide row has not
     * been built yet.
     */
    public void setTime() {
        if (specialSale == null || specList == null || specList.size() <= 0) {
            return;
        }
        // The end time is parsed by DateUtil and converted to epoch milliseconds.
        long millis = DateUtil.getDateDetailTime(specialSale.getEndTime()).getTime();
        // millis is in milliseconds, so NOW_TIME is scaled by 1000 before comparing.
        if (millis > FarmApplication.NOW_TIME * 1000) {
            Map<String, String> dateMap = TimeCalculate.getTimeMap(FarmApplication.NOW_TIME * 1000, millis);
            // Writes only when the map has at least three entries, which are read under the keys
            // hour, min and sec.
            if (dateMap != null && dateMap.size() >= 3) {
                if (tvHour != null && tvMin != null && tvSec != null) {
                    tvHour.setText(dateMap.get("hour"));
                    tvMin.setText(dateMap.get("min"));
                    tvSec.setText(dateMap.get("sec"));
                }
            }
        } else {
            // At or past the end time, every field shows 0.
            if (tvHour != null && tvMin != null && tvSec != null) {
                tvHour.setText("0");
                tvMin.setText("0");
                tvSec.setText("0");
            }
        }

    }

    /**
     * With 2 subjects, the rows are 0 banner, 1 guide, 2 grid, 3 and 4 horizontal subjects, and 5
     * onward products. With no subjects, every position from 3 on is a product row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BANNER;
        } else if (position == 1) {
            return TYPE_GUIDE;
        } else if (position == 2) {
            return TYPE_GRID_SUBJECT;
        } else if (position >= 3 && subjectList2.size() > 0 && position < subjectList2.size() + 3) {
            return TYPE_HORIZONTAL_SUBJECT;
        } else {
            return TYPE_PRODUCT;
        }
    }


    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Three fixed rows, one row per subject, and half the products rounded up. For example, 2
     * subjects and 5 products give 2 + 3 + 2 + 1 = 8 rows.
     */
    @Override
    public int getCount() {
        if (productList.size() % 2 == 0) {
            return subjectList2.size() + 3 + productList.size() / 2;
        } else {
            return subjectList2.size() + 3 + productList.size() / 2 + 1;
        }
    }

    /**
     * Meaningful only for horizontal-subject rows, whose positions start at 3 and map onto
     * subjectList2 in order.
     */
    @Override
    public Subject getItem(int position) {
        return subjectList2.get(position - 3);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Returns the one or two products of a product row, where pos is the index of the row's first
     * product. With 2 subjects, row 5 gives pos 0 (products 0 and 1). With 5 products, row 7 gives
     * pos 4, where pos + 2 > 5, so only the last product is returned.
     */
    public GoodsStandard[] getItemNew(int position) {
        int pos = (position - 3 - subjectList2.size()) * 2;
        GoodsStandard[] specList;
        if (pos + 2 > productList.size()) {  // 商品个数为奇数时最后一行只有一个
            specList = new GoodsStandard[1];
            specList[0] = productList.get(productList.size() - 1);
        } else {
            specList = new GoodsStandard[2];
            specList[0] = productList.get(pos);
            specList[1] = productList.get(pos + 1);
        }
        return specList;
    }

    /**
     * Builds a new view and holder when convertView is null, and otherwise reuses the holder
     * stored in the tag. It then binds per-position data for horizontal-subject and product rows
     * only. Banner, guide and grid rows get their data only when first built, and afterwards
     * through the saved holders.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View mView = null;
        // These locals shadow the mHolder0 and mHolder1 fields; the creation branches set the
        // fields explicitly.
        ViewHolder0 mHolder0 = null;
        ViewHolder1 mHolder1 = null;
        ViewHolder2 fHolder2 = null;
        ViewHolder3 fHolder3 = null;
        ViewHolder4 fHolder4 = null;

        if (null == convertView) {
            switch (type) {
                case TYPE_BANNER: {
                    mView = inflater.inflate(R.layout.incloud_banner, null);

                    // Saved so refershData can refill the carousel later.
                    mHolder0 = new ViewHolder0(mView);
                    this.mHolder0 = mHolder0;



                    // Banner height keeps a 610:350 ratio of widthBanner and adds one fab_margin.
                    // For example, widthBanner 1000 and fab_margin 30 give (int)(573.77 + 30) =
                    // 603.
                    int widthBanner = (int) (BBCUtil.getDisplayWidth(activity) - activity.getResources().getDimension(R.dimen.view_toview_four));

                    int heightBanner = (int) (350.0 * widthBanner / 610.0 + activity.getResources().getDimension(R.dimen.fab_margin));

                    LinearLayout.LayoutParams shareCardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightBanner);
                    // Horizontal margins of one fab_margin on each side.
                    shareCardParams.setMargins((int) activity.getResources().getDimension(R.dimen.fab_margin), 0, (int) activity.getResources().getDimension(R.dimen.fab_margin), 0);

                    mHolder0. shareCardview.setLayoutParams(shareCardParams);
                    // The click listener is set only when there are banners. refershData later
                    // shows the view again and sets the listener too.
                    if (bannerList != null && bannerList.size() > 0) {
                        mHolder0.shareCardview.setOnItemClickL(onItemClickL);
                        mHolder0.shareCardview.setVisibility(View.VISIBLE);
                        ShareCardItem item = new ShareCardItem();
                        item.setDataList(bannerList);
                        mHolder0.shareCardview.setCardData(item);
                    } else {
                        // With no banners, the carousel stays GONE until refershData supplies
                        // some.
                        mHolder0.shareCardview.setVisibility(View.GONE);
                    }

                    mView.setTag(mHolder0);
                }
                break;
                // Grid-subject row: built once, with the EveryDayCardView height set to
                // todayGoodImgWidth plus every_cardview_height.
                case TYPE_GRID_SUBJECT: {
                    mView = inflater.inflate(R.layout.child_home2, null);
                    fHolder2 = new ViewHolder2(mView);
                    // Saved so addEveryDayCardModel can update this row later.
                    this.mHolder2 = fHolder2;
                    int todayGoodImgHeight = todayGoodImgWidth + (int) activity.getResources().getDimension(R.dimen.every_cardview_height);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, todayGoodImgHeight);
                    fHolder2.everyday_cardview.setLayoutParams(params);
                    // Hides the card and its title when there are no keywords.
                    if (everyDayCardModel == null || BBCUtil.isEmpty(everyDayCardModel.getKeyWords())) {
                        fHolder2.everyday_cardview.setVisibility(View.GONE);
                        fHolder2.ll_title_every.setVisibility(View.GONE);
                    } else {
                        // Clicking a card item opens the product page for that GoodsStandard's
                        // goods number.
                        fHolder2.everyday_cardview.setOnItemClickL(new EveryDayCardView.OnItemClickL() {
                            @Override
                            public void onItemClick(Object obj) {
                                Intent intent = new Intent(activity, ProductInfoActivity.class);
                                intent.putExtra("productId", ((GoodsStandard) obj).getGoodsNo());
                                BBCUtil.start(activity, intent);
                            }
                        });
                        fHolder2.everyday_cardview.setVisibility(View.VISIBLE);
                        fHolder2.ll_title_every.setVisibility(View.VISIBLE);
                        fHolder2.everyday_cardview.setCardData(everyDayCardModel, todayGoodImgWidth);
                    }
                    mView.setTag(fHolder2);
                }
                break;
                // Guide row: wires up the countdown views, the horizontal special-sale list and
                // the button listeners, then fills the content through setHolder1.
                case TYPE_GUIDE: {
                    mView = inflater.inflate(R.layout.child_home1, null);
                    mHolder1 = new ViewHolder1(mView);
                    this.mHolder1 = mHolder1;
                    // Cached for setTime, which writes the countdown into these views.
                    tvHour = mHolder1.tvTimeHour;
                    tvMin = mHolder1.tvTimeMin;
                    tvSec = mHolder1.tvTimeSec;

                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    // The list pulls only from its end; pulling there opens the special-sale
                    // screen through the listener that setHolder1 installs.
                    mHolder1.idRecyclerview.setFooterLayout(new LoadingMoreFootLayout(activity));
                    mHolder1.idRecyclerview.setHasPullDownFriction(true);
                    // getRefreshableView returns the inner RecyclerView, which receives the
                    // horizontal layout manager and the adapter.
                    mHolder1.recyclerView = mHolder1.idRecyclerview.getRefreshableView();
                    mHolder1.recyclerView.setLayoutManager(layoutManager);
                    mHolder1.idRecyclerview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

                    // Starts with no products; setHolder1 supplies specList and the sale.
                    mHolder1.horizontalProductAdapter = new HorizontalProductAdapter(activity, null);
                    mHolder1.horizontalProductAdapter.setSpecialSale(specialSale);
                    mHolder1.recyclerView.setAdapter(mHolder1.horizontalProductAdapter);

                    // The five guide buttons read linkDatas entries 0 to 4 at click time, so they
                    // use whichever list is current; setHolder1 shows them only when five entries
                    // exist.
                    mHolder1.llHomeBtn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intentCountry = new Intent(activity, CountryShopActivity.class);
                            MobclickAgent.onEvent(activity, "countries_click");
                            intentCountry.putExtra("title", linkDatas.get(0).getLinkParam());
                            BBCUtil.start(activity, intentCountry);
                        }
                    });
                    mHolder1.llHomeBtn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intentBarnds = new Intent(activity, BrandListActivity.class);
                            MobclickAgent.onEvent(activity, "brands_click");
                            intentBarnds.putExtra("title", linkDatas.get(1).getLinkParam());
                            BBCUtil.start(activity, intentBarnds);
                        }
                    });
                    mHolder1.llHomeBtn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, BrandProductActivity.class);
                            MobclickAgent.onEvent(activity, "newProduct_click");
                            intent.putExtra("type", "3");
                            intent.putExtra("title", linkDatas.get(2).getLinkParam());
                            BBCUtil.start(activity, intent);
                        }
                    });
                    mHolder1.llHomeBtn4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Buttons 4 and 5 may stop at the login check. Otherwise they open
                            // linkUrl, or a fixed help page under Constants.HOST when linkUrl is
                            // empty.
                            String linkUrl = linkDatas.get(3).getLinkUrl();
                            if (BBCUtil.isNeedLoginUrl(activity, linkUrl, 0)) {
                                return;
                            }
                            Intent intentPost = new Intent(activity, WebViewActivity.class);
                            MobclickAgent.onEvent(activity, "deliverone_click");
                            intentPost.putExtra("title", linkDatas.get(3).getLinkParam());
                            if (!BBCUtil.isEmpty(linkUrl)) {
                                intentPost.putExtra("url", linkUrl);
                            } else {
                                intentPost.putExtra("url", Constants.HOST + "/html/help1/one-acting.html");
                            }
                            BBCUtil.start(activity, intentPost);

                        }
                    });
                    mHolder1.llHomeBtn5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String linkUrl = linkDatas.get(4).getLinkUrl();
                            if (BBCUtil.isNeedLoginUrl(activity, linkUrl, 0)) {
                                return;
                            }
                            Intent intentBarnds = new Intent(activity, WebViewActivity.class);
                            MobclickAgent.onEvent(activity, "aboutus_click");
                            if (!BBCUtil.isEmpty(linkUrl)) {
                                intentBarnds.putExtra("url", linkUrl);
                            } else {
                                intentBarnds.putExtra("url", Constants.HOST + "/html/help1/about-us.html");
                            }
                            intentBarnds.putExtra("title", linkDatas.get(4).getLinkParam());
                            BBCUtil.start(activity, intentBarnds);
                        }
                    });
                    // Opens the full announcement list.
                    mHolder1.tvMoreGg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, GgtzListActivity.class);
                            BBCUtil.start(activity, intent);
                        }
                    });
                    //高端活动和秒杀的样色
                    setHolder1(mHolder1);
                    mView.setTag(mHolder1);
                }
                break;


                // Subject rows share the banner and card sizes that the constructor computed once.
                case TYPE_HORIZONTAL_SUBJECT:
                    mView = inflater.inflate(R.layout.child_special_price_district, null);
                    fHolder3 = new ViewHolder3(mView);


                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                    fHolder3.ivSpecialSubject.setLayoutParams(specialSubjectParams);
                    fHolder3.goodCardView.setLayoutParams(goodCardParams);

                    mView.setTag(fHolder3);
                    break;
                // Product row: both image slots get the same square params2.
                case TYPE_PRODUCT: {
                    mView = inflater.inflate(R.layout.child_home_product, null);
                    fHolder4 = new ViewHolder4(mView);
                    fHolder4.ivProduct.setLayoutParams(params2);
                    fHolder4.ivProduct2.setLayoutParams(params2);
                    mView.setTag(fHolder4);
                }
                break;
            }
        } else {
            // Reuse path: ListView hands back a view of the same type, so the tag holds the
            // matching holder. Banner and guide rows need no holder here, because nothing below
            // rebinds them.
            mView = convertView;
            switch (type) {
                case TYPE_GRID_SUBJECT: {

                    fHolder2 = (ViewHolder2) mView.getTag();


                }
                break;
                case TYPE_HORIZONTAL_SUBJECT: {
                    fHolder3 = (ViewHolder3) mView.getTag();
                }
                break;
                case TYPE_PRODUCT: {
                    fHolder4 = (ViewHolder4) mView.getTag();
                }
                break;

            }
        }

        // Per-position binding, run for new and recycled views alike.
        switch (type) {
            case TYPE_HORIZONTAL_SUBJECT:
                // Declared final so the click listeners below open this row's subject.
                final Subject subject = getItem(position);
                // Loads the subject's second image into the banner; tapping the banner opens the
                // subject detail screen.
                ImageLoader.getInstance().displayImage(subject.getImgUrl2(), fHolder3.ivSpecialSubject, FarmApplication.BOUTIQUE_OPTIPON);
                fHolder3.ivSpecialSubject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, BannerDetailActivity.class);
                        intent.putExtra("banner", subject);
                        BBCUtil.start(activity, intent);
                    }
                });

                List<GoodCardModel> goodCardModelList = new ArrayList<>();

                // A subject with goods shows its card, with the section title only on the first
                // subject row (position 3). A subject without goods hides both.
                if (subject.getGoodsStandList() != null && subject.getGoodsStandList().size() > 0) {
                    fHolder3.goodCardView.setVisibility(View.VISIBLE);
                    if ((position - 3) == 0) {
                        fHolder3.ll_title_jxzc.setVisibility(View.VISIBLE);
                    } else {
                        fHolder3.ll_title_jxzc.setVisibility(View.GONE);
                    }
                    // Groups goods into cards of three starting at indices 0, 3, 6 and so on. For
                    // example, 7 goods give the cards [0,1,2], [3,4,5] and [6], and the last card
                    // holds only its first slot.
                    for (int i = 0; i < subject.getGoodsStandList().size(); i++) {
                        if (i % 3 == 0) {
                            GoodCardModel model = new GoodCardModel();
                            if (i < subject.getGoodsStandList().size()) {
                                model.setGoodBean1(subject.getGoodsStandList().get(i));
                            }
                            if (i + 1 < subject.getGoodsStandList().size()) {
                                model.setGoodBean2(subject.getGoodsStandList().get(i + 1));
                            }
                            if (i + 2 < subject.getGoodsStandList().size()) {
                                model.setGoodBean3(subject.getGoodsStandList().get(i + 2));
                            }

                            goodCardModelList.add(model);
                        }
                    }
                } else {
                    fHolder3.goodCardView.setVisibility(View.GONE);
                    fHolder3.ll_title_jxzc.setVisibility(View.GONE);
                }

                // The card is tagged with the theme id as a string.
                fHolder3.goodCardView.setTag("" + subject.getThemeId());
                fHolder3.goodCardView.setCardData(goodCardModelList, goodWidth);
                // bgColor is parsed only when BBCUtil.isColorStr accepts it; any other value falls
                // back to white.
                if (BBCUtil.isColorStr(subject.getBgColor())) {
                    fHolder3.goodCardView.setBackGroundColor(Color.parseColor(subject.getBgColor()));
                } else {
                    fHolder3.goodCardView.setBackGroundColor(Color.parseColor("#FFFFFF"));
                }
                // Tapping anywhere in the goods card opens the whole subject, not the single
                // product.
                fHolder3.goodCardView.setOnItemClickL(new GoodCardView.OnItemClickL() {
                    @Override
                    public void onItemClick(Object obj) {
                        Intent intent = new Intent(activity, BannerDetailActivity.class);
                        intent.putExtra("banner", subject);
                        BBCUtil.start(activity, intent);
                    }
                });
                break;
            case TYPE_PRODUCT: {
                // Reset first, because the one-product branch makes rl2 INVISIBLE and a recycled
                // view would otherwise keep that state.
                fHolder4.rl2.setVisibility(View.VISIBLE);
                // Declared final so the click listeners open this row's products.
                final GoodsStandard[] specList = getItemNew(position);

                // The product section title appears only on the first product row.
                if (position - 3 - subjectList2.size() == 0) {
                    fHolder4.ll_title.setVisibility(View.VISIBLE);
                } else {
                    fHolder4.ll_title.setVisibility(View.GONE);
                }


                // Two-product row: fills the left slot from specList[0] and the right slot from
                // specList[1].
                if (specList.length == 2) {

                    ImageLoader.getInstance().displayImage(specList[0].getImgUrl(), fHolder4.ivProduct, FarmApplication.BOUTIQUE_OPTIPON);


                    // The VIP special price wins over the app special price; with neither, both
                    // badges are hidden.
                    if ("1".equals(specList[0].getIfSpecOfVip())) {
                        fHolder4.ivSpecialPrice.setVisibility(View.VISIBLE);
                        fHolder4.ivSpec.setVisibility(View.GONE);
                    } else if ("1".equals(specList[0].getIfSpecOfApp())) {
                        fHolder4.ivSpec.setVisibility(View.VISIBLE);
                        fHolder4.ivSpecialPrice.setVisibility(View.GONE);
                    } else {
                        fHolder4.ivSpecialPrice.setVisibility(View.GONE);
                        fHolder4.ivSpec.setVisibility(View.GONE);
                    }

                    // The iv_qingcang_tag badge (ifDead == 1) wins over the new badge. Every
                    // branch sets both views, so recycled rows do not keep stale badges.
                    if (specList[0].getIfDead() == 1) {
                        fHolder4.iv_qingcang_tag.setVisibility(View.VISIBLE);
                        fHolder4.ivNew.setVisibility(View.GONE);
                    } else {
                        if (specList[0].getIfNew() == 1) {
                            fHolder4.ivNew.setVisibility(View.VISIBLE);
                            fHolder4.iv_qingcang_tag.setVisibility(View.GONE);
                        } else {
                            fHolder4.ivNew.setVisibility(View.GONE);
                            fHolder4.iv_qingcang_tag.setVisibility(View.GONE);
                        }
                    }


                    // A status other than 1 shows the first status text. Otherwise, a real stock
                    // of zero or less shows the second text, and in every other case the label is
                    // hidden.
                    if (specList[0].getStatus() != 1) {
                        fHolder4.tvEmpty.setVisibility(View.VISIBLE);
                        fHolder4.tvEmpty.setText("已下架");
                    } else if (specList[0].getRealStock() <= 0) {
                        fHolder4.tvEmpty.setVisibility(View.VISIBLE);
                        fHolder4.tvEmpty.setText("已售完");
                    } else {
                        fHolder4.tvEmpty.setVisibility(View.GONE);
                    }
                    // Delivery types not listed clear the text, so a recycled view does not show
                    // the previous product's label.
                    switch (specList[0].getDeliveryType()) {
                        case 1:
                            fHolder4.tvPostType.setText("保税区邮");
                            break;
                        case 2:
                            fHolder4.tvPostType.setText("香港直邮");
                            break;
                        case 4:
                            fHolder4.tvPostType.setText("海外直邮");
                            break;
                        case 5:
                            fHolder4.tvPostType.setText("国内发货");
                            break;
                        default:
                            fHolder4.tvPostType.setText("");
                            break;
                    }

                    // Sales and stock are shown as plain numbers after fixed prefixes.
                    fHolder4.tvSaleVolume.setText("热度 " + specList[0].getTotalSales());
                    fHolder4.tvStockCount.setText("库存 " + specList[0].getRealStock());

                    fHolder4.tvProductName.setText(specList[0].getGoodsName());
                    // A null or empty app price is passed as an empty string, and the row's
                    // login-tip view is passed with it to BBCUtil.getLoginPrice.
                    fHolder4.tvPrice.setText("¥ " + BBCUtil.getLoginPrice(activity, BBCUtil.isEmpty(specList[0].getAppPrice()) ? "" : specList[0].getAppPrice(),fHolder4.tv_nologin_tip));
                    fHolder4.rl1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Event names number the products from the row position: row 5 logs
                            // selectedproduct11_click for the left product and
                            // selectedproduct12_click for the right one.
                            MobclickAgent.onEvent(activity, "selectedproduct" + (position * 2 + 1) + "_click");
                            Intent intent = new Intent(activity, ProductInfoActivity.class);
                            intent.putExtra("productId", specList[0].getGoodsNo());
                            BBCUtil.start(activity, intent);
                        }
                    });
                    if (specList[0].getIfPreSell() == 1) {
                        fHolder4.ivPreSell.setVisibility(View.VISIBLE);
                    } else {
                        fHolder4.ivPreSell.setVisibility(View.GONE);
                    }
                    // Shown only for 0 < discount < 1. The value is scaled by 10, so a discount of
                    // 0.85 is formatted from 8.5.
                    if (specList[0].getNewDiscount() > 0 && specList[0].getNewDiscount() < 1) {
                        fHolder4.tvDiscount1.setVisibility(View.VISIBLE);
                        fHolder4.tvDiscount1.setText("新店专享" + BBCUtil.getDoubleFormat((specList[0].getNewDiscount() * 10000.0) / 1000.0) + "折");
                    } else {
                        fHolder4.tvDiscount1.setVisibility(View.GONE);
                    }


                    // The right-hand product follows the same rules, using the views whose names
                    // end in 2.
                    ImageLoader.getInstance().displayImage(specList[1].getImgUrl(), fHolder4.ivProduct2, FarmApplication.BOUTIQUE_OPTIPON);


                    if ("1".equals(specList[1].getIfSpecOfVip())) {
                        fHolder4.ivSpecialPrice2.setVisibility(View.VISIBLE);
                        fHolder4.ivSpec2.setVisibility(View.GONE);
                    } else if ("1".equals(specList[1].getIfSpecOfApp())) {
                        fHolder4.ivSpec2.setVisibility(View.VISIBLE);
                        fHolder4.ivSpecialPrice2.setVisibility(View.GONE);
                    } else {
                        fHolder4.ivSpecialPrice2.setVisibility(View.GONE);
                        fHolder4.ivSpec2.setVisibility(View.GONE);
                    }

                    if (specList[1].getIfDead() == 1) {
                        fHolder4.iv_qingcang_tag2.setVisibility(View.VISIBLE);
                        fHolder4.ivNew2.setVisibility(View.GONE);
                    } else {
                        if (specList[1].getIfNew() == 1) {
                            fHolder4.ivNew2.setVisibility(View.VISIBLE);
                            fHolder4.iv_qingcang_tag2.setVisibility(View.GONE);
                        } else {
                            fHolder4.ivNew2.setVisibility(View.GONE);
                            fHolder4.iv_qingcang_tag2.setVisibility(View.GONE);
                        }
                    }


                    if (specList[1].getStatus() != 1) {
                        fHolder4.tvEmpty2.setVisibility(View.VISIBLE);
                        fHolder4.tvEmpty2.setText("已下架");
                    } else if (specList[1].getRealStock() <= 0) {
                        fHolder4.tvEmpty2.setVisibility(View.VISIBLE);
                        fHolder4.tvEmpty2.setText("已售完");
                    } else {
                        fHolder4.tvEmpty2.setVisibility(View.GONE);
                    }
                    switch (specList[1].getDeliveryType()) {
                        case 1:
                            fHolder4.tvPostType2.setText("保税区邮");
                            break;
                        case 2:
                            fHolder4.tvPostType2.setText("香港直邮");
                            break;
                        case 4:
                            fHolder4.tvPostType2.setText("海外直邮");
                            break;
                        case 5:
                            fHolder4.tvPostType2.setText("国内发货");
                            break;
                        default:
                            fHolder4.tvPostType2.setText("");
                            break;
                    }
                    fHolder4.tvSaleVolume2.setText("热度 " + specList[1].getTotalSales());
                    fHolder4.tvStockCount2.setText("库存 " + specList[1].getRealStock());

                    fHolder4.tvProductName2.setText(specList[1].getGoodsName());
                    fHolder4.tvPrice2.setText("¥ " + BBCUtil.getLoginPrice(activity, BBCUtil.isEmpty(specList[1].getAppPrice()) ? "" : specList[1].getAppPrice(),fHolder4.tv_nologin_tip2));

                    fHolder4.rl2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(activity, "selectedproduct" + (position * 2 + 2) + "_click");
                            Intent intent = new Intent(activity, ProductInfoActivity.class);
                            intent.putExtra("productId", specList[1].getGoodsNo());
                            BBCUtil.start(activity, intent);
                        }
                    });

                    // End-of-list trigger: the product row count must be a multiple of 10, this
                    // must be the second-to-last row, and the row must not have fired already. For
                    // example, 2 subjects and 20 products give 15 rows and 10 product rows, so
                    // showing position 13 sends the message once.
                    if ((getCount() - 3 - subjectList2.size()) % 10 == 0
                            && position == getCount() - 2 && position != currP) {
                        // Message 2 is sent with no payload; what happens next is up to the
                        // handler.
                        handler.sendEmptyMessage(2);
                        // Remembered so that rebinding the same row while scrolling does not send
                        // the message again.
                        currP = position;
                    }
                    if (specList[1].getIfPreSell() == 1) {
                        fHolder4.ivPreSell2.setVisibility(View.VISIBLE);
                    } else {
                        fHolder4.ivPreSell2.setVisibility(View.GONE);
                    }
                    if (specList[1].getNewDiscount() > 0 && specList[1].getNewDiscount() < 1) {
                        fHolder4.tvDiscount2.setVisibility(View.VISIBLE);
                        fHolder4.tvDiscount2.setText("新店专享" + BBCUtil.getDoubleFormat((specList[1].getNewDiscount() * 10000.0) / 1000.0) + "折");
                    } else {
                        fHolder4.tvDiscount2.setVisibility(View.GONE);
                    }
                } else {
                    // Single-product row, which holds only the last product of an odd-sized list.
                    ImageLoader.getInstance().displayImage(specList[0].getImgUrl(), fHolder4.ivProduct, FarmApplication.BOUTIQUE_OPTIPON);
                    // INVISIBLE rather than GONE, so the right-hand slot keeps its space in the
                    // layout.
                    fHolder4.rl2.setVisibility(View.INVISIBLE);


                    if ("1".equals(specList[0].getIfSpecOfVip())) {
                        fHolder4.ivSpecialPrice.setVisibility(View.VISIBLE);
                        fHolder4.ivSpec.setVisibility(View.GONE);
                    } else if ("1".equals(specList[0].getIfSpecOfApp())) {
                        fHolder4.ivSpec.setVisibility(View.VISIBLE);
                        fHolder4.ivSpecialPrice.setVisibility(View.GONE);
                    } else {
                        fHolder4.ivSpecialPrice.setVisibility(View.GONE);
                        fHolder4.ivSpec.setVisibility(View.GONE);
                    }
                    if (specList[0].getIfDead() == 1) {
                        fHolder4.iv_qingcang_tag.setVisibility(View.VISIBLE);
                        fHolder4.ivNew.setVisibility(View.GONE);
                    } else {
                        if (specList[0].getIfNew() == 1) {
                            fHolder4.ivNew.setVisibility(View.VISIBLE);
                            fHolder4.iv_qingcang_tag.setVisibility(View.GONE);
                        } else {
                            fHolder4.ivNew.setVisibility(View.GONE);
                            fHolder4.iv_qingcang_tag.setVisibility(View.GONE);
                        }
                    }
                    if (specList[0].getStatus() != 1) {
                        fHolder4.tvEmpty.setVisibility(View.VISIBLE);
                        fHolder4.tvEmpty.setText("已下架");
                    } else if (specList[0].getRealStock() <= 0) {
                        fHolder4.tvEmpty.setVisibility(View.VISIBLE);
                        fHolder4.tvEmpty.setText("已售完");
                    } else {
                        fHolder4.tvEmpty.setVisibility(View.GONE);
                    }
                    switch (specList[0].getDeliveryType()) {
                        case 1:
                            fHolder4.tvPostType.setText("保税区邮");
                            break;
                        case 2:
                            fHolder4.tvPostType.setText("香港直邮");
                            break;
                        case 4:
                            fHolder4.tvPostType.setText("海外直邮");
                            break;
                        case 5:
                            fHolder4.tvPostType.setText("国内发货");
                            break;
                        default:
                            fHolder4.tvPostType.setText("");
                            break;
                    }
                    fHolder4.tvSaleVolume.setText("热度 " + specList[0].getTotalSales());
                    fHolder4.tvStockCount.setText("库存 " + specList[0].getRealStock());


                    fHolder4.tvProductName.setText(specList[0].getGoodsName());
                    fHolder4.tvPrice.setText("¥ " + BBCUtil.getLoginPrice(activity, BBCUtil.isEmpty(specList[0].getAppPrice()) ? "" : specList[0].getAppPrice(),fHolder4.tv_nologin_tip));
                    fHolder4.rl1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(activity, "selectedproduct" + (position * 2 + 1) + "_click");
                            Intent intent = new Intent(activity, ProductInfoActivity.class);
                            intent.putExtra("productId", specList[0].getGoodsNo());
                            BBCUtil.start(activity, intent);
                        }
                    });
                    if (specList[0].getIfPreSell() == 1) {
                        fHolder4.ivPreSell.setVisibility(View.VISIBLE);
                    } else {
                        fHolder4.ivPreSell.setVisibility(View.GONE);
                    }
                    if (specList[0].getNewDiscount() > 0 && specList[0].getNewDiscount() < 1) {
                        fHolder4.tvDiscount1.setVisibility(View.VISIBLE);
                        fHolder4.tvDiscount1.setText("新店专享" + BBCUtil.getDoubleFormat((specList[0].getNewDiscount() * 10000.0) / 1000.0) + "折");
                    } else {
                        fHolder4.tvDiscount1.setVisibility(View.GONE);
                    }
                }
            }
            break;
        }

        // Logs every returned row view at info level.
        Log.i("HomeAdapter", "=======" + mView.toString() + "=========");
        return mView;
    }


    /**
     * Fills the guide row from the current fields in this order: special-sale list, new-user
     * entry, activity entry, guide buttons, then announcements. It runs when the guide row is
     * created and again from refershData. Each part sets visibility on both of its branches, so
     * re-running it with new data shows or hides each part accordingly.
     */
    private void setHolder1(final ViewHolder1 fHolder) {

        // With no sale or no products, the sale title and list are hidden.
        if (specialSale == null || specList == null || specList.size() == 0) {
            fHolder.llSpecialSaleTitle.setVisibility(View.GONE);
            fHolder.idRecyclerview.setVisibility(View.GONE);

        } else {
            // Pull-down does nothing here. A pull from the end opens the special-sale screen and
            // immediately marks the refresh complete.
            fHolder.idRecyclerview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> recyclerViewPullToRefreshBase) {

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> recyclerViewPullToRefreshBase) {
                    Intent intent = new Intent(activity, SpecialSaleActivity.class);
                    intent.putExtra("specialSale", specialSale);
                    BBCUtil.start(activity, intent);
                    fHolder.idRecyclerview.onRefreshComplete();
                }

                @Override
                public void onPullUpStart(boolean b) {

                }
            });
            // Tapping the list itself or its title also opens the special-sale screen, after an
            // analytics event.
            fHolder.recyclerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SpecialSaleActivity.class);
                    MobclickAgent.onEvent(activity, "flashsaleout_click");
                    intent.putExtra("specialSale", specialSale);
                    BBCUtil.start(activity, intent);
                }
            });
            fHolder.llSpecialSaleTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SpecialSaleActivity.class);
                    MobclickAgent.onEvent(activity, "flashsaleout_click");
                    intent.putExtra("specialSale", specialSale);
                    BBCUtil.start(activity, intent);
                }
            });
            fHolder.llSpecialSaleTitle.setVisibility(View.VISIBLE);
            fHolder.idRecyclerview.setVisibility(View.VISIBLE);
            // Hands the sale and the product list, which ends with its placeholder, to the
            // horizontal adapter; refershData then notifies that adapter.
            fHolder.horizontalProductAdapter.setSpecialSale(specialSale);
            fHolder.horizontalProductAdapter.setProducts(specList);
        }

        //活动入口
        if (newUserSubject != null) {
            // The entry is shown only when a new-user subject exists. Its image URL must be
            // non-null, since it is lower-cased.
            fHolder.llNewuserItem.setVisibility(View.VISIBLE);
            // A URL containing .gif in any letter case is loaded as an animated GIF. Both paths
            // cache the source data on disk and show image_def while loading.
            if (newUserSubject.getImgUrl2().toLowerCase().contains(".gif")) {
                Glide.with(activity)
                        .load(newUserSubject.getImgUrl2())
                        .asGif()
                        .placeholder(R.mipmap.image_def)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(fHolder.ivNewuser);
            } else {
                Glide.with(activity)
                        .load(newUserSubject.getImgUrl2())
                        .placeholder(R.mipmap.image_def)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(fHolder.ivNewuser);
            }

            // Opens the product list for the new-user subject.
            fHolder.ivNewuser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(activity, "newshop_activity_area");
                    Intent intent = new Intent(activity, NewUserProductListActivity.class);
                    intent.putExtra("subject", newUserSubject);
                    BBCUtil.start(activity, intent);
                }
            });
        } else {
            fHolder.llNewuserItem.setVisibility(View.GONE);
        }
        //高端活动
        if (nestTheme != null) {
            // The same image rule as the new-user entry, applied to nestTheme.
            fHolder.llActivityItem.setVisibility(View.VISIBLE);
            //高端
            if (nestTheme.getImgUrl2().toLowerCase().contains(".gif")) {
                Glide.with(activity)
                        .load(nestTheme.getImgUrl2())
                        .asGif()
                        .placeholder(R.mipmap.image_def)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(fHolder.ivActivity);
            } else {
                Glide.with(activity)
                        .load(nestTheme.getImgUrl2())
                        .placeholder(R.mipmap.image_def)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(fHolder.ivActivity);
            }

            fHolder.ivActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(activity, "home_activity_area");
                    Intent intent = new Intent();
                    intent.putExtra("title", nestTheme.getTitle());
                    // Type 0 opens a web view unless login is needed; type 1 opens the detail
                    // screen with the theme passed as banner; type 2 opens the detail screen with
                    // it passed as theme. Other types do nothing after the analytics event.
                    switch (nestTheme.getType()) {
                        case 0:
                            String url = nestTheme.getUrl();
                            if (BBCUtil.isNeedLoginUrl(activity, url, 0)) {
                                return;
                            }
                            intent.setClass(activity, WebViewActivity.class);
                            intent.putExtra("url", url);
                            BBCUtil.start(activity, intent);
                            break;
                        case 1:
                            intent.setClass(activity, BannerDetailActivity.class);
                            intent.putExtra("url", nestTheme.getUrl());
                            intent.putExtra("banner", nestTheme);
                            BBCUtil.start(activity, intent);
                            break;
                        case 2:
                            intent.setClass(activity, BannerDetailActivity.class);
                            intent.putExtra("url", nestTheme.getUrl());
                            intent.putExtra("theme", nestTheme);
                            BBCUtil.start(activity, intent);
                            break;
                    }
                }
            });
        } else {
            fHolder.llActivityItem.setVisibility(View.GONE);
        }

        // All five buttons need entries 0 to 4, so fewer than five entries hide the whole guide
        // block.
        if (linkDatas == null || linkDatas.size() < 5) {
            fHolder.llHomeGuide.setVisibility(View.GONE);
        } else {
            fHolder.llHomeGuide.setVisibility(View.VISIBLE);
            fHolder.tvHomeBtn1.setText(linkDatas.get(0).getLinkParam());
            fHolder.tvHomeBtn2.setText(linkDatas.get(1).getLinkParam());
            fHolder.tvHomeBtn3.setText(linkDatas.get(2).getLinkParam());
            fHolder.tvHomeBtn4.setText(linkDatas.get(3).getLinkParam());
            fHolder.tvHomeBtn5.setText(linkDatas.get(4).getLinkParam());
            // Each button image applies the .gif test to its own linkContent, so linkContent must
            // be non-null.
            if (linkDatas.get(0).getLinkContent().toLowerCase().contains(".gif")) {
                Glide.with(activity).load(linkDatas.get(0).getLinkContent())
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.image_def).into(fHolder.ivHomeBtn1);
            } else {
                Glide.with(activity).load(linkDatas.get(0).getLinkContent())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.image_def).into(fHolder.ivHomeBtn1);
            }
            if (linkDatas.get(1).getLinkContent().toLowerCase().contains(".gif")) {
                Glide.with(activity).load(linkDatas.get(1).getLinkContent())
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.image_def).into(fHolder.ivHomeBtn2);
            } else {
                Glide.with(activity).load(linkDatas.get(1).getLinkContent())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.image_def).into(fHolder.ivHomeBtn2);
            }
            if (linkDatas.get(2).getLinkContent().toLowerCase().contains(".gif")) {
                Glide.with(activity).load(linkDatas.get(2).getLinkContent())
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.image_def).into(fHolder.ivHomeBtn3);
            } else {
                Glide.with(activity).load(linkDatas.get(2).getLinkContent())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.image_def).into(fHolder.ivHomeBtn3);
            }
            if (linkDatas.get(3).getLinkContent().toLowerCase().contains(".gif")) {
                Glide.with(activity).load(linkDatas.get(3).getLinkContent())
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.image_def).into(fHolder.ivHomeBtn4);
            } else {
                Glide.with(activity).load(linkDatas.get(3).getLinkContent())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.image_def).into(fHolder.ivHomeBtn4);
            }
            if (linkDatas.get(4).getLinkContent().toLowerCase().contains(".gif")) {
                Glide.with(activity).load(linkDatas.get(4).getLinkContent())
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.image_def).into(fHolder.ivHomeBtn5);
            } else {
                Glide.with(activity).load(linkDatas.get(4).getLinkContent())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.image_def).into(fHolder.ivHomeBtn5);
            }
        }

        // When announcements exist, the ticker shows them and scrolls every 3000 ms; when there
        // are none, its click listener is removed.
        if (coreAnnouncementList.size() > 0) {
            fHolder.tvHomeNews.setOnItemClickListener(onItemClickS); // 公告点击
            fHolder.tvHomeNews.setItems(coreAnnouncementList);   //初始化公告数据
            fHolder.tvHomeNews.setScrollInterval(3 * 1000);
            fHolder.tvHomeNews.startScroll();                   //开始滚动显示
        } else {
            fHolder.tvHomeNews.setOnItemClickListener(null);
        }
    }


    private void setHolder2(ViewHolder2 fHolder2) {


    }


    /**
     * Appends a page of products and ignores null; an odd total makes the last row a
     * single-product row.
     */
    public void addProductList(List<GoodsStandard> productList) {
        if (productList != null) {
            this.productList.addAll(productList);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends subjects, which shifts the product rows down. Unlike the constructor and
     * refershData, it adds no empty GoodsStandard to their goods lists.
     */
    public void addSubjectList(List<Subject> subjectList2) {
        if (subjectList2 != null) {
            this.subjectList2.addAll(subjectList2);
            notifyDataSetChanged();
        }
    }

    /**
     * Updates the grid row's card, writing to mHolder2 directly, so getView must have built row 2
     * first. The copy into the stored model happens only for a non-null argument, but the view is
     * driven by the argument itself.
     */
    public void addEveryDayCardModel(EveryDayCardModel everyDayCardModel) {

        if (this.everyDayCardModel != null && everyDayCardModel != null) {
            this.everyDayCardModel.setKeyWords(everyDayCardModel.getKeyWords());
            this.everyDayCardModel.setGoodsList(everyDayCardModel.getGoodsList());

        }
        if (everyDayCardModel == null || BBCUtil.isEmpty(everyDayCardModel.getKeyWords())) {
            mHolder2.everyday_cardview.setVisibility(View.GONE);
            mHolder2.ll_title_every.setVisibility(View.GONE);
        } else {
            mHolder2.everyday_cardview.setOnItemClickL(new EveryDayCardView.OnItemClickL() {
                @Override
                public void onItemClick(Object obj) {
                    Intent intent = new Intent(activity, ProductInfoActivity.class);
                    intent.putExtra("productId", ((GoodsStandard) obj).getGoodsNo());
                    BBCUtil.start(activity, intent);
                }
            });
            mHolder2.everyday_cardview.setVisibility(View.VISIBLE);
            mHolder2.ll_title_every.setVisibility(View.VISIBLE);
            mHolder2.everyday_cardview.setCardData(everyDayCardModel, todayGoodImgWidth);
        }
    }


    /**
     * Holder for the banner row; ButterKnife.bind fills shareCardview through
     * HomeAdapter$ViewHolder0_ViewBinding.
     */
    static class ViewHolder0 {
        @BindView(R.id.share_cardview)
        ShareCardView shareCardview;

        public ViewHolder0(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holder for the guide row; its annotated fields are filled by its _ViewBinding class on
     * construction.
     */
    static class ViewHolder1 {
        @BindView(R.id.iv_newuser)
        ImageView ivNewuser;
        @BindView(R.id.ll_newuser_item)
        LinearLayout llNewuserItem;
        @BindView(R.id.iv_activity)
        ImageView ivActivity;
        @BindView(R.id.ll_activity_item)
        LinearLayout llActivityItem;
        @BindView(R.id.iv_home_btn1)
        ImageView ivHomeBtn1;
        @BindView(R.id.ll_home_btn1)
        LinearLayout llHomeBtn1;
        @BindView(R.id.iv_home_btn2)
        ImageView ivHomeBtn2;
        @BindView(R.id.ll_home_btn2)
        LinearLayout llHomeBtn2;
        @BindView(R.id.iv_home_btn3)
        ImageView ivHomeBtn3;
        @BindView(R.id.ll_home_btn3)
        LinearLayout llHomeBtn3;
        @BindView(R.id.iv_home_btn4)
        ImageView ivHomeBtn4;
        @BindView(R.id.ll_home_btn4)
        LinearLayout llHomeBtn4;
        @BindView(R.id.iv_home_btn5)
        ImageView ivHomeBtn5;
        @BindView(R.id.ll_home_btn5)
        LinearLayout llHomeBtn5;
        @BindView(R.id.ll_home_guide)
        LinearLayout llHomeGuide;
        @BindView(R.id.tv_home_btn1)
        TextView tvHomeBtn1;
        @BindView(R.id.tv_home_btn2)
        TextView tvHomeBtn2;
        @BindView(R.id.tv_home_btn3)
        TextView tvHomeBtn3;
        @BindView(R.id.tv_home_btn4)
        TextView tvHomeBtn4;
        @BindView(R.id.tv_home_btn5)
        TextView tvHomeBtn5;
        @BindView(R.id.tv_home_news)
        ScrollTextView tvHomeNews;
        @BindView(R.id.tv_more_gg)
        TextView tvMoreGg;
        @BindView(R.id.tv_time_hour)
        TextView tvTimeHour;
        @BindView(R.id.tv_time_min)
        TextView tvTimeMin;
        @BindView(R.id.tv_time_sec)
        TextView tvTimeSec;
        @BindView(R.id.ll_special_sale_title)
        LinearLayout llSpecialSaleTitle;
        @BindView(R.id.id_recyclerview)
        PullToRefreshRecyclerView idRecyclerview;

        /**
         * Not bound by annotation: getView sets recyclerView from idRecyclerview and creates the
         * adapter.
         */
        HorizontalProductAdapter horizontalProductAdapter;
        RecyclerView recyclerView;

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holder for the grid-subject row.
     */
    static class ViewHolder2 {
        @BindView(R.id.gv_subject)
        CustomGridView gvSubject;
        @BindView(R.id.everyday_cardview)
        EveryDayCardView everyday_cardview;
        @BindView(R.id.ll_title_every)
        LinearLayout ll_title_every;
        SourceSubjectAdapter adapter;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for one horizontal-subject row: banner image, goods card and section title.
     */
    static class ViewHolder3 {
        @BindView(R.id.iv_special_subject)
        RoundedImageView ivSpecialSubject;

        @BindView(R.id.cardview_good)
        GoodCardView goodCardView;

        @BindView(R.id.ll_title_jxzc)
        LinearLayout ll_title_jxzc;

        ViewHolder3(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a product row with left and right product slots; fields ending in 2 belong to the
     * right slot.
     */
    static class ViewHolder4 {
        @BindView(R.id.iv_product_img)
        ImageView ivProduct;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_stock_count)
        TextView tvStockCount;
        @BindView(R.id.tv_sale_volume)
        TextView tvSaleVolume;
        @BindView(R.id.tv_post_type)
        TextView tvPostType;
        @BindView(R.id.iv_product_img2)
        ImageView ivProduct2;
        @BindView(R.id.tv_product_name2)
        TextView tvProductName2;
        @BindView(R.id.tv_price2)
        TextView tvPrice2;
        @BindView(R.id.tv_stock_count2)
        TextView tvStockCount2;
        @BindView(R.id.tv_sale_volume2)
        TextView tvSaleVolume2;
        @BindView(R.id.tv_post_type2)
        TextView tvPostType2;

        @BindView(R.id.iv_special_sale)
        ImageView ivSpec;
        @BindView(R.id.iv_special_sale2)
        ImageView ivSpec2;
        @BindView(R.id.tv_empty)
        TextView tvEmpty;
        @BindView(R.id.tv_empty2)
        TextView tvEmpty2;

        @BindView(R.id.iv_qingcang_tag)
        ImageView iv_qingcang_tag;
        @BindView(R.id.iv_qingcang_tag2)
        ImageView iv_qingcang_tag2;

        @BindView(R.id.iv_new_tag)
        ImageView ivNew;
        @BindView(R.id.iv_new_tag2)
        ImageView ivNew2;
        @BindView(R.id.iv_special_price)
        ImageView ivSpecialPrice;
        @BindView(R.id.iv_special_price2)
        ImageView ivSpecialPrice2;

        @BindView(R.id.ll_product1)
        RelativeLayout rl1;
        @BindView(R.id.ll_product2)
        RelativeLayout rl2;
        @BindView(R.id.iv_ys_tag1)
        ImageView ivPreSell;
        @BindView(R.id.iv_ys_tag2)
        ImageView ivPreSell2;
        @BindView(R.id.ll_title)
        LinearLayout ll_title;
        @BindView(R.id.tv_discount1)
        TextView tvDiscount1;
        @BindView(R.id.tv_discount2)
        TextView tvDiscount2;
        @BindView(R.id.tv_nologin_tip)
        TextView tv_nologin_tip;
        @BindView(R.id.tv_nologin_tip2)
        TextView tv_nologin_tip2;

        ViewHolder4(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
