/*
 * Shows the detail page for one product, chosen by the "productId" extra. onCreate shows a wait
 * dialog and posts that id to the goods detail endpoint; a successful response is parsed into the
 * shared product field and drawn by setProductInfo. Images of type 1 go to a square banner and
 * images of type 2 go to an ImageFragment. The buy button opens an ActivationProductDialog that is
 * given this activity's handler: message 7 refetches postage for a chosen area, and message 4 puts
 * one unit of the chosen SKU into a cart and opens RegisterSettlementActivity. Scrolling fades the
 * title bar in over the header height.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsImg;
import com.ellanor.supply.model.dao.GoodsSku;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.PostRuleStep;
import com.ellanor.supply.model.dao.TradeGoodsCar;
import com.ellanor.supply.ui.fragment.ImageFragment;
import com.ellanor.supply.ui.widget.MyScrollView;
import com.ellanor.supply.ui.widget.dialog.ActivationProductDialog;
import com.ellanor.supply.ui.widget.dialog.ProductInfoDialog;
import com.ellanor.supply.ui.widget.flycobanner.ProductSimpleImageBanner;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：立即购买商品详情页面
 */
public class RegisterProductInfoActivity extends BaseFragmentActivity implements MyScrollView.OnScrollListener {
    /**
     * Tag of the image-detail fragment, used both as its key in the fragments map and as its tag
     * in the fragment manager.
     */
    private static final String KEY_TWXQ = "twxq";
    private static final String KEY_WTYFW = "value";
    @BindView(R.id.view_top_line)
    View viewTopLine;

