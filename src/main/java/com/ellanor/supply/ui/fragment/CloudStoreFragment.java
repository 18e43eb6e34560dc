/*
 * Shows the user's own cloud store: a header with background, avatar, name and description, a
 * banner carousel, shortcut tiles to other screens, and a two-column product grid that grows page
 * by page. initAllMembersView sends two independent POST requests. One fills the header and banner
 * and caches the four header values in shared preferences. The other loads page 1 of the products
 * into goodList and builds the adapter, which is handed this fragment's handler; a what-2 message
 * posted to that handler loads the next page into the same list. An "updateStoreInfo" broadcast
 * redisplays the cached header values, and onDestroy unregisters that receiver and cancels
 * requests tagged with this fragment.
 */
package com.ellanor.supply.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CloudStoreInfo;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.myinterface.HomeI;
import com.ellanor.supply.ui.activity.BannerDetailActivity;
import com.ellanor.supply.ui.activity.CloudStoreProductListActivity;
import com.ellanor.supply.ui.activity.CloudStoreSettingActivity;
import com.ellanor.supply.ui.activity.IncomeActivity;
import com.ellanor.supply.ui.activity.OrderListActivity;
import com.ellanor.supply.ui.activity.StatisticsActivity;
import com.ellanor.supply.ui.activity.ViewStoreActivity;
import com.ellanor.supply.ui.activity.WebViewActivity;
import com.ellanor.supply.ui.adapter.CommonGoodRecycleAdapter;
import com.ellanor.supply.ui.widget.CircleImageView;
import com.ellanor.supply.ui.widget.dialog.CustomShareDialog2;
import com.ellanor.supply.ui.widget.dialog.GuideDialog;
import com.ellanor.supply.ui.widget.flycobanner.HomeSimpleImageBanner;
import com.ellanor.supply.ui.widget.recyclelayout.MyStaggeredGridLayoutManager;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.PreferencesUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CloudStoreFragment extends BaseFragment implements View.OnTouchListener {
    @BindView(R.id.rv_cnxh) RecyclerView rv_cnxh;
    @BindView(R.id.iv_head_img) CircleImageView ivHeadImg;
    @BindView(R.id.iv_back) ImageView ivBG;

    @BindView(R.id.rl_head) RelativeLayout rlHead;
    @BindView(R.id.tv_shop_name) TextView tvShopName;
    @BindView(R.id.tv_desc) TextView tvDesc;

    @BindView(R.id.sib_simple_usage) HomeSimpleImageBanner sibSimpleUsage;

    @BindView(R.id.ll_title) LinearLayout ll_title;
    @BindView(R.id.view_empty) View view_empty;

    /**
     * 1-based page number of the last product request; getProductList resets it to 1 and
     * loadProductList raises it before each request.
     */
    private int page = 1;
    /**
     * Taken from the "storeUrl" field of the store-info response; used as the base of the preview
     * URL and as cloudStoreInfo's share link.
     */
    private String storeUrl;
    /**
     * Backing list shared with resultAdapter: getProductList replaces it with a new list and
     * loadProductList appends to it, so the adapter must be rebuilt whenever the list object
     * changes.
     */
    private List<GoodsStandard> goodList;
    private CloudStoreInfo cloudStoreInfo;
    private CommonGoodRecycleAdapter resultAdapter;
    private List<Subject> bannerList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // onTouch returns true, so touches that reach the root view itself are marked handled and
        // are not passed further up.
        view.setOnTouchListener(this);
        return view;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_cloud_store;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Must be set through setHomeI before initAllMembersView runs, because that method reads its
     * guide view.
     */
    private HomeI homeI;

    public void setHomeI(HomeI homeI) {
        this.homeI = homeI;
    }

    /**
     * The width is the display width minus fab_margin on each side, and the height keeps a 750:200
     * ratio; for example, a 1080 px display with a 32 px margin gives a width of 1016 and a height
     * of (int)(1016*200/750) = 270.
     */
    private void initBanner(List<Subject> subjectList){
        int bannerWidth = (int) (BBCUtil.getDisplayWidth(getActivity()) - getActivity().getResources().getDimension(R.dimen.fab_margin) * 2);
        int bannerHeight = (int)(bannerWidth*200f/750f);
        // The cast requires the banner's parent in fragment_cloud_store to be a LinearLayout; any
        // other parent type throws ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sibSimpleUsage.getLayoutParams();
        lp.width = bannerWidth;
        lp.height = bannerHeight;
        sibSimpleUsage.setPeriod(3);
        // Both indicator colours have zero alpha, so the position dots are drawn invisibly.
        sibSimpleUsage.setIndicatorSelectColor(Color.parseColor("#00000000"));
        sibSimpleUsage.setIndicatorUnselectColor(Color.parseColor("#00000000"));
        // A null or empty list sets no source and starts no scrolling, but the click listener
        // below is still attached; a single item turns auto-scroll off so the lone image does not
        // cycle.
        if(subjectList !=null&& subjectList.size()>0){
            if(subjectList.size()==1){
                sibSimpleUsage.setAutoScroll(false);
            }
            sibSimpleUsage.setSource(subjectList).startScroll();
        }
        sibSimpleUsage.setOnItemClickL(onItemClickL);
    }

    /**
     * Routes a banner tap by Subject type: type 1 opens BannerDetailActivity with the whole
     * Subject as the "banner" extra, type 0 opens WebViewActivity with its url and title, and any
     * other type or a null item does nothing.
     */
    private BaseBanner.OnItemClickL onItemClickL = new BaseBanner.OnItemClickL() {
        @Override
        public void onItemClick(Object o) {
            Subject subject = (Subject) o;
            if (subject!=null) {
                if (subject.getType() == 1) {
                    Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
                    intent.putExtra("banner",subject);
                    BBCUtil.start(getActivity(),intent);
                } else if (subject.getType() == 0) {
                    //外链
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", subject.getUrl());
                    intent.putExtra("title", subject.getTitle());
                    BBCUtil.start(getActivity(),intent);
                }
            }
        }
    };

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Two vertical columns with staggered item heights.
        MyStaggeredGridLayoutManager layoutManager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_cnxh.setLayoutManager(layoutManager);
        // Both requests are sent without waiting for each other; their callbacks update different
        // views, so they can finish in either order.
        getUserInfoReq();
        getProductList();
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        getContext().registerReceiver(receiver,new IntentFilter("updateStoreInfo"));

        GuideDialog guideDialog = new GuideDialog(getActivity(), homeI.getGuideView(), R.mipmap.guide4, R.mipmap.guide42);
        BBCUtil.addDialog(getContext(),guideDialog,2);
    }

    /**
     * Reads the four header values under "preferences_bbc" with the same keys that getUserInfoReq
     * writes, so the header can be redrawn from the cache without another request.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FarmApplication app = FarmApplication.getInstance();
            PreferencesUtil prefer = app.getSpUtil();
            String shopBackground = prefer.getString(getContext(),"preferences_bbc","shopBackground");
            ImageLoader.getInstance().displayImage(shopBackground,ivBG);
            FarmApplication app2 = FarmApplication.getInstance();
            PreferencesUtil prefer2 = app2.getSpUtil();
            String shopHeadImage = prefer2.getString(getContext(),"preferences_bbc","shopHeadImage");
            ImageLoader.getInstance().displayImage(shopHeadImage,ivHeadImg);
            FarmApplication app3 = FarmApplication.getInstance();
            PreferencesUtil prefer3 = app3.getSpUtil();
            String shopName = prefer3.getString(getContext(),"preferences_bbc","shopName");
            tvShopName.setText(shopName);
            FarmApplication app4 = FarmApplication.getInstance();
            PreferencesUtil prefer4 = app4.getSpUtil();
            String shopDesc = prefer4.getString(getContext(),"preferences_bbc","shopDesc");
            tvDesc.setText(shopDesc);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancelTag(this) matches the tag passed as the fourth argument to every HttpU.post call
        // in this class.
        getContext().unregisterReceiver(receiver);
        HttpU.getInstance().cancelTag(this);
    }

    /**
     * One Intent is reused, and each case sets only its own target class and extras; rl_head opens
     * the store settings screen.
     */
    @OnClick({R.id.ll_store_product, R.id.ll_store_order, R.id.ll_store_income, R.id.ll_store_statistics, R.id.rl_head,R.id.iv_view_html_home,R.id.iv_share})
    public void onClick(View view) {
        Intent in = new Intent();
        switch (view.getId()) {
            case R.id.ll_store_product:
                in.setClass(getContext(), CloudStoreProductListActivity.class);
                BBCUtil.start(getActivity(),in);
                break;
            case R.id.ll_store_order:
                in.setClass(getContext(), OrderListActivity.class);
                in.putExtra("type", 2);
                in.putExtra("itemtype", 0);
                BBCUtil.start(getActivity(),in);
                break;
            case R.id.ll_store_income:
                in.setClass(getContext(), IncomeActivity.class);
                BBCUtil.start(getActivity(),in);
                break;
            case R.id.ll_store_statistics:
                in.setClass(getContext(), StatisticsActivity.class);
                BBCUtil.start(getActivity(),in);
                break;
            case R.id.rl_head:
                in.setClass(getContext(), CloudStoreSettingActivity.class);
                BBCUtil.start(getActivity(),in);
                break;
            case R.id.iv_view_html_home:
                in.setClass(getContext(), ViewStoreActivity.class);
                // Appending with '&' assumes storeUrl already carries a query string.
                in.putExtra("url",storeUrl+"&ispreview=1");
                BBCUtil.start(getActivity(),in);
                break;
            case R.id.iv_share:
                // cloudStoreInfo is only set once getUserInfoReq succeeds, and its share link is
                // set from storeUrl at the end of that callback.
                CustomShareDialog2 shareDialog2 = new CustomShareDialog2(getActivity(), cloudStoreInfo);
                shareDialog2.showDialog();
                break;
        }
    }

    /**
     * The wait dialog is shown before the request is sent and dismissed in onAfter.
     */
    public void getUserInfoReq() {
        showWaitDialog();
        Map<String, Object> params = null;
        HttpU.getInstance().post(getActivity(), Constants.HOST + "/member/goodsStandard/store/userStoreInfoSeven.shtml", params, this, new HttpCallback() {

            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }

            @Override
            public void onResponse(String json) {
                try {
                    if (JsonParseUtil.isSuccessResponse(json)) {
                        // The "userStore" and "subjectList" values are turned back into strings
                        // with toString and parsed again; a missing key causes a
                        // NullPointerException, which the catch below turns into an error toast.
                        Map<String, Object> map = (Map) JsonParseUtil.parseMapValue(json, "result");
                        cloudStoreInfo = (CloudStoreInfo) JsonParseUtil.parseCloudStoreInfo(map.get("userStore").toString());
                        bannerList = JsonParseUtil.getSubjectList(map.get("subjectList").toString());
                        storeUrl = (String) map.get("storeUrl");
                        // Each header value is shown and also written to preferences, so the
                        // broadcast receiver can show the same values later.
                        initBanner(bannerList);
                        ImageLoader.getInstance().displayImage(cloudStoreInfo.getStoreBackUrl(), ivBG);
                        FarmApplication app = FarmApplication.getInstance();
                        PreferencesUtil prefer = app.getSpUtil();
                        prefer.putString(getContext(),"preferences_bbc","shopBackground",cloudStoreInfo.getStoreBackUrl());
                        // The avatar is loaded with the HEAD_IMAGE display options, unlike the
                        // background.
                        ImageLoader.getInstance().displayImage(cloudStoreInfo.getStoreHeadUrl(), ivHeadImg, FarmApplication.HEAD_IMAGE);
                        FarmApplication app2 = FarmApplication.getInstance();
                        PreferencesUtil prefer2 = app2.getSpUtil();
                        prefer2.putString(getContext(),"preferences_bbc","shopHeadImage",cloudStoreInfo.getStoreHeadUrl());
                        tvDesc.setText(cloudStoreInfo.getStoreExplan());
                        FarmApplication app3 = FarmApplication.getInstance();
                        PreferencesUtil prefer3 = app3.getSpUtil();
                        prefer3.putString(getContext(),"preferences_bbc","shopDesc",cloudStoreInfo.getStoreExplan());
                        tvShopName.setText(cloudStoreInfo.getStoreName());
                        FarmApplication app4 = FarmApplication.getInstance();
                        PreferencesUtil prefer4 = app4.getSpUtil();
                        prefer4.putString(getContext(),"preferences_bbc","shopName",cloudStoreInfo.getStoreName());
                        // Done last, so the share dialog carries the store URL only after a fully
                        // successful parse.
                        cloudStoreInfo.setShareLink(storeUrl);
                    } else {
                        ToastUtil.show(getActivity(), JsonParseUtil.getMsgValue(json));
                    }
                } catch (Exception e) {
                    // Log.d throws a NullPointerException on a null message, so e.getMessage() is
                    // passed through String.valueOf.
                    Log.d("0.0", String.valueOf(e.getMessage()));
                    // Any parse or null failure in the block above ends here and shows a fixed
                    // error toast instead of the server message.
                    ToastUtil.show(getActivity(), "数据错误");
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; a
     * message with what == 2 loads the next page and any other value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    loadProductList();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Starts again from page 1 with a new list. Parameters mix types: storeType and pageSize are
     * strings, page is an Integer.
     */
    private void getProductList() {
        page = 1;
        goodList = new ArrayList<>();

        Map<String, Object> params = new HashMap<>();
        params.put("storeType", "2");
        params.put("page", page);
        params.put("pageSize", "20");


        HttpU.getInstance().post(getContext(), Constants.HOST + "/userStore/searchStoreByPageSeven.shtml", params, this, new HttpCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // This request shows the wait dialog in onBefore, while getUserInfoReq shows it
                // before posting.
                showWaitDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }


            @Override
            public void onResponse(String json) {
                try {
                    if (JsonParseUtil.isSuccessResponse(json)) {
                        String dataListJson = JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(json), "dataList");
                        List<GoodsStandard> lt = JsonParseUtil.parseProductList3(dataListJson);
                        // A non-empty first page builds a new adapter on goodList and shows the
                        // title row; an empty or null page hides the title and shows the empty
                        // view.
                        if (lt != null && lt.size() > 0) {
                            goodList.addAll(lt);
                            resultAdapter = new CommonGoodRecycleAdapter(getActivity(), goodList, handler);
                            rv_cnxh.setAdapter(resultAdapter);
                            ll_title.setVisibility(View.VISIBLE);
                            view_empty.setVisibility(View.GONE);
                        } else {
                            ll_title.setVisibility(View.GONE);
                            view_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(json));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("0.0", e.toString());
                }
            }
        });
    }

    /**
     * page goes up before the request is sent, for example from 1 to 2 on the first call, whatever
     * the response turns out to be.
     */
    private void loadProductList() {
        page += 1;

        Map<String, Object> params = new HashMap<>();
        params.put("storeType", "2");
        params.put("page", page);
        params.put("pageSize", "20");

        // Unlike the first-page request, this callback shows no wait dialog and leaves the title
        // and empty views as they are.
        HttpU.getInstance().post(getContext(), Constants.HOST + "/userStore/searchStoreByPageSeven.shtml", params, this, new HttpCallback() {

            @Override
            public void onResponse(String json) {
                try {
                    if (JsonParseUtil.isSuccessResponse(json)) {
                        String dataListJson = JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(json), "dataList");
                        List<GoodsStandard> lt = JsonParseUtil.parseProductList3(dataListJson);
                        // An empty page appends nothing and sends no notify, so the grid stays
                        // unchanged.
                        if (lt != null && lt.size() > 0) {
                            goodList.addAll(lt);
                            // resultAdapter exists only after getProductList has received a
                            // non-empty first page; notifyDataSetChanged redraws the whole grid.
                            resultAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(json));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("0.0", e.toString());
                }
            }
        });
    }
}
