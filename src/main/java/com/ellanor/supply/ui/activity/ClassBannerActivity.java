/*
 * Shows a ranked product list for one category, taken from the "categoryId", "title" and
 * "hotSaleImgUrl" intent extras, under a header that holds a banner image and a card of brands.
 * onCreate reads the extras, then initView builds the header and initData fetches the first page.
 * A successful response fills goodList, sets a new adapter and derives the brand cards from the
 * same goods. onResume repeats the fetch whenever the application-wide refresh stamp differs from
 * the saved one, and onDestroy cancels requests still running for this activity.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Brand;
import com.ellanor.supply.model.dao.ClassCardModel;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.adapter.classify.ClassBannerAdapter;
import com.ellanor.supply.ui.widget.BrandCardView;
import com.ellanor.supply.ui.widget.GoodCardView;
import com.ellanor.supply.ui.widget.RoundedImageView;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ClassBannerActivity extends BaseActivity {
    @BindView(R.id.lv_product)
    ListView lv_product;
    private ClassBannerAdapter adapter;
    private String categoryId, title, hotSaleImgUrl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Reset to 1 on every fetch, so only the first page is ever requested here.
     */
    private int page;
    private List<GoodsStandard> goodList;
    private View headView;
    private HeaderHodler headerHodler;
    /**
     * Snapshot of FarmApplication.NeedRefreshTime, taken in onCreate and updated in onResume, used
     * to detect that a reload is due.
     */
    private long needRefreshTime;
    /**
     * Pixel width of one brand tile, computed in initView and passed to the brand card along with
     * its data.
     */
    private int brandWidth;
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        needRefreshTime = FarmApplication.NeedRefreshTime;
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_class_banner);
        Intent intent = getIntent();
        if (intent != null){
            categoryId = intent.getStringExtra("categoryId");
            title = intent.getStringExtra("title");
            hotSaleImgUrl = intent.getStringExtra("hotSaleImgUrl");
        }
        // initView must run before initData, because the response handler writes into the header
        // holder and list view that initView sets up.
        initView();
        initData();
    }

    public void initView() {
        // If the "title" extra is missing, string concatenation puts the text null before the
        // suffix.
        tvTitle.setText(title+"排行榜");
        headView = LayoutInflater.from(getContext()).inflate(R.layout.head_classbanner_layout,null);
        headerHodler = new HeaderHodler(headView);
        ImageLoader.getInstance().displayImage(hotSaleImgUrl ,headerHodler.iv_banner_top, FarmApplication.BOUTIQUE_OPTIPON);
        //品牌宽度
        brandWidth = (int) ((int) (BBCUtil.getDisplayWidth(this)-getResources().getDimension(R.dimen.fab_margin)*2)-getResources().getDimension(R.dimen.fab_margin)*2-getResources().getDimension(R.dimen.view_toview_two)*5)/4;
        // Card height is the brand_cardview_height dimension plus one tile width, which is 244
        // pixels more in the example above.
        int mHeight = (int) getResources().getDimension(R.dimen.brand_cardview_height) + brandWidth;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeight);
        headerHodler.cardview_brand.setLayoutParams(params);
        // The header is added before any adapter is set, which older platform versions of ListView
        // require.
        lv_product.addHeaderView(headView);
    }

    public void initData() {
        getProductList();
    }
    public void loadBrandLevel(){
        // Normally called only after a non-empty load, but guarded so a call before any fetch does
        // nothing.
        if(goodList==null) return;
        headerHodler.cardview_brand.setCardData(getCardModelList(goodList),brandWidth);
        headerHodler.cardview_brand.setOnItemClickL(new GoodCardView.OnItemClickL() {
            @Override
            public void onItemClick(Object item) {
                // Each tile click delivers its Brand, which opens BrandProductActivity with that
                // brand and type "1".
                Brand brand = (Brand)item;
                Intent intent = new Intent(ClassBannerActivity.this, BrandProductActivity.class);
                intent.putExtra("brand", brand);
                intent.putExtra("type", "1");
                BBCUtil.start(ClassBannerActivity.this, intent);
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.iv_back_to_top})
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            // Any other id is ignored.
            default:
                return;
            case R.id.iv_back_to_top:
                // The smooth scroll runs for 300 ms, and setSelection(0) after the same delay
                // snaps to the top in case the scroll stopped short.
                lv_product.smoothScrollToPositionFromTop(0, 0, 300);
                lv_product.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        lv_product.setSelection(0);
                    }
                }, 300);
                break;
            case R.id.ll_back:
                exitActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests posted with this activity as the tag, as getProductList does, so their
        // callbacks do not run against a destroyed screen.
        HttpU.getInstance().cancelTag(this);
    }

    private void getProductList(){
        page = 1;
        // A new list each time, so a reload from onResume replaces the earlier goods instead of
        // appending to them.
        goodList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("sort", "xl");
        map.put("topCategory", categoryId);
        map.put("page", page);
        map.put("pageSize", "20");
        // Asks for sort "xl" within the top category, page 1 with 20 items per page.
        HttpU.getInstance().post(getContext(), Constants.HOST + "/member/solr/getData.shtml", map, this, new HttpCallback() {
            @Override
            public void onBefore(Request req) {
                super.onBefore(req);
                // The wait dialog is shown before the request is sent and dismissed in onAfter.
                showWaitDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }

            @Override
            public void onResponse(String response) {
                // Any exception while parsing, including a missing "list" entry, is logged and
                // leaves the current list and header unchanged.
                try {
                    if(JsonParseUtil.isSuccessResponse(response)){
                        Map<String, Object> result = JsonParseUtil.parseMapValue(response,
                                "result");
                        List<GoodsStandard> dataList = JsonParseUtil.parseProductList3(result.get(
                                "list").toString());
                        // An empty or null page keeps the old adapter and does not rebuild the
                        // brand cards.
                        if(dataList != null && dataList.size() > 0){
                            goodList.addAll(dataList);
                            // A fresh adapter is built on each successful load rather than
                            // notifying the old one.
                            adapter = new ClassBannerAdapter(goodList, ClassBannerActivity.this, handler);
                            lv_product.setAdapter(adapter);
                            loadBrandLevel();
                        }
                    }else{
                        // When the response is not a success, the server's message is shown as a
                        // toast.
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception localException) {
                    localException.printStackTrace();
                    Log.e("0.0", localException.toString());
                }
            }
        });
    }

    //去重求品牌列表
    public List<ClassCardModel> getCardModelList(List<GoodsStandard> goodList){
        List<ClassCardModel> cardModelList = new ArrayList<>();
        if (goodList==null)return cardModelList;
        Map<String, Brand> brandMap = new LinkedHashMap<>();
        List<Brand> brandList = new ArrayList<>();
        for (int i = 0; i < goodList.size(); i++) {
            GoodsStandard goodsStandard = goodList.get(i);
            Brand brand = new Brand();
            brand.setBrandId(goodsStandard.getBrandId());
            brand.setBrandName(goodsStandard.getBrandName());
            brand.setBrandLogo(goodsStandard.getBrandLogo());
            brandMap.put(String.valueOf(goodsStandard.getBrandId()),brand);
        }
        for(Map.Entry<String, Brand> entry : brandMap.entrySet()){
            brandList.add(entry.getValue());
        }
        for (int i = 0; i < brandList.size(); i++) {
            // Only indexes 0, 4, 8 and so on start a card; the bounds checks leave trailing slots
            // unset when fewer than four brands remain.
            if(i%4 == 0){
                ClassCardModel cardModel = new ClassCardModel();
                cardModel.setBrand1(brandList.get(i));
                if((i+1)<brandList.size())
                    cardModel.setBrand2(brandList.get(i+1));
                if((i+2)<brandList.size())
                    cardModel.setBrand3(brandList.get(i+2));
                if((i+3)<brandList.size())
                    cardModel.setBrand4(brandList.get(i+3));
                cardModelList.add(cardModel);
            }
        }
        return cardModelList;
    }

    /**
     * Holds the header's views, bound by id from the inflated header layout.
     */
    public class HeaderHodler {
        @BindView(R.id.cardview_brand)
        BrandCardView cardview_brand;
        @BindView(R.id.iv_banner_top)
        RoundedImageView iv_banner_top;

        public HeaderHodler(View view){
            ButterKnife.bind(this,view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the shared stamp has changed since this screen last loaded.
        if(needRefreshTime != FarmApplication.NeedRefreshTime) {
            needRefreshTime = FarmApplication.NeedRefreshTime;
            initData();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
