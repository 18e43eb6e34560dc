/*
 * Builds a shopping home screen from a chain of network requests and a cached copy of the first
 * response. On setup it sizes the header, wires pull-to-refresh and tries the "HOME" cache;
 * whichever way that goes, initData runs next, and its onAfter starts reqQQB, whose onAfter starts
 * getSubjectList, so the three sections load in that order. handleJson parses the first response
 * into fields that the later steps and click listeners read: banner subjects, notices, five link
 * buttons, the new-store block and the category tabs. Picking a tab resets the shared page counter
 * and loads products into one recycler adapter. A Handler given to both adapters asks for tab
 * changes and further pages.
 */
package com.ellanor.supply.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.ActivityNewBean;
import com.ellanor.supply.model.dao.Category;
import com.ellanor.supply.model.dao.CoreAnnouncement;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.HomeThemeBean;
import com.ellanor.supply.model.dao.LinkData;
import com.ellanor.supply.model.dao.SpecialSale;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.myinterface.CacheResultListener;
import com.ellanor.supply.myinterface.HomeI;
import com.ellanor.supply.ui.activity.BannerDetailActivity;
import com.ellanor.supply.ui.activity.BrandListActivity;
import com.ellanor.supply.ui.activity.BrandProductActivity;
import com.ellanor.supply.ui.activity.CountryShopActivity;
import com.ellanor.supply.ui.activity.GgtzListActivity;
import com.ellanor.supply.ui.activity.NewUserProductListActivity;
import com.ellanor.supply.ui.activity.ProductInfoActivity;
import com.ellanor.supply.ui.activity.SearchActivity;
import com.ellanor.supply.ui.activity.WebViewActivity;
import com.ellanor.supply.ui.adapter.CommonGoodRecycleAdapter;
import com.ellanor.supply.ui.adapter.HomeAThemeAdapter;
import com.ellanor.supply.ui.adapter.HomeThemeNewAdapter;
import com.ellanor.supply.ui.adapter.HomeTimeAdatper;
import com.ellanor.supply.ui.widget.MyListView;
import com.ellanor.supply.ui.widget.RoundedImageView;
import com.ellanor.supply.ui.widget.ScrollTextView;
import com.ellanor.supply.ui.widget.dialog.GuideDialog;
import com.ellanor.supply.ui.widget.dialog.NewUserDialog;
import com.ellanor.supply.ui.widget.homebanner.ShareCardItem;
import com.ellanor.supply.ui.widget.homebanner.ShareCardView;
import com.ellanor.supply.ui.widget.recyclelayout.MyStaggeredGridLayoutManager;
import com.ellanor.supply.ui.widget.swipe.RefreshLayout;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CacheUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.DateUtil;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.StatusBarUtils;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home fragment whose fields marked BindView are ButterKnife bindings into the layout returned by
 * getContentViewId, and whose fields without it hold the parsed response data that callbacks read
 * later.
 */