    @BindView(R.id.top)
    RelativeLayout llTop;
    @BindView(R.id.tv_post_type)
    TextView tvPostType;
    @BindView(R.id.tv_post_tip)
    TextView tv_post_tip;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sib_simple_usage)
    ProductSimpleImageBanner sibSimpleUsage;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_product_info)
    TextView tvProductInfo;
    @BindView(R.id.tv_old_price)
    TextView tv_old_price;

    @BindView(R.id.id_product_desc)
    TextView idProductDesc;

    @BindView(R.id.tv_product_info2)
    TextView tvProductInfo2;
    @BindView(R.id.id_product_params)
    TextView idProductParams;

    @BindView(R.id.sv_content)
    MyScrollView scrollView;
    @BindView(R.id.ll_peisong_city)
    LinearLayout ll_peisong_city;


    @BindView(R.id.tv_banner_tip)
    TextView tv_banner_tip;

    /**
     * Any bitmaps held here are recycled in onDestroy unless already recycled.
     */
    private List<Bitmap> bitmapList;

    /**
     * Read from the "productId" extra but sent to the server under the parameter name goodsNo.
     */
    private String goodsNo;
    private List<GoodsImg> banners;
    private List<GoodsImg> twxqs;
    /**
     * Null until the first successful detail response; the buy handler, both dialogs and
     * getPostModel read it.
     */
    private GoodsStandard product;
    /**
     * Built on the first buy click and reused afterwards; getPostModel pushes refreshed postage
     * into it.
     */
    private ActivationProductDialog productDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_register_product_info);
        goodsNo = getIntent().getStringExtra("productId");
        bitmapList = new ArrayList<>();
        tvTitle.setText("商品详情");
        // Closed by the onAfter callback of the detail request.
        showWaitDialog();

        scrollView.setOnScrollListener(this);
        getProductInfo();
    }


    /**
     * Runs the base behaviour, then issues the detail request again so the page is refilled from a
     * fresh response.
     */
    @Override
    public void showWebviewLoading() {
        super.showWebviewLoading();
        getProductInfo();
    }

    /**
     * On success the "goods" object becomes the product and "postRule" becomes its postage model
     * before rendering; any exception during parsing is only printed, leaving the page as it was.
     */
    private void getProductInfo() {
        Map<String,String> parmas = new HashMap<>();
        parmas.put("goodsNo",goodsNo);
        HttpU.getInstance().post(this, Constants.HOST + "/member/goodsStandard/goodsActivityDetailSeven.shtml",
                parmas, this, new HttpCallback() {
            @Override
            public void onAfter() {
                super.onAfter();
                // Closes the wait dialog that onCreate opened.
                dismissWaitDialog();
            }

            @Override
            public void onResponse(String result) {
                try {
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        String json = JsonParseUtil.getResultJson(result);
                        product = JsonParseUtil.parseProduct2(JsonParseUtil.getStringValue(json, "goods"));
                        product.setPostModel(JsonParseUtil.parsePostModel(JsonParseUtil.getStringValue(json, "postRule")));
                        setProductInfo(product);
                    }else {
                        ToastUtil.show(RegisterProductInfoActivity.this,JsonParseUtil.getMsgValue(result));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
    }

    /**
     * Fills every product view from the given product and stores it as the current one. An empty
     * SKU list makes get(0) throw; when called from the response callback that exception is caught
     * there, leaving the page partly filled.
     */
    public void setProductInfo(GoodsStandard product) {
        tvProductInfo.setText("");
        this.product = product;
        // Fresh lists on each call, so a reload does not add images to those of an earlier
        // response.
        banners = new ArrayList<>();
        twxqs = new ArrayList<>();
        if (product.getGoodsImgList() != null) {
            for (GoodsImg goodsImg : product.getGoodsImgList()) {
                // Images of any type other than 1 or 2 are dropped.
                if (goodsImg.getType() == 1) {//轮播图
                    banners.add(goodsImg);
                } else if (goodsImg.getType() == 2) {//图文详情
                    twxqs.add(goodsImg);
                }
            }
        }

        initBanner(banners);
        // The fragment is only built when detail images exist; twxqClick builds it once, so later
        // calls only show it again with its first image list.
        if (twxqs.size() > 0) {
            twxqClick();
        }
        idProductDesc.setText(product.getDescription());
        // Known delivery codes get a label; any other code hides the label.
        switch (product.getDeliveryType()) {
            case 1://保税区
                tvPostType.setText("保税区邮");
                break;
            case 2:
                tvPostType.setText("香港直邮");
                break;
            case 4://海外直邮
                tvPostType.setText("海外直邮");
                break;
            case 5:
                tvPostType.setText("国内发货");
                break;
            default:
                tvPostType.setVisibility(View.GONE);
                break;
        }
        if (!BBCUtil.isEmpty("")) {
            tv_post_tip.setVisibility(View.VISIBLE);
            tv_post_tip.setText("");
        } else {
            tv_post_tip.setVisibility(View.GONE);
        }
        tvProductName.setText(product.getGoodsName());
        // Different bounds show a range such as "¥<min>~<max>", each bound passed through
        // getTaxFormat; equal bounds show a single price.
        if (product.getMinPrice() !=product.getMaxPrice()){
            tvPrice.setText("¥" + BBCUtil.getTaxFormat(product.getMinPrice())+"~"+BBCUtil.getTaxFormat(product.getMaxPrice()));
        }else {
            tvPrice.setText("¥" + BBCUtil.getTaxFormat(product.getMinPrice()));
        }

        tv_old_price.setVisibility(View.GONE);
        tvProductInfo.setText("热度 "+product.getTotalSales());
        tvProductInfo2.setText("库存 "+product.getRealStock());


        idProductParams.setText("");
        StringBuilder param = new StringBuilder();
        if (!BBCUtil.isEmpty(product.getBrandName())) {
            param.append("品牌：").append(product.getBrandName()).append("\n");
        }
        if (!BBCUtil.isEmpty(product.getCountryOrigin())) {
            param.append("国家：").append(product.getCountryOrigin()).append("\n");
        }
        if (!BBCUtil.isEmpty(product.getSkuList().get(0).getSkuNo())) {
            param.append("SKU编码：");
            for (GoodsSku sku : product.getSkuList()) {
                param.append(sku.getSkuNo()).append("　");
            }
            param.append("\n");
        }
        if (!BBCUtil.isEmpty(product.getSkuList().get(0).getSkuName())) {
            param.append("规格：");
            for (GoodsSku sku : product.getSkuList()) {
                param.append(sku.getSkuName()).append("　");
            }
            param.append("\n");
        }
        if (!BBCUtil.isEmpty(product.getSkuList().get(0).getBarCode())) {
            param.append("条形码：");
            for (GoodsSku sku : product.getSkuList()) {
                param.append(sku.getBarCode()).append("　");
            }
            param.append("\n");
        }

        idProductParams.setText(param.toString());
    }

    private ImageFragment imageFragment;

    /**
     * 图文详情
     */
    private void twxqClick() {
        Bundle bundle = new Bundle();
        // The detail images travel to the fragment inside a throwaway GoodsStandard under the
        // "product" argument key. commitAllowingStateLoss lets the add go through even after the
        // activity state has been saved.
        if (imageFragment == null) {
            imageFragment = new ImageFragment();
            GoodsStandard tempProduct = new GoodsStandard();

            tempProduct.setGoodsImgList(twxqs);
            bundle.putSerializable("product", tempProduct);
            imageFragment.setArguments(bundle);
            // Registering the tag in fragments lets setFragmentVisiable find this fragment and
            // hide or show it.
            fragments.put(KEY_TWXQ, imageFragment);
            fManager.beginTransaction().add(R.id.mContainer, imageFragment, KEY_TWXQ).commitAllowingStateLoss();
        }

        setFragmentVisiable(KEY_TWXQ);

    }

    /**
     * Hides every fragment whose tag is a key in fragments, then shows the one with the given tag;
     * an unknown tag leaves all of them hidden. Each hide and show is committed as its own
     * transaction.
     */
    public void setFragmentVisiable(String tag) {
        if (fManager == null) {
            fManager = getSupportFragmentManager();
        }
        for (String key : fragments.keySet()) {
            Fragment fragment = fManager.findFragmentByTag(key);
            if (fragment != null) {
                fManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }
        Fragment fragment = fManager.findFragmentByTag(tag);
        if (fragment != null) {
            fManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    @OnClick({R.id.rl_product_info, R.id.btn_buy, R.id.ll_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.btn_buy:
                if (productDialog == null) {
                    // Built once with the handler, so the dialog can send purchase (4) and area
                    // (7) messages back here.
                    productDialog = new ActivationProductDialog(this, product, handler, 1);
                }
                productDialog.showDialog();
                break;
            case R.id.rl_product_info:
                // A new info dialog is created on each click.
                new ProductInfoDialog(this, product).showDialog();
                break;
        }
    }

    /**
     * 存放Fragment的map集合
     */
    private Map<String, Fragment> fragments = new HashMap<>();
    /**
     * Reused for each purchase; cleared first so only the current order's postage step is sent.
     */
    private List<PostRuleStep> postModelList = new ArrayList<>();

    /**
     * Message 4 expects msg.obj to be a Map holding a GoodsSku under "sku" and a Double under
     * "tax"; message 7 expects an area string.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Intent intent = new Intent();
            switch (msg.what) {
                case 4://购买
                    intent.setClass(RegisterProductInfoActivity.this, RegisterSettlementActivity.class);
                    Map<String, Object> paramtemp = (Map<String, Object>) msg.obj;

                    List<TradeGoodsCar> carts = new ArrayList<>();
                    // The cart entry combines SKU fields with product-level ids and delivery code.
                    TradeGoodsCar cart = new TradeGoodsCar();
                    GoodsSku sku = (GoodsSku) paramtemp.get("sku");
                    cart.setSkuId(sku.getSkuId());
                    cart.setGoodsId(product.getGoodsId());
                    cart.setGoodsName(product.getGoodsName());
                    cart.setSkuName(sku.getSkuName());
                    // Uses the first entry of the SKU's price list, so that list must not be
                    // empty.
                    cart.setPrice1(sku.getSkuPriceList().get(0).getPrice());
                    cart.setDeliveryCode(product.getDeliveryType());
                    // The quantity is fixed at one, matching the count of one in the postage step
                    // below.
                    cart.setCount(1);
                    cart.setImgUrl2(sku.getSkuImg());
                    carts.add(cart);

                    postModelList.clear();
                    PostRuleStep postModel = new PostRuleStep();
                    postModel.setPostRuleId(product.getPostRuleId());
                    postModel.setCount(1);

                    postModel.setSaleType(product.getSaleType());
                    // The warehouse id in the postage step is filled from the product's delivery
                    // type.
                    postModel.setWsmId(product.getDeliveryType());
                    postModelList.add(postModel);
                    intent.putExtra("postModelList", (Serializable) postModelList);
                    // Passed on as the tax amount the dialog reported for this purchase.
                    intent.putExtra("taxPrice", (Double) paramtemp.get("tax"));
                    intent.putExtra("carts", (Serializable) carts);
                    BBCUtil.start(RegisterProductInfoActivity.this, intent);
                    break;
                case 7://地址选择
                    // The area string is handed on to getPostModel, which splits it into province
                    // and city.
                    getPostModel(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Splits the area on single spaces and sends the first two parts with the product's postage
     * rule id. For example, "A B" gives province A and city B. A string with no space throws when
     * reading areaString[1].
     */
    private void getPostModel(String area) {
        String[] areaString = area.split(" ");
        Map parmas = new HashMap<>();
        parmas.put("ruleId", product.getPostRuleId());
        parmas.put("province", areaString[0]);
        parmas.put("city", areaString[1]);
        HttpU.getInstance().post(this, Constants.HOST + "/member/goodsStandard/getPostRule.shtml",
                parmas, this, new HttpCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        // The new postage model replaces the product's old one; the rule id is
                        // copied onto it before the dialog redraws its postage.
                        product.setPostModel(JsonParseUtil.parsePostModel(JsonParseUtil.getResultJson(result)));
                        product.getPostModel().setPostRuleId(product.getPostRuleId());
                        productDialog.setPostAge(product);
                    } else {
                        ToastUtil.show(RegisterProductInfoActivity.this, JsonParseUtil.getMsgValue(result));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
    }

    /**
     * Sets up the banner as a square as wide as the display, with autoscroll off and both
     * indicator colours white. The page counter starts at "1/n" and follows the selected page:
     * position 2 of 5 shows "3/5". An empty or null list leaves the banner without a source and
     * the counter untouched.
     */
    private void initBanner(final List<GoodsImg> datas) {
        sibSimpleUsage.setAutoScrollEnable(false);
        int width = BBCUtil.getDisplayWidth(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
        sibSimpleUsage.setLayoutParams(lp);
        sibSimpleUsage.setPeriod(3L);
        sibSimpleUsage.setIndicatorSelectColor(Color.parseColor("#ffffff"));
        sibSimpleUsage.setIndicatorUnselectColor(Color.parseColor("#ffffff"));

        if (datas != null && datas.size() > 0) {
            tv_banner_tip.setText("1/" + datas.size());
            sibSimpleUsage.setSource(datas).startScroll();
            sibSimpleUsage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {
                    tv_banner_tip.setText((position + 1) + "/" + datas.size());

                }
            });


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bitmaps that are null or already recycled are skipped.
        if (bitmapList.size() > 0) {
            Log.i("lhp_mihui:", "bitmapList-size:" + bitmapList.size());
            for (Bitmap bmp : bitmapList) {
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                    Log.i("lhp_mihui:", bmp.toString());
                }
            }
        }
        // ImageLoader is a process-wide singleton, so these clears also drop cached images that
        // other screens use.
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void onScroll(int scrollY) {

        // Up to 10 px of scroll keeps the bar fully transparent; past one header height it is
        // fully opaque.
        int headerH = (int) getResources().getDimension(R.dimen.header_bar_height);
        if (scrollY <= 10) {
            tvTitle.setTextColor(Color.argb(0, 0x21, 0x21, 0x21));
            // mutate() keeps the alpha change from spreading to other views that share the same
            // drawable state.
            viewTopLine.getBackground().mutate().setAlpha(0);
            llTop.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (scrollY > headerH) {
            viewTopLine.getBackground().mutate().setAlpha(255);
            tvTitle.setTextColor(Color.argb(255, 0x21, 0x21, 0x21));
            llTop.setBackgroundColor(Color.argb(255, 255, 255, 255));
        } else {
            // 标题栏透明度随滚动距离渐变
            int t = (int) (255.0 * scrollY / headerH);
            // With a header of 150 px, a scrollY of 75 gives t = (int) (255.0 * 75 / 150) = 127,
            // about half opacity for the line, title and background.
            viewTopLine.getBackground().mutate().setAlpha(t);
            tvTitle.setTextColor(Color.argb(t, 0x21, 0x21, 0x21));
            llTop.setBackgroundColor(Color.argb(t, 255, 255, 255));
        }

    }

}