public class NewHomeFragment extends BaseFragment {
    /**
     * Banner subjects parsed from the "subject" key; the banner scroll callbacks index this list
     * to pick header colors.
     */
    private List<Subject> adInfos;
    /**
     * Parsed from "newSubject"; feeds the new-store block, the new-user dialog and the three buy
     * buttons, which index its goods list directly.
     */
    private Subject newSubject;
    /**
     * Announcements from "noticeList"; handleJson reads its size directly to decide whether the
     * scrolling notice runs.
     */
    List<CoreAnnouncement> notice;
    /**
     * Static, so the counts outlive any one fragment instance; handleJson updates both only for a
     * logged-in user, and onResume shows the notice dot when either is above zero.
     */
    public static int countAnnouncement = 0;
    public static int countNotice = 0;
    /**
     * Link buttons from "linkDate"; the five button listeners index entries 0 to 4 at click time.
     */
    private List<LinkData> linkDatas;
    /**
     * specList holds the special-sale goods and is replaced only when the response carries a
     * non-empty list; goodList holds the most recently loaded product page.
     */
    private List<GoodsStandard> specList, goodList;
    private SpecialSale specialSale;
    /**
     * Theme subjects from the third request, each turned into a type 3 row of the theme list.
     */
    private List<Subject> subjects2;
    private HomeAThemeAdapter homeAThemeAdapter;
    /**
     * Banner drag state: isScrolling is true from drag start (state 1) until settling (state 2),
     * and bannerPostion is the page the drag began on or last settled on.
     */
    private boolean isScrolling = false;
    private int bannerPostion = 0;
    /**
     * Tabs for the product grid; a null or empty list hides the whole section.
     */
    List<Category> categoryList;
    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_new;
    }

    /**
     * Row of five link buttons, shown only when at least five link entries arrive.
     */
    @BindView(R.id.ll_home_guide)
    LinearLayout llHomeGuide;
    @BindView(R.id.iv_home_btn1)
    ImageView ivHomeBtn1;
    @BindView(R.id.tv_home_btn1)
    TextView tvHomeBtn1;
    @BindView(R.id.ll_home_btn1)
    LinearLayout llHomeBtn1;
    @BindView(R.id.iv_home_btn2)
    ImageView ivHomeBtn2;
    @BindView(R.id.tv_home_btn2)
    TextView tvHomeBtn2;
    @BindView(R.id.ll_home_btn2)
    LinearLayout llHomeBtn2;
    @BindView(R.id.iv_home_btn3)
    ImageView ivHomeBtn3;
    @BindView(R.id.tv_home_btn3)
    TextView tvHomeBtn3;
    @BindView(R.id.ll_home_btn3)
    LinearLayout llHomeBtn3;
    @BindView(R.id.iv_home_btn4)
    ImageView ivHomeBtn4;
    @BindView(R.id.tv_home_btn4)
    TextView tvHomeBtn4;
    @BindView(R.id.ll_home_btn4)
    LinearLayout llHomeBtn4;
    @BindView(R.id.iv_home_btn5)
    ImageView ivHomeBtn5;
    @BindView(R.id.tv_home_btn5)
    TextView tvHomeBtn5;
    @BindView(R.id.ll_home_btn5)
    LinearLayout llHomeBtn5;
    /**
     * Card banner built from adInfos; its height is computed in handleJson from the screen width.
     */
    @BindView(R.id.home_banner)
    ShareCardView home_banner;
    @BindView(R.id.tv_home_news)
    ScrollTextView tvHomeNews;
    /**
     * Collapsing header; its offset listener decides when pull-to-refresh is allowed and when the
     * back-to-top button appears.
     */
    @BindView(R.id.appbar_todaysale)
    AppBarLayout appbar_todaysale;
    /**
     * Pull-to-refresh container; its refresh callback starts the whole request chain through
     * initData.
     */
    @BindView(R.id.sw_todaysale)
    RefreshLayout sw_todaysale;
    @BindView(R.id.ll_home_head_info)
    LinearLayout ll_home_head_info;



    ////猜您喜欢
    @BindView(R.id.tb_limittime)
    TabLayout tb_limittime;
    /**
     * Two-column product grid shared by the hot list and the per-category lists.
     */
    @BindView(R.id.rv_todaysale)
    RecyclerView rv_todaysale;

    /**
     * Empty-state panel shown when the first page of a tab comes back empty.
     */
    @BindView(R.id.rl_nodata)
    RelativeLayout rl_nodata;
    @BindView(R.id.tv_notdata)
    TextView tvNodata;
    @BindView(R.id.iv_new_store_bg)
    ImageView ivNewStoreBg;
    @BindView(R.id.tv_new_store_more)
    TextView tvNewStoreMore;
    @BindView(R.id.iv_new_store_product_img1)
    RoundedImageView ivNewStoreProductImg1;
    @BindView(R.id.tv_label_new_store_product_price1)
    TextView tvLabelNewStoreProductPrice1;
    @BindView(R.id.tv_new_store_product_price1)
    TextView tvNewStoreProductPrice1;
    @BindView(R.id.ll_new_store_product1)
    LinearLayout llNewStoreProduct1;
    @BindView(R.id.iv_new_store_product_img2)
    RoundedImageView ivNewStoreProductImg2;
    @BindView(R.id.tv_label_new_store_product_price2)
    TextView tvLabelNewStoreProductPrice2;
    @BindView(R.id.tv_new_store_product_price2)
    TextView tvNewStoreProductPrice2;
    @BindView(R.id.ll_new_store_product2)
    LinearLayout llNewStoreProduct2;
    @BindView(R.id.iv_new_store_product_img3)
    RoundedImageView ivNewStoreProductImg3;
    @BindView(R.id.tv_label_new_store_product_price3)
    TextView tvLabelNewStoreProductPrice3;
    @BindView(R.id.tv_new_store_product_price3)
    TextView tvNewStoreProductPrice3;
    @BindView(R.id.ll_new_store_product3)
    LinearLayout llNewStoreProduct3;
    @BindView(R.id.rl_new_store)
    RelativeLayout rlNewStore;
    /**
     * Tip views handed to BBCUtil.getLoginPrice with each new-store price.
     */
    @BindView(R.id.tv_nologin_tip1)
    TextView tv_nologin_tip1;
    @BindView(R.id.tv_nologin_tip2)
    TextView tv_nologin_tip2;
    @BindView(R.id.tv_nologin_tip3)
    TextView tv_nologin_tip3;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * Theme list filled from the third request; also the reference point for the back-to-top
     * threshold.
     */
    @BindView(R.id.home_theme)
    MyListView home_theme;
    /**
     * List filled by reqQQB and hidden when that response parses to null.
     */
    @BindView(R.id.home_atheme)
    MyListView home_atheme;
    /**
     * Colored header backdrop; its height is set in initAllMembersView and its color follows the
     * current banner.
     */
    @BindView(R.id.iv_home_title_bg)
    View view_hometop_bg;// 标题背景

    /**
     * Color of the banner page last settled on; scroll blending starts from it.
     */
    private String bannerBgColorStr;// banner图片背景颜色
    /**
     * Gates whether banner color changes are also passed to homeI for the status bar; it starts
     * true and no code in this class changes it.
     */
    private boolean isUserbannerBgColor = true;

    /**
     * Host activity captured at setup; the click listeners and adapters use it instead of calling
     * getActivity again.
     */
    private Activity activity;

    @BindView(R.id.tv_more_gg)
    TextView tvMoreGg;
    @BindView(R.id.tv_notice_dot)
    TextView tvNoticeDot;
    @BindView(R.id.rl_limitime)
    RelativeLayout rl_limitime;
    /**
     * Back-to-top button, shown by the app bar offset listener and hidden by goTop.
     */
    @BindView(R.id.iv_back_to_top)
    ImageView ivBackTop;

    /**
     * Setup order matters: the receiver and header sizing come first, initPtrFrame must run before
     * the cache callback because autoRefresh relies on the listener it installs, and the grid
     * layout manager is set last.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        activity = getActivity();
        // Listens for "TIME_TASK" broadcasts that refresh countdowns in the theme list; onDestroy
        // unregisters the same receiver.
        getContext().registerReceiver(receiver,new IntentFilter("TIME_TASK"));

        // 配合沉浸式状态栏，设置头部高度
        int titleWidth = BBCUtil.getDisplayWidth(getActivity());

        // Header height keeps a 375:141 width-to-height ratio; for a 1080 px wide screen 1080 ×
        // 141 / 375 = 406.08, truncated to 406 when cast below.
        double height = titleWidth * 141.0 / 375;
        // On API 21 and above the status bar is made translucent, so the top bar is pushed down by
        // the status bar height and that height is added to the header.
        if (Build.VERSION.SDK_INT >= 21) {// 透明
            StatusBarUtils.translateStatusBar(getActivity());
            RelativeLayout.LayoutParams layoutParam2 = (RelativeLayout.LayoutParams) llTop.getLayoutParams();
            layoutParam2.setMargins(0,StatusBarUtils.getStatusHeight(getContext()), 0, 0);
            view_hometop_bg.getLayoutParams().height += StatusBarUtils.getStatusHeight(getContext());
            height = height + StatusBarUtils.getStatusHeight(getContext());
        }

        // The header backdrop gets fresh params with the computed height, e.g. 406 plus a 72 px
        // status bar gives 478.
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(titleWidth, (int) height);
        view_hometop_bg.setLayoutParams(ll);


        initPtrFrame();
        tvNodata.setText("暂无数据");


        // If the cached "HOME" JSON parses, the page renders from it and initData then fetches
        // fresh data; with no cache, or when handleJson throws, success is forced false and
        // autoRefresh(100) starts a visible refresh whose onRefreshing calls initData, so both
        // paths end in one network load.
        CacheUtil.handleCache(getContext(), "HOME",true, new CacheResultListener() {
            @Override
            public void cacheResult(boolean success, String result) {

                if(success){
                    try {
                        Log.d("0.0","读取了缓存数据");
                        handleJson(result);
                    }catch (Exception e){
                        e.printStackTrace();
                        // Reassigning the callback parameter routes a cache that fails to parse
                        // into the auto-refresh branch below.
                        success = false;
                    }
                }


                if(!success){
                    sw_todaysale.autoRefresh(100);

                }else{
                    initData();
                }
            }
        });


        //////////猜你喜欢
        MyStaggeredGridLayoutManager staggeredGridLayoutManager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two spans, vertical, for the product grid.
        rv_todaysale.setLayoutManager(staggeredGridLayoutManager);





    }




    /**
     * Must be set before any response is handled, since handleJson calls homeI for the guide view
     * and status bar colors without a null check.
     */
    public void setHomeI(HomeI homeI) {
        this.homeI = homeI;
    }






    /**
     * Last step of the request chain; it merges the special sale from handleJson, the day's goods
     * and the theme subjects into one list of typed rows for the theme adapter.
     */
    private void getSubjectList() {
        //获取广告专题列表
        HttpU.getInstance().post(getContext(), Constants.HOST + "/member/index/indexInfoNewTheme.shtml", null, this, new HttpCallback() {


            @Override
            public void onAfter() {
                super.onAfter();
                // Closes the wait dialog that initPtrFrame opened, once the final request of the
                // chain finishes.
                dismissWaitDialog();


            }




            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        String result = JsonParseUtil.getResultJson(response);
                        subjects2 = JsonParseUtil.getSubjectList(JsonParseUtil.getStringValue(result,"themeNewList"));
                        // Goods for the type 2 row, parsed from "dayGoodsList" in the same
                        // response.
                        List<GoodsStandard> goodsStandardList = JsonParseUtil.parseProductList3(JsonParseUtil.getStringValue(result,"dayGoodsList"));
                        ///组装所有的信息
                        List<HomeThemeBean> list = new ArrayList<>();
                        // The type 1 special-sale row depends on specialSale and specList from
                        // handleJson, so it only appears because initData's response was handled
                        // first.
                        if (specialSale != null && specList != null && specList.size() > 0) {

                            HomeThemeBean h = new HomeThemeBean();
                            h.setType(1);
                            h.setSpecialSale(specialSale);
                            // The goods are copied so the blank trailing GoodsStandard appended
                            // next does not grow specList itself; 4 specials become a 5-item row
                            // list.
                            h.setGoodsList(new ArrayList<>(specList));
                            if(h.getGoodsList()!=null&&h.getGoodsList().size()>0) {
                                GoodsStandard goods = new GoodsStandard();
                                h.getGoodsList().add(goods);
                            }
                            list.add(h);

                        }

                        // Type 2 row, added only when the day's goods list is non-empty.
                        if(goodsStandardList!=null&&goodsStandardList.size()>0){
                            HomeThemeBean h = new HomeThemeBean();
                            h.setType(2);
                            h.setGoodsList(goodsStandardList);
                            list.add(h);
                        }


                        // One type 3 row per theme subject, in response order.
                        for(Subject subject:subjects2){

                            HomeThemeBean h = new HomeThemeBean();
                            h.setType(3);
                            h.setSubject(subject);
                            // Unlike the special-sale row, the subject's own goods list is used
                            // directly, so the blank trailing entry is appended to the list held
                            // by that Subject.
                            h.setGoodsList(subject.getGoodsStandList());
                            if(h.getGoodsList()!=null&&h.getGoodsList().size()>0) {
                                GoodsStandard goods = new GoodsStandard();
                                h.getGoodsList().add(goods);
                            }
                            list.add(h);
                        }





                        // The adapter is created once and receives setData on later refreshes; the
                        // list height is measured from its children only when the adapter is first
                        // attached.
                        if(homeThemeNewAdapter==null){
                            //设置listview适配器
                            homeThemeNewAdapter = new HomeThemeNewAdapter(getActivity(), list);
                            home_theme.setAdapter(homeThemeNewAdapter);
                            BBCUtil.setListViewHeightBasedOnChildren(home_theme);

                        }else{
                            homeThemeNewAdapter.setData(list);
                        }

                    } else {
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(response));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private HomeI homeI;
    private HomeTimeAdatper homeTimeAdatper;///限量时间
    private CommonGoodRecycleAdapter goodRecycleAdapter;
    private ObjectAnimator animator;
    private HomeThemeNewAdapter homeThemeNewAdapter;
    private List<ActivityNewBean> navigationBelowTheme;
    /**
     * Each "TIME_TASK" broadcast asks the theme adapter to update its time views in home_theme;
     * broadcasts that arrive before the adapter exists are ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,Intent intent){
            if(homeThemeNewAdapter!=null){
                homeThemeNewAdapter.setTime(home_theme);
            }
        }
    };

    /**
     * First request of the chain; its result renders the top sections and is cached for the next
     * launch.
     */
    public void initData() {

        HttpU.getInstance().post(getActivity(), Constants.HOST + "/member/index/indexInfoPartOne.shtml", null, this, new HttpCallback() {

            @Override
            public void onAfter() {
                super.onAfter();
                //----结束刷新---
                sw_todaysale.refreshComplete();
                reqQQB();


            }

            @Override
            public void onResponse(String json) {
                try {
                    if (JsonParseUtil.isSuccessResponse(json)) {
                        String result = JsonParseUtil.getResultJson(json);
                        // The result is cached before handleJson runs, so a result that makes
                        // handleJson throw is still cached; on the next launch the cache path then
                        // fails too and falls back to auto-refresh.
                        CacheUtil.cacheData(getContext(),"HOME",result,true);
                        handleJson(result);
                    } else {
                        ToastUtil.show(getActivity(), JsonParseUtil.getMsgValue(json));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("0.0",e.toString());
                }



            }

        });

    }


    /**
     * Second request; fills the list below the navigation and, from onAfter, starts
     * getSubjectList.
     */
    private void reqQQB(){
        HttpU.getInstance().post(getContext(), Constants.HOST + "/member/index/getIndexTheme", null, this, new HttpCallback() {

            @Override
            public void onAfter() {
                super.onAfter();

                getSubjectList();
            }


            @Override
            public void onResponse(String s) {
                try {
                    if (JsonParseUtil.isSuccessResponse(s)) {
                        // parseQQB is given the whole response string rather than the extracted
                        // result JSON; a null result hides the list.
                        navigationBelowTheme = JsonParseUtil.parseQQB(s);
                        if(navigationBelowTheme != null) {
                            home_atheme.setVisibility(View.VISIBLE);
                            // A new adapter is built on every successful response, and the list
                            // height is recomputed from its children.
                            homeAThemeAdapter = new HomeAThemeAdapter(activity, navigationBelowTheme);
                            home_atheme.setAdapter(homeAThemeAdapter);
                            BBCUtil.setListViewHeightBasedOnChildren(home_atheme);
                        }else{
                            home_atheme.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(s));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });

    }

    /**
     * Shows the wait dialog that getSubjectList closes, installs the custom refresh header, and
     * registers the app bar listeners.
     */
    private void initPtrFrame() {

        showWaitDialog();
        View loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.include_loading2, null);// 自定义刷新头部
        // Spins the loading icon a full turn; onPull starts it and onReset stops it.
        animator = ObjectAnimator.ofFloat(loadingView.findViewById(R.id.iv_loading), "rotation", 0f, 360f);


        sw_todaysale.setRefreshHeader(loadingView);
        if (sw_todaysale != null) {
            sw_todaysale.setRefreshListener2(new RefreshLayout.OnRefreshListener2() {


                @Override
                public void onRefreshing() {
                    initData();
                }

                @Override
                public void onPull() {
                    sw_todaysale.startAnim(animator);
                }

                @Override
                public void onReset() {
                    sw_todaysale.stopAnim(animator);
                }

                @Override
                public void onComplete() {
                }
            });
        }


        // Runs on every app bar offset change: it shows or hides the back-to-top button and allows
        // pull-to-refresh only while the app bar is fully expanded.
        appbar_todaysale.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (getActivity() != null) {
                    // Offsets are zero or negative as the app bar collapses; the absolute value is
                    // how far it has scrolled.
                    verticalOffset = Math.abs(verticalOffset);
                    // 滑过主题列表顶部后显示回到顶部按钮
                    int top = StatusBarUtils.getStatusHeight(getContext());
                    // Nothing is decided until the theme list has laid out at least one row.
                    if(home_theme.getChildCount()>0) {
                        if (specialSale != null) {
                            top += home_theme.getChildAt(0).getHeight();
                        }
                        top += (ll_home_head_info.getHeight()+home_banner.getHeight());
                        if (verticalOffset > home_theme.getTop() + top) {
                            ivBackTop.setVisibility(View.VISIBLE);
                            ivBackTop.setImageResource(R.mipmap.first_back_top);
                        } else {
                            ivBackTop.setVisibility(View.GONE);
                        }
                    }
                }

                //滑动到顶部才能下拉刷新
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // Shared with the banner state callback; refresh is enabled only at exactly 0. If
                // totalScrollRange is 0, 0 / 0f is NaN, which never equals 0, so refresh stays
                // disabled.
                percentage = Math.abs(verticalOffset) / (float) totalScrollRange;
                if (percentage == 0) {
                    sw_todaysale.setEnabled(true);
                } else {
                    sw_todaysale.setEnabled(false);
                }


                if (activity == null) return;
                if (isAdded()) {

                } else {
                    return;
                }

            }


        });
        // Posted so it runs after layout, once the CoordinatorLayout params carry an
        // AppBarLayout.Behavior to cast to.
        appbar_todaysale.post(new Runnable() {
            @Override
            public void run() {
                ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar_todaysale.getLayoutParams()).getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {    //全局的监听设置
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        // Returning true lets the app bar be dragged directly by touch.
                        return true;   //需要返回true监听才有效
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // Undoes the registration from initAllMembersView and cancels pending requests; every
        // request in this class is posted with this fragment as its tag.
        super.onDestroy();
        getContext().unregisterReceiver(receiver);
        HttpU.getInstance().cancelTag(this);///主页的请求可以直接取消

    }

    /**
     * Collapse fraction from 0 (expanded) to 1, written by the offset listener and read by the
     * banner scroll-state callback.
     */
    private float percentage;

    /**
     * Parses every top-section field first, then renders each section; any exception propagates to
     * the caller, which turns it into a refresh on the cache path or only logs it on the network
     * path.
     */
    private void handleJson(String result) throws Exception {
        //更新秒杀
        String activityArray = JsonParseUtil.getStringValue(result, "activityList");
        // specList is replaced only when both "activityList" and its "list" are non-empty,
        // otherwise the previous value is kept.
        if (!BBCUtil.isEmpty(activityArray)) {
            String activityListArray = JsonParseUtil.getStringValue(activityArray, "list");
            if (!BBCUtil.isEmpty(activityListArray)) {
                specList = JsonParseUtil.parseProductList3(activityListArray);
            }
        }
        notice = JsonParseUtil.getAnnouncementList2(result, "noticeList");
        linkDatas = JsonParseUtil.getHotKeyList(JsonParseUtil.getStringValue(result, "linkDate"));
        specialSale = JsonParseUtil.parseSpecialSale(JsonParseUtil.getStringValue(result, "activity"));
        adInfos = JsonParseUtil.getSubjectList(JsonParseUtil.getStringValue(result, "subject"));

        //更新数字
        if (BBCUtil.isLogin(getActivity())) {
            countNotice = JsonParseUtil.getIntValue(result, "countNotice");
            countAnnouncement = JsonParseUtil.getIntValue(result, "countAnnouncement");
        }
        newSubject = JsonParseUtil.parseSubject(JsonParseUtil.getStringValue(result, "newSubject"));

        ////猜你喜欢！！！！！！！切换分类
        categoryList = JsonParseUtil.getCategoryList(JsonParseUtil.getStringValue(result, "categoryList"));

        //首页弹窗
        if (FarmApplication.isShow && JsonParseUtil.getBooleanValue(result, "ifNewRegister")) {
            int startCount = FarmApplication.getInstance().getSpUtil().getInt(context, "preferences_bbc",
                    "newuserStartCount");
            String startDate = FarmApplication.getInstance().getSpUtil().getString(context, "preferences_bbc",
                    "newuserStartDate");///上次弹出新用户弹窗的日期
            if (!DateUtil.getNowDateStr().equals(startDate)) {
                if (startCount <= 0) {
                    NewUserDialog newUserDialog = new NewUserDialog(getActivity(), newSubject);
                    FarmApplication.getInstance().getSpUtil().putInt(context, "preferences_bbc",
                            "newuserStartCount", 1);
                    FarmApplication.getInstance().getSpUtil().putString(context, "preferences_bbc",
                            "newuserStartDate", DateUtil.getNowDateStr());///记录弹窗日期
                } else if (startCount < 3) {

                    NewUserDialog newUserDialog = new NewUserDialog(getActivity(), newSubject);
                    FarmApplication.getInstance().getSpUtil().putInt(context, "preferences_bbc",
                            "newuserStartCount", startCount + 1);

                    FarmApplication.getInstance().getSpUtil().putString(context, "preferences_bbc",
                            "newuserStartDate", DateUtil.getNowDateStr());///记录弹窗日期
                }

            }
        }


        // Newly registered users get the two-step guide (guide1 pair, then the guide2 pair through
        // setNextDialog); everyone else gets only the guide2 pair.
        if (JsonParseUtil.getBooleanValue(result, "ifNewRegister")) {
            GuideDialog guideDialog = new GuideDialog(getActivity(), homeI.getGuideView(), R.mipmap.guide1, R.mipmap.guide12);
            guideDialog.setNextDialog(R.mipmap.guide2, R.mipmap.guide22);
            BBCUtil.addDialog(getContext(), guideDialog, 1);
        } else {
            GuideDialog guideDialog = new GuideDialog(getActivity(), homeI.getGuideView(), R.mipmap.guide2, R.mipmap.guide22);
            BBCUtil.addDialog(getContext(), guideDialog, 1);
        }

        //更新广告图
        if (adInfos != null && adInfos.size() > 0) {
            final Subject adInfo = adInfos.get(0);
            if (BBCUtil.isColorStr(adInfo.getBgColor())) {
                bannerBgColorStr = adInfo.getBgColor();
                homeI.setStatusBar(bannerBgColorStr);
                view_hometop_bg.setBackgroundColor(Color.parseColor(bannerBgColorStr));
            }

            // Banner height keeps a 345:138 ratio on the width minus view_toview_four, plus
            // fab_margin; e.g. (1080 − 48) × 138 / 345 = 412.8, + 32 = 444.8, cast to 444.
            double re = ((int) (BBCUtil.getDisplayWidth(getActivity())-getActivity().getResources().getDimension(R.dimen.view_toview_four))*138.0/345.0+getResources().getDimension(R.dimen.fab_margin));
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) re);
            ll.setMargins((int) getResources().getDimension(R.dimen.fab_margin), 0,
                    (int) getResources().getDimension(R.dimen.fab_margin), 0);///设置外边距
            home_banner.setLayoutParams(ll);
            home_banner.setVisibility(View.VISIBLE);
            ShareCardItem shareCardItem = new ShareCardItem(); //存储ShareCard数据的实体类
            shareCardItem.setDataList(adInfos);
            home_banner.setCardData(shareCardItem);  //设值

            // Logs a per-theme click event, then type 1 opens BannerDetailActivity with the
            // subject and type 0 opens its URL in a web view unless BBCUtil.isNeedLoginUrl returns
            // true; other types do nothing.
            home_banner.setOnItemClickL(new ShareCardView.OnItemClickL() {
                @Override
                public void onItemClick(  Object data) {
                    Subject subject=(Subject)data;
                    if (subject != null) {


                        MobclickAgent.onEvent(getContext(), "banner_" + subject.getThemeId() + "_click");

                        if (subject.getType() == 1) {
                            Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
                            intent.putExtra("banner", subject);
                            BBCUtil.start(getActivity(), intent);
                        } else if (subject.getType() == 0) {
                            String url = subject.getUrl();
                            if (BBCUtil.isNeedLoginUrl(getActivity(), url, 0))
                                return;
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", subject.getTitle());
                            BBCUtil.start(getActivity(), intent);
                        }
                    }
                }
            });

            // Drives the header color fade between banner pages; pull-to-refresh is allowed only
            // while the pager is idle and the app bar is fully expanded.
            home_banner.setBannerScrollStateI(new ShareCardView.BannerScrollStateI() {

                // 顶部背景渐变
                @Override
                public void onPageScrollStateChanged(int state) {
                    // ViewPager states: 1 is dragging, so the start page is recorded; 2 is
                    // settling, which ends blending.
                    if (state == 1) {
                        isScrolling = true;
                        bannerPostion = home_banner.mViewPager.getCurrentItem();
                    } else if (state == 2) {
                        isScrolling = false;
                    }
                    sw_todaysale.setEnabled(state == 0 && percentage == 0 ? true : false);
                }

                // Works out which page the drag is heading to and fades the header from the
                // settled color toward that page's color.
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (!isScrolling) {
                        return;
                    }
                    boolean isChange = false;
                    if (bannerPostion != position) {
                        isChange = true;
                    }


                    // If the reported position still equals the start page the drag moves forward
                    // to position + 1, otherwise backward to position itself; with 3 banners,
                    // dragging forward from page 2 gives 3, which wraps to 0.
                    int currentPosition = isChange ? position : position + 1;
                    if (currentPosition >= adInfos.size()) {
                        currentPosition = 0;
                    }
                    if (currentPosition < 0) {
                        currentPosition = adInfos.size() - 1;
                    }

                    if (adInfos != null && adInfos.size() > currentPosition) {
                        String TrendBgColorStr = adInfos.get(currentPosition).getBgColor();
                        if (BBCUtil.isColorStr(TrendBgColorStr)) {
                            view_hometop_bg.setBackgroundColor(
                                    BBCUtil.colorOffset(bannerBgColorStr, TrendBgColorStr, positionOffset, isChange));
                            if (isUserbannerBgColor)
                                homeI.scrollingBar(TrendBgColorStr, positionOffset, isChange);
                        }

                    }

                }

                // Called with the settled page: its valid color becomes the new base, and
                // bannerPostion moves to pos even when the color is invalid.
                @Override
                public void changeView(int pos) {
                    if (adInfos != null && adInfos.size() > pos) {
                        Subject adInfo = adInfos.get(pos);
                        if (adInfo != null && BBCUtil.isColorStr(adInfo.getBgColor())) {
                            bannerBgColorStr = adInfo.getBgColor();
                            view_hometop_bg.setBackgroundColor(Color.parseColor(bannerBgColorStr));

                            if (isUserbannerBgColor)
                                homeI.setStatusBar(bannerBgColorStr);
                        }
                        bannerPostion = pos;
                    }
                }
            });

        } else {
            home_banner.setVisibility(View.GONE);
        }

        //公告左右结构
        if (notice.size() > 0) {
            tvHomeNews.setOnItemClickListener(onItemClickS);
            tvHomeNews.setItems(notice);
            tvHomeNews.setScrollInterval(3000);
            tvHomeNews.startScroll();

        } else {
            tvHomeNews.setOnItemClickListener(null);
        }

        //更新按钮
        if (linkDatas != null && linkDatas.size() >= 5) {
            llHomeGuide.setVisibility(View.VISIBLE);
            tvHomeBtn1.setText(linkDatas.get(0).getLinkParam());
            tvHomeBtn2.setText(linkDatas.get(1).getLinkParam());
            tvHomeBtn3.setText(linkDatas.get(2).getLinkParam());
            tvHomeBtn4.setText(linkDatas.get(3).getLinkParam());
            tvHomeBtn5.setText(linkDatas.get(4).getLinkParam());
            // A ".gif" substring, in any letter case, loads the icon as an animated GIF; the
            // SOURCE disk strategy caches the downloaded original data.
            if (linkDatas.get(0).getLinkContent().toLowerCase().contains(".gif")) {
                Glide.with(getActivity())
                        .load(linkDatas.get(0).getLinkContent()).asGif()
                        .placeholder(R.mipmap.image_def)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivHomeBtn1);
            } else {
                Glide.with(getActivity())
                        .load(linkDatas.get(0).getLinkContent())
                        .placeholder(R.mipmap.image_def)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivHomeBtn1);
            }

            if (linkDatas.get(1).getLinkContent().toLowerCase().contains(".gif")) {
                Glide.with(getActivity())
                        .load(linkDatas.get(1).getLinkContent()).asGif()
                        .placeholder(R.mipmap.image_def)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivHomeBtn2);
            } else {
                Glide.with(getActivity())
                        .load(linkDatas.get(1).getLinkContent())
                        .placeholder(R.mipmap.image_def)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivHomeBtn2);
            }

            if (linkDatas.get(2).getLinkContent().toLowerCase().contains(".gif")) {
                Glide.with(getActivity())
                        .load(linkDatas.get(2).getLinkContent()).asGif()
                        .placeholder(R.mipmap.image_def)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivHomeBtn3);
            } else {
                Glide.with(getActivity())
                        .load(linkDatas.get(2).getLinkContent())
                        .placeholder(R.mipmap.image_def)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivHomeBtn3);
            }

            if (linkDatas.get(3).getLinkContent().toLowerCase().contains(".gif")) {
                Glide.with(getActivity())
                        .load(linkDatas.get(3).getLinkContent()).asGif()
                        .placeholder(R.mipmap.image_def)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivHomeBtn4);
            } else {
                Glide.with(getActivity())
                        .load(linkDatas.get(3).getLinkContent())
                        .placeholder(R.mipmap.image_def)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivHomeBtn4);
            }

            if (linkDatas.get(4).getLinkContent().toLowerCase().contains(".gif")) {
                Glide.with(getActivity())
                        .load(linkDatas.get(4).getLinkContent()).asGif()
                        .placeholder(R.mipmap.image_def)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivHomeBtn5);
            } else {
                Glide.with(getActivity())
                        .load(linkDatas.get(4).getLinkContent())
                        .placeholder(R.mipmap.image_def)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivHomeBtn5);
            }
        } else {
            llHomeGuide.setVisibility(View.GONE);
        }
//        ----------------首页5个按钮------------------------
        llHomeBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CountryShopActivity.class);
                MobclickAgent.onEvent(activity, "countries_click");
                intent.putExtra("title", linkDatas.get(0).getLinkParam());
                BBCUtil.start(activity, intent);
            }
        });
        llHomeBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BrandListActivity.class);
                MobclickAgent.onEvent(activity, "brands_click");
                intent.putExtra("title", linkDatas.get(1).getLinkParam());
                BBCUtil.start(activity, intent);
            }
        });
        llHomeBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "type" extra "3" goes to BrandProductActivity together with the button's
                // label as title.
                Intent intent = new Intent(activity, BrandProductActivity.class);
                MobclickAgent.onEvent(activity, "newProduct_click");
                intent.putExtra("type", "3");
                intent.putExtra("title", linkDatas.get(2).getLinkParam());
                BBCUtil.start(activity, intent);

            }
        });
        llHomeBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Button 4 checks the login requirement for its URL first; an empty URL falls back
                // to the one-acting help page on the host.
                String url = linkDatas.get(3).getLinkUrl();
                if (BBCUtil.isNeedLoginUrl(activity, url, 0))
                    return;
                Intent intent = new Intent(activity, WebViewActivity.class);
                MobclickAgent.onEvent(activity, "deliverone_click");
                intent.putExtra("title", linkDatas.get(3).getLinkParam());
                if (!BBCUtil.isEmpty(url)) {
                    intent.putExtra("url", url);
                } else {
                    intent.putExtra("url", Constants.HOST + "/html/help1/one-acting.html");
                }
                BBCUtil.start(activity, intent);
            }
        });
        llHomeBtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as button 4, falling back to the about-us help page.
                String url = linkDatas.get(4).getLinkUrl();
                if (BBCUtil.isNeedLoginUrl(activity, url, 0))
                    return;
                Intent intent = new Intent(activity, WebViewActivity.class);
                MobclickAgent.onEvent(activity, "aboutus_click");

                if (!BBCUtil.isEmpty(url)) {
                    intent.putExtra("url", url);
                } else {
                    intent.putExtra("url", Constants.HOST + "/html/help1/about-us.html");
                }
                intent.putExtra("title", linkDatas.get(4).getLinkParam());
                BBCUtil.start(activity, intent);
            }
        });
        // Opens the announcement list with both unread counts, as the rl_notice click does.
        tvMoreGg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, GgtzListActivity.class);
                intent.putExtra("countNotice", countNotice);
                intent.putExtra("countAnnouncement", countAnnouncement);
                BBCUtil.start(activity, intent);

            }
        });
        //新店特惠
        if (newSubject != null) {
            rlNewStore.setVisibility(View.VISIBLE);
            int width = (int) (BBCUtil.getDisplayWidth(activity)-getResources().getDimension(R.dimen.view_toview_four));
            double re3 = width * 193.0 / 345;
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, (int) re3);
            ll.setMargins((int) getResources().getDimension(R.dimen.fab_margin),
                    (int) getResources().getDimension(R.dimen.fab_margin), (int) getResources().getDimension(R.dimen.fab_margin), 0);
            rlNewStore.setLayoutParams(ll);
            ImageLoader.getInstance().displayImage(newSubject.getImgUrl2(),
                    ivNewStoreBg, FarmApplication.BOUTIQUE_OPTIPON);
            // All three slots start INVISIBLE, keeping their space, and only slots that have a
            // matching goods entry are shown, up to the first three.
            llNewStoreProduct1.setVisibility(View.INVISIBLE);
            llNewStoreProduct2.setVisibility(View.INVISIBLE);
            llNewStoreProduct3.setVisibility(View.INVISIBLE);
            if (newSubject.getGoodsStandList() != null && newSubject.getGoodsStandList().size() > 0) {
                final GoodsStandard good1 = newSubject.getGoodsStandList().get(0);
                final GoodsStandard good2 = newSubject.getGoodsStandList().size() > 1 ? newSubject.getGoodsStandList().get(1) : null;
                final GoodsStandard good3 = newSubject.getGoodsStandList().size() > 2 ? newSubject.getGoodsStandList().get(2) : null;
                if (good1 != null) {
                    llNewStoreProduct1.setVisibility(View.VISIBLE);
                    // The price text comes from BBCUtil.getLoginPrice, which also receives this
                    // slot's no-login tip and price label; an empty app price is passed as "".
                    tvNewStoreProductPrice1.setText("¥ " + BBCUtil.getLoginPrice(activity,
                            BBCUtil.isEmpty(good1.getAppPrice()) ? "" : good1.getAppPrice(), tv_nologin_tip1, tvLabelNewStoreProductPrice1));
                    ImageLoader.getInstance().displayImage(good1.getImgUrl(),
                            ivNewStoreProductImg1, FarmApplication.BOUTIQUE_OPTIPON);
                }
                if (good2 != null) {
                    llNewStoreProduct2.setVisibility(View.VISIBLE);
                    tvNewStoreProductPrice2.setText("¥ " + BBCUtil.getLoginPrice(activity,
                            BBCUtil.isEmpty(good2.getAppPrice()) ? "" : good2.getAppPrice(), tv_nologin_tip2, tvLabelNewStoreProductPrice2));
                    ImageLoader.getInstance().displayImage(good2.getImgUrl(),
                            ivNewStoreProductImg2, FarmApplication.BOUTIQUE_OPTIPON);
                }
                if (good3 != null) {
                    llNewStoreProduct3.setVisibility(View.VISIBLE);
                    tvNewStoreProductPrice3.setText("¥ " + BBCUtil.getLoginPrice(activity,
                            BBCUtil.isEmpty(good3.getAppPrice()) ? "" : good3.getAppPrice(), tv_nologin_tip3, tvLabelNewStoreProductPrice3));
                    ImageLoader.getInstance().displayImage(good3.getImgUrl(),
                            ivNewStoreProductImg3, FarmApplication.BOUTIQUE_OPTIPON);
                }
            }
        } else {
            rlNewStore.setVisibility(View.GONE);
        }
        //----------------------限量时间-------------------------------------------
        if(categoryList!=null&&categoryList.size()>0){
            rl_limitime.setVisibility(View.VISIBLE);
            loadClassList();
        }else{
            rl_limitime.setVisibility(View.GONE);
        }


    }

    /**
     * Hot product list for tab 0; page is incremented before the request, so a call right after
     * selectLimitTimeItem resets it asks for page 1, twenty items at a time.
     */
    private void loadHotProductListNew() {

        page++;
        Map params = new HashMap();
        params.put("page", page);
        params.put("pageSize", "20");
        HttpU.getInstance().post(getActivity(), Constants.HOST + "/member/index/getTopHotList", params, this, new HttpCallback() {


            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onResponse(String json) {
                try {
                    if (JsonParseUtil.isSuccessResponse(json)) {
                        String list = JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(json), "list");
                        goodList = JsonParseUtil.parseProductList3(list);

                        // On success the empty panel is hidden first; only an empty first page
                        // shows it again.
                        rl_nodata.setVisibility(View.GONE);

                        if (goodRecycleAdapter == null) {
                            // The first response creates the shared adapter, whichever loader gets
                            // it; later responses replace or append.
                            goodRecycleAdapter = new CommonGoodRecycleAdapter(getActivity(), goodList,handler);
                            rv_todaysale.setAdapter(goodRecycleAdapter);
                        } else {
                            // Page 1 replaces the contents and scrolls the grid to the top, or
                            // shows the empty panel when nothing came back.
                            if (page == 1) {
                                if(goodList!=null&&goodList.size()>0) {
                                    goodRecycleAdapter.setData(goodList);
                                    goodRecycleAdapter.notifyDataSetChanged();
                                }else{
                                    rl_nodata.setVisibility(View.VISIBLE);
                                }
                                rv_todaysale.scrollToPosition(0);

                            } else {
                                goodRecycleAdapter.addData(goodList);
                                // The insert range starts at the new count minus the page size;
                                // with 20 shown and 20 added, getItemCount is 40 and the range is
                                // 20 to 39.
                                goodRecycleAdapter.notifyItemRangeInserted(goodRecycleAdapter.getItemCount() - goodList.size(), goodList.size());
                            }
                        }
                    } else {
                        ToastUtil.show(getActivity(), JsonParseUtil.getMsgValue(json));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Same paging and adapter handling as loadHotProductListNew, but through the search endpoint
     * filtered by topCategory.
     */
    private void loadClassProductList(int classId) {
        page++;
        Map params = new HashMap();
        params.put("page", page);
        params.put("pageSize", "20");
        params.put("topCategory", classId);
        HttpU.getInstance().post(getActivity(), Constants.HOST + "/member/solr/getData.shtml", params, this, new HttpCallback() {

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onResponse(String json) {
                try {
                    if (JsonParseUtil.isSuccessResponse(json)) {
                        String list = JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(json), "list");
                        goodList = JsonParseUtil.parseProductList3(list);
                        rl_nodata.setVisibility(View.GONE);

                        if (goodRecycleAdapter == null) {
                            goodRecycleAdapter = new CommonGoodRecycleAdapter(getActivity(), goodList,handler);
                            rv_todaysale.setAdapter(goodRecycleAdapter);
                        } else {
                            if (page == 1) {
                                if(goodList!=null&&goodList.size()>0) {
                                    goodRecycleAdapter.setData(goodList);
                                    goodRecycleAdapter.notifyDataSetChanged();
                                }else{
                                    rl_nodata.setVisibility(View.VISIBLE);
                                }
                                rv_todaysale.scrollToPosition(0);

                            } else {
                                goodRecycleAdapter.addData(goodList);
                                goodRecycleAdapter.notifyItemRangeInserted(goodRecycleAdapter.getItemCount() - goodList.size(), goodList.size());
                            }
                        }

                    } else {
                        ToastUtil.show(getActivity(), JsonParseUtil.getMsgValue(json));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onResume() {
        // Recomputed on every resume so counts changed by another screen show up without a reload.
        super.onResume();
        if(countAnnouncement<=0&&countNotice<=0){
            tvNoticeDot.setVisibility(View.GONE);
        }else{
            tvNoticeDot.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Page counter shared by both product loaders; selectLimitTimeItem resets it to 0 and each
     * loader increments it before sending.
     */
    private int page;
    /**
     * The tab adapter is created once and then rebuilt from categoryList; tab 0 is selected and
     * its products are loaded. With a null or empty list only the existing tabs are rebuilt and
     * nothing loads.
     */
    public void loadClassList() {

        if(categoryList!=null&&categoryList.size()>0) {
            if(homeTimeAdatper==null)
                 homeTimeAdatper = new HomeTimeAdatper(activity, tb_limittime,handler);
            homeTimeAdatper.creatTimeTab(categoryList);
            homeTimeAdatper.refreshTimeTab();
            homeTimeAdatper.setSelectPostition(0);
            selectLimitTimeItem(0);
        }else{
            if(homeTimeAdatper!=null){
                homeTimeAdatper.creatTimeTab(categoryList);
            }
        }
    }
    /**
     * Resets paging and loads the first page for the tab: position 0 is the hot list and any other
     * position the category's own list. If the adapter returns no category, page is left as it
     * was.
     */
    public void selectLimitTimeItem(int position) {

        if (homeTimeAdatper != null) {
            Category item = homeTimeAdatper.getItemSelect(position);///根据位置找分类

            if (item == null) return;
            page=0;
            if(position==0){
                loadHotProductListNew();
            }else {
                loadClassProductList(item.getCategoryId());
            }
        }


    }

    /**
     * Opens an announcement in the web view, addressed by its id.
     */
    private ScrollTextView.OnItemClickListener onItemClickS = new ScrollTextView.OnItemClickListener() {
        @Override
        public void onClick(CoreAnnouncement item) {
            MobclickAgent.onEvent(getContext(), "noticescroll_click");
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("url", Constants.HOST + "/html/index/public1.html?id=" + item.getId());
            intent.putExtra("title", "公告");
            BBCUtil.start(getActivity(), intent);
        }


    };

    /**
     * Handler created on the fragment's thread and passed to both adapters: what 1 selects the tab
     * at arg1 and starts from page 1, what 2 loads the next page of the current tab without
     * resetting page.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    int position = msg.arg1;
                    selectLimitTimeItem(position);
                    break;
                case 2:
                    if(homeTimeAdatper!=null){
                        Category category = homeTimeAdatper.getItemSelect(homeTimeAdatper.getSelectPostition());
                        if(homeTimeAdatper.getSelectPostition()==0){
                            loadHotProductListNew();
                        }else{
                            loadClassProductList(category.getCategoryId());
                        }
                    }

                    break;
                default:
                    break;
            }

        }
    };

    /**
     * The buy buttons index newSubject's goods 0, 1 and 2 directly; handleJson shows each slot
     * only when that index exists.
     */
    @OnClick({R.id.btn_new_store_product_buy1,R.id.tv_new_store_more,
    R.id.btn_new_store_product_buy2,R.id.btn_new_store_product_buy3,R.id.rl_notice,R.id.ll_search})
    public void onViewClicked(View view) {
        Intent intent ;
        switch (view.getId()) {
            case R.id.ll_search:
                MobclickAgent.onEvent(getContext(), "search_click");
                intent = new Intent(getActivity(), SearchActivity.class);
                BBCUtil.start(getActivity(), intent);
            break;
            case R.id.btn_new_store_product_buy1:
                intent = new Intent(getContext(), ProductInfoActivity.class);
                intent.putExtra("productId", newSubject.getGoodsStandList().get(0).getGoodsNo());
                BBCUtil.start(getActivity(), intent);
                break;
            case R.id.btn_new_store_product_buy2:
                intent = new Intent(getContext(), ProductInfoActivity.class);
                intent.putExtra("productId", newSubject.getGoodsStandList().get(1).getGoodsNo());
                BBCUtil.start(getActivity(), intent);
                break;
            case R.id.btn_new_store_product_buy3:
                intent = new Intent(getContext(), ProductInfoActivity.class);
                intent.putExtra("productId", newSubject.getGoodsStandList().get(2).getGoodsNo());
                BBCUtil.start(getActivity(), intent);
                break;
            case R.id.tv_new_store_more:
                MobclickAgent.onEvent(activity, "newshop_activity_area");
                intent = new Intent(activity, NewUserProductListActivity.class);
                intent.putExtra("subject", newSubject);
                BBCUtil.start(activity, intent);
                break;
            case R.id.rl_notice:
                MobclickAgent.onEvent(getContext(), "noticeright_click");
                intent = new Intent(getActivity(), GgtzListActivity.class);
                intent.putExtra("countNotice", countNotice);
                intent.putExtra("countAnnouncement", countAnnouncement);
                BBCUtil.start(getActivity(), intent);
                break;
            default:
                break;
        }

    }


    /**
     * Scrolls the grid to the top, fully expands the app bar by zeroing its offset, and hides the
     * button.
     */
    @OnClick({R.id.iv_back_to_top})
    public void goTop() {
        final CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appbar_todaysale.getLayoutParams()).getBehavior();
        rv_todaysale.scrollToPosition(0);
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
        ivBackTop.setVisibility(View.GONE);

        // Clearing the scroll flags keeps the tab section from scrolling away with the app bar;
        // nothing in this class sets the flags back.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) rl_limitime.getLayoutParams();
        if(params.getScrollFlags()!=0){
            params.setScrollFlags(0);
            rl_limitime.setLayoutParams(params);
        }
    }

}
