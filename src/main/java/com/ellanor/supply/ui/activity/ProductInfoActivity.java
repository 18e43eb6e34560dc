/*
 * Shows one product's detail screen. The goods number from the intent is posted to the detail
 * endpoint, and the parsed goods go to setProductInfo, which fills the banner, prices, promotion,
 * delivery, coupon, cloud-store and parameter views. When the goods status is not 1, an off-shelf
 * panel and a list of similar goods are shown instead. Clicks arrive in onClick, and dialogs and
 * popups report back through the shared handler by message code. The product field is the state
 * nearly every path reads, so most actions depend on a detail response having arrived. A
 * "TIME_TASK" broadcast drives the promotion countdowns and reloads the detail when a countdown
 * ends.
 */
package com.ellanor.supply.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsImg;
import com.ellanor.supply.model.dao.GoodsMateria;
import com.ellanor.supply.model.dao.GoodsSku;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.GoodsUserImg;
import com.ellanor.supply.model.dao.PostRuleStep;
import com.ellanor.supply.model.dao.SpecialSale;
import com.ellanor.supply.model.dao.TradeGoodsCar;
import com.ellanor.supply.ui.adapter.CommonProductAdapter;
import com.ellanor.supply.ui.fragment.ImageFragment;
import com.ellanor.supply.ui.widget.MyScrollView;
import com.ellanor.supply.ui.widget.ProductEditPopupwindow;
import com.ellanor.supply.ui.widget.dialog.ActivityCloudStoreDialog;
import com.ellanor.supply.ui.widget.dialog.CustomShareDialog;
import com.ellanor.supply.ui.widget.dialog.DaohuoTongzhiDialog;
import com.ellanor.supply.ui.widget.dialog.GetCouponDialog;
import com.ellanor.supply.ui.widget.dialog.GuideDialog;
import com.ellanor.supply.ui.widget.dialog.NewProductDialog;
import com.ellanor.supply.ui.widget.dialog.ProductInfoDialog;
import com.ellanor.supply.ui.widget.dialog.TWTGDialog;
import com.ellanor.supply.ui.widget.flycobanner.ProductSimpleImageBanner;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.DateUtil;
import com.ellanor.supply.util.GlideUtil;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.PermissionsCheckerUtil;
import com.ellanor.supply.util.PicSelUtil;
import com.ellanor.supply.util.TimeCalculate;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Implements MyScrollView.OnScrollListener so that onScroll receives the content's vertical
 * offset, which drives the top-bar fade, the back-to-top button and the description's focus.
 */
public class ProductInfoActivity extends BaseFragmentActivity implements MyScrollView.OnScrollListener {

    @BindView(R.id.rl_product_info)
    RelativeLayout rlProductInfo;
    @BindView(R.id.tv_cart_dot)
    TextView tvCartDot;
    @BindView(R.id.rl_cloud_store)
    RelativeLayout rlCloudStore;
    @BindView(R.id.tv_vip_price)
    TextView tvVipPrice;
    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;
    @BindView(R.id.rl_vip_special)
    RelativeLayout rlVipSpecial;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_tuijian)
    RelativeLayout rl_tuijian;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_product_cloud_price)
    TextView tvProductCloudPrice;
    @BindView(R.id.ll_cloud_price)
    LinearLayout llCloudPrice;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_info)
    TextView tvProductInfo;
    @BindView(R.id.tv_product_info2)
    TextView tvProductInfo2;
    @BindView(R.id.ll_coupon1)
    LinearLayout llCoupon1;
    @BindView(R.id.tv_coupon1)
    TextView tvCoupon1;
    @BindView(R.id.ll_coupon2)
    LinearLayout llCoupon2;
    @BindView(R.id.tv_coupon2)
    TextView tvCoupon2;
    @BindView(R.id.rl_ok)
    RelativeLayout rlOk;
    @BindView(R.id.ll_is_down)
    LinearLayout llIsDown;
    @BindView(R.id.iv_share_good)
    ImageView iv_share_good;
    @BindView(R.id.lv_relation)
    ListView lvRelation;
    @BindView(R.id.iv_back_to_top)
    ImageView ivBackToTop;
    @BindView(R.id.sv_content)
    MyScrollView svContent;
    @BindView(R.id.view_top_line)
    View viewTopLine;
    @BindView(R.id.top)
    RelativeLayout llTop;
    @BindView(R.id.tv_newuser)
    TextView tvNewuser;

    @BindView(R.id.rl_getcoupon)
    RelativeLayout rlGetcoupon;
    @BindView(R.id.id_empty_view)
    View ivEmptyView;
    @BindView(R.id.tv_no_stock)
    TextView tvNoStock;
    @BindView(R.id.tv_no_stock_label)
    TextView tvNoStockLabel;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_add_cart)
    TextView tvAddCart;
    @BindView(R.id.rl_active)
    RelativeLayout rlActive;
    @BindView(R.id.tv_acitve_name)
    TextView tvAcitveName;
    @BindView(R.id.id_product_params)
    TextView idProductParams;
    @BindView(R.id.id_product_desc)
    EditText idProductDesc;

    @BindView(R.id.rl_special_saling)
    RelativeLayout rlSpecialSaling;

    @BindView(R.id.tv_special_saling)
    TextView tvSpecialSaling;
    @BindView(R.id.tv_special_saling_endtime)
    TextView tvSpecialSalingEndtime;

    @BindView(R.id.rl_special_sale_start)
    RelativeLayout rlSpecialSaleStart;

    @BindView(R.id.tv_special_sale_start)
    TextView tvSpecialSaleStart;

    @BindView(R.id.tv_special_sale_start_time)
    TextView tvSpecialSaleStartTime;

    @BindView(R.id.ll_peisong_city)
    LinearLayout ll_peisong_city;
    @BindView(R.id.tv_post_type)
    TextView tvPostType;
    @BindView(R.id.iv_guide)
    ImageView iv_guide;

    @BindView(R.id.sib_simple_usage)
    ProductSimpleImageBanner sibSimpleUsage;
    @BindView(R.id.tv_banner_tip)
    TextView tv_banner_tip;

    @BindView(R.id.iv_good_tj)
    ImageView iv_good_tj;
    @BindView(R.id.tv_good_tj)
    TextView tv_good_tj;
    @BindView(R.id.tv_nologin_tip)
    TextView tv_nologin_tip;

    /**
     * Header inflated once in initView and attached to lvRelation, so it sits above the
     * similar-goods rows that getRelationProductList loads later.
     */
    private View headView;
    /**
     * Created on the first edit click and kept for later clicks, which toggle it; onKeyDown also
     * closes it on back.
     */
    private ProductEditPopupwindow popupWindow;
    /**
     * Value of the "productId" extra, sent as "goodsNo" to both the detail endpoint and the
     * similar-goods endpoint.
     */
    private String productId;
    /**
     * Replaced by a new adapter on every similar-goods response.
     */
    private CommonProductAdapter adapter;
    private boolean isUploadCloud;//是否上传云店
    /**
     * True only when the detail response has "ifActivated" equal to "1". It decides whether the
     * cloud-store click uploads the goods or opens ActivityCloudStoreDialog.
     */
    private boolean isCanUploadCloud;//是否可以上传云店
    /**
     * Built on the first add-to-cart or buy click and reused afterwards; setType switches it
     * between 1 (add to cart) and 2 (buy), and getPostModel pushes new postage into it.
     */
    private NewProductDialog productDialog;
    /**
     * Built once with the product held at the first coupon click, and reused for later clicks.
     */
    private GetCouponDialog getCouponDialog;
    /**
     * Quantity taken from msg.arg1 in handler messages 4 and 5. addToCart reads it, so it must be
     * set before that call.
     */
    private Integer productNum;
    /**
     * Maps fragment tags to fragments. setFragmentVisiable walks these tags to hide every fragment
     * before showing one.
     */
    private Map<String, Fragment> fragments = new HashMap<>();
    private ImageFragment imageFragment;
    /**
     * Null until the first successful detail response, then replaced by each refetch. Several
     * click paths return early while it is null.
     */
    private GoodsStandard product;
    PermissionsCheckerUtil mPermissionsChecker;

    /**
     * Request code for every login launch here; a RESULT_OK result with this code reloads the
     * detail so prices and state match the logged-in user.
     */
    private final int REQ_LOGIN = 111;
    /**
     * Rebuilt with exactly one step for each direct purchase in handler case 4, then passed to
     * SettlementActivity.
     */
    private List<PostRuleStep> postModelList = new ArrayList<>();
    /**
     * Fragment tag for the image-detail fragment, used as both the map key and the transaction
     * tag.
     */
    private static final String KEY_TWXQ = "twxq";
    private static final String KEY_WTYFW = "value";

    /**
     * Starts as the full screen size. getLocalVisibleRect in onScroll writes the visible part of
     * the description into it, so its contents change on each scroll.
     */
    private Rect rect;
    /**
     * banner中的图单独拿出来
     */
    private List<GoodsImg> banners;
    /**
     * 图文详情中的图单独拿出来
     */
    private List<GoodsImg> twxqs;

    /**
     * The layout is set before any bound view is touched. productId is read before initView,
     * because initView already starts the detail request that posts it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_new_product_info);

        setStatusBar(1);
        productId = getIntent().getStringExtra("productId");
        tvTitle.setText("商品详情");
        // The title text is set but the view is hidden; onScroll fades the bar behind it rather
        // than showing this text.
        tvTitle.setVisibility(View.GONE);
        initView();

        // Only used by handler case 13, which needs a user action, so creating it after initView
        // is early enough.
        mPermissionsChecker = new PermissionsCheckerUtil(this);
    }

    /**
     * Posts a record of type 2 for the current goods and ignores the response. It reads product,
     * so it is only called after a successful status-1 detail load for a logged-in user.
     */
    private void addRecord() {

        Map<String, Object> params = new HashMap<>();
        params.put("type", 2);
        params.put("goodsId", product.getGoodsId());
        HttpU.getInstance().post(this, Constants.HOST + "/member/core/addRecord.shtml", params, this, new HttpCallback() {
            @Override
            public void onResponse(String json) {

            }
        });
    }

    /**
     * Wires the list header, the scroll listener, the cart badge watcher and the description
     * listeners, then starts the first detail request under a wait dialog.
     */
    private void initView() {
        rl_tuijian.setVisibility(View.GONE);
        headView = LayoutInflater.from(this).inflate(R.layout.head_product_relation_list, null);
        // The header is added here, before lvRelation ever gets an adapter in
        // getRelationProductList; ListView needs headers added first on older Android versions.
        lvRelation.addHeaderView(headView);
        svContent.setOnScrollListener(this);
        // Reshapes the cart badge after every text change. The watcher can only hide the badge;
        // getCartNum makes it visible after setting the text.
        tvCartDot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The badge is reset to a fixed square each time, so a short count that follows
                // "99+" does not keep the wider shape.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvCartDot.getLayoutParams();
                lp.height = (int) getResources().getDimension(R.dimen.my_mihui_wait_dot);
                lp.width = (int) getResources().getDimension(R.dimen.my_mihui_wait_dot);
                tvCartDot.setLayoutParams(lp);
                tvCartDot.setGravity(Gravity.CENTER);
                // Empty text or "0" means no items, so the badge is hidden.
                if (s == null || s.length() == 0 || "0".equals(s.toString())) {
                    tvCartDot.setVisibility(View.GONE);
                } else {
                    // Only the "99+" text contains "+". Its width becomes WRAP_CONTENT so the
                    // three characters fit where a square dot would clip them.
                    if (s.toString().contains("+")) {
                        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    }
                }
            }
        });

        // A long press copies the whole description to the clipboard. Returning false leaves the
        // EditText's own long-press handling, such as selection, running as well.
        idProductDesc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(idProductDesc.getText().toString());
                return false;
            }
        });
        // Every outcome of getProductInfo dismisses this dialog: directly on success, failure or
        // exception, or through getRelationProductList's onAfter when the goods are off-shelf.
        showWaitDialog();
        getProductInfo();
        // The scroll view lets descendants take focus and the description can be focused by touch,
        // so the description can get a cursor; onScroll clears that focus once it leaves the
        // screen.
        svContent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        svContent.setFocusable(true);
        idProductDesc.setFocusableInTouchMode(true);


        // Whole-screen rectangle, later reused as the output buffer for the description's
        // visible-rect check.
        rect = new Rect(0, 0, BBCUtil.getDisplayWidth(this), BBCUtil.getDisplayHeight(this));//区域
        // Touching the description grabs focus in touch mode. Returning false lets the EditText
        // still handle the touch itself.
        idProductDesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
        int[] location = new int[2];
        idProductDesc.getLocationInWindow(location); //获取在当前窗口内的绝对坐标，
    }

    /**
     * Runs the base class behaviour first, then fetches the detail again, so this entry point
     * reloads the whole screen.
     */
    @Override
    public void showWebviewLoading() {
        super.showWebviewLoading();
        getProductInfo();
    }

    /**
     * 初始化滚动图片
     */
    private void initBanner(final List<GoodsImg> list) {
        // Sizes the banner as a square of display width by display width; for example, a
        // 1080-pixel-wide screen gives a 1080×1080 banner.
        sibSimpleUsage.setAutoScrollEnable(false);
        int size = BBCUtil.getDisplayWidth(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        sibSimpleUsage.setLayoutParams(layoutParams);
        sibSimpleUsage.setPeriod(3);
        sibSimpleUsage.setIndicatorSelectColor(Color.parseColor("#ffffff"));
        sibSimpleUsage.setIndicatorUnselectColor(Color.parseColor("#ffffff"));
        // With a null or empty list no source is set and the page counter text is left as it was.
        if (list != null && list.size() > 0) {
            // The counter is 1-based; position 0 of five images reads "1/5", and onPageSelected
            // keeps it in step with the page shown.
            tv_banner_tip.setText("1/" + list.size());
            sibSimpleUsage.setSource(list).startScroll();
            sibSimpleUsage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    tv_banner_tip.setText((position + 1) + "/" + list.size());
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }


    /**
     * Refreshes the badge on every resume while logged in, so returning from other screens shows
     * the current count; when logged out the badge stays hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (BBCUtil.isLogin(this)) {
            getCartNum();
        } else {
            tvCartDot.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the server's "result" on the badge. A value of 0 or less hides it, 1–99 is shown as
     * is, and anything above 99 shows "99+"; for example, 7 shows "7" and 150 shows "99+".
     */
    public void getCartNum() {//获取购物车数量
        HttpU.getInstance().post(this, Constants.HOST + "/member/car/carCount.shtml", null, this, new HttpCallback() {
            @Override
            public void onResponse(String json) {
                try {
                    if (JsonParseUtil.isSuccessResponse(json)) {
                        int result = JsonParseUtil.getIntValue(json, "result");
                        if (result > 0) {
                            if (result > 99) {
                                tvCartDot.setText("99+");
                            } else {
                                tvCartDot.setText(String.valueOf(result));
                            }
                            tvCartDot.setVisibility(View.VISIBLE);
                        } else {
                            tvCartDot.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the chosen SKU as a one-item cart list serialised to a JSON string. With productNum 3
     * and skuId 88, carList is a JSON array holding one object with count 3 and skuId 88. On
     * success it toasts and refreshes the badge; on failure it toasts the server message.
     */
    public void addToCart(GoodsSku sku) {
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> carList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("count", productNum);
        map.put("skuId", sku.getSkuId());
        carList.add(map);
        params.put("carList", JSON.toJSONString(carList));
        HttpU.getInstance().post(this, Constants.HOST + "/member/car/batchAddCarSix.shtml", params, this, new HttpCallback() {
            @Override
            public void onResponse(String json) {
                try {
                    if (JsonParseUtil.isSuccessResponse(json)) {
                        ToastUtil.show(ProductInfoActivity.this, "加入进货单成功");
                        getCartNum();
                    } else {
                        ToastUtil.show(ProductInfoActivity.this, JsonParseUtil.getMsgValue(json));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the goods id and the phone number from handler case 3 for a restock notice, and toasts
     * the server message whatever the outcome.
     */
    private void addReceiveNotifcation(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", product.getGoodsId());
        params.put("mobile", phone);
        HttpU.getInstance().post(this,
                Constants.HOST + "/member/goodsStandard/notify/addNotifySeven.shtml", params, this, new HttpCallback() {
                    @Override
                    public void onResponse(String json) {
                        try {
                            ToastUtil.show(ProductInfoActivity.this, JsonParseUtil.getMsgValue(json));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the share material for a goods item, clears the share-image cache directory,
     * downloads every user image through Glide and saves each one. When all images have reported
     * back, it opens TWTGDialog with the material's description followed by the product's share
     * link.
     */
    private void getNYSOImageFirst(final Integer goodsId, final GoodsStandard product) {
        ToastUtil.show(this, "已调用图文分享，请稍等...");
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        HttpU.getInstance().post(this, Constants.HOST + "/member/share/queryNew.shtml", params, this, new HttpCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The wait dialog opens before the request. onAfter does not close it, because it
                // must stay up until the image downloads finish.
                showWaitDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onResponse(final String json) {
                try {
                    if (JsonParseUtil.isSuccessResponse(json)) {
                        final GoodsMateria goodsMateria = JsonParseUtil.parseGoodsMateria(json);
                        if (goodsMateria != null) {
                            // Resets the shared completion counter for this batch before any image
                            // callback can run.
                            count = 0;
                            // Clears the cache before the downloads start, so the folder ends up
                            // holding only this material's images.
                            BBCUtil.deleteAllFiles(StorageUtils.getOwnCacheDirectory(getApplicationContext(), Constants.shareImageDir));
                            // With no images the dialog opens at once and the loop below runs zero
                            // times, so onShareImageDone is never reached.
                            if (goodsMateria.getUserImgList().isEmpty()) {
                                new TWTGDialog(ProductInfoActivity.this,
                                        goodsMateria.getDes() + product.getShareLink());
                                dismissWaitDialog();
                            }
                            for (GoodsUserImg img : goodsMateria.getUserImgList()) {
                                GlideUtil.getInstance().loadImageToBitmap(ProductInfoActivity.this, img.getImgUrl(), new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        BBCUtil.saveHttpImage(getContext(), resource);
                                        onShareImageDone(goodsMateria, product);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);
                                        onShareImageDone(goodsMateria, product);
                                    }
                                });
                            }
                        } else {
                            dismissWaitDialog();
                            ToastUtil.show(ProductInfoActivity.this, "未获取到官方素材");
                        }
                    } else {
                        dismissWaitDialog();
                        String msg = JsonParseUtil.getMsgValue(json);
                        ToastUtil.show(ProductInfoActivity.this, msg);
                    }
                } catch (Exception e) {
                    dismissWaitDialog();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Number of finished image callbacks in the current share batch, less the last one. It is
     * reset to 0 for each material response.
     */
    private int count = 0;

    /**
     * Called once per image, after a save or a failure. With three images, the first two calls
     * raise count from 0 to 1 and then 2; the third finds count equal to size − 1, which is 2, and
     * opens the dialog.
     */
    private void onShareImageDone(GoodsMateria goodsMateria, GoodsStandard product) {
        if (count == goodsMateria.getUserImgList().size() - 1) {
            new TWTGDialog(this, goodsMateria.getDes() + product.getShareLink());
            dismissWaitDialog();
        } else {
            count++;
        }
    }

    /**
     * One listener serves all the bound ids. Login-gated actions start LoginActivity with
     * REQ_LOGIN instead, and a successful login reloads the detail. The intent created here is
     * filled in only by the cases that use it.
     */
    @OnClick({R.id.iv_share_good, R.id.ll_back2, R.id.ll_edit, R.id.tv_add_cart, R.id.tv_buy,
            R.id.rl_product_info, R.id.iv_back_to_top, R.id.ll_back,
            R.id.rl_getcoupon, R.id.rl_cart, R.id.rl_special_saling, R.id.rl_special_sale_start,
            R.id.rl_vip_special, R.id.rl_tuijian, R.id.rl_cloud_store, R.id.rl_active, R.id.tv_no_stock})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.ll_back2:
                exitActivity();
                break;
            case R.id.iv_share_good:
                // Sharing needs the product loaded, a logged-in user, status 1 and stock above
                // zero. Each check that fails returns with a toast or a login launch.
                if (product == null) return;
                if (BBCUtil.isLogin(this)) {
                    if (product.getStatus() != 1) {
                        ToastUtil.show(this, "商品已下架，去推广其他商品吧");
                        return;
                    }
                    if (product.getRealStock() <= 0) {
                        ToastUtil.show(this, "商品已售完，极力补货中");
                    } else {
                        new CustomShareDialog(this, product, handler).showDialog();
                    }
                } else {
                    Intent intent_login = new Intent(this, LoginActivity.class);
                    BBCUtil.startResult(this, intent_login, REQ_LOGIN);
                }
                break;
            case R.id.rl_tuijian:
                if (product == null) return;
                if (BBCUtil.isLogin(this)) {
                    // Toggles according to the current flag: a goods item that is not recommended
                    // gets recommended, otherwise the recommendation is cancelled.
                    if (!product.isRecommend()) {
                        reqTjGood(product.getGoodsId());
                    } else {
                        reqCancelTjGood(product.getGoodsId());
                    }
                } else {
                    Intent intent_login = new Intent(this, LoginActivity.class);
                    BBCUtil.startResult(this, intent_login, REQ_LOGIN);
                }
                break;
            case R.id.ll_edit:
                // The first click creates the popup and shows it under llEdit; later clicks close
                // it if showing and reopen it otherwise.
                if (popupWindow == null) {
                    popupWindow = new ProductEditPopupwindow(this, handler);
                    popupWindow.showEditPopup(llEdit);
                } else {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showEditPopup(llEdit);
                    }
                }
                break;
            case R.id.tv_add_cart:
                if (BBCUtil.isLogin(this)) {
                    if (productDialog == null) {
                        // The type passed here only matters when the dialog is first built.
                        // setType on the next line is what makes one shared dialog serve both the
                        // add-to-cart and the buy button.
                        productDialog = new NewProductDialog(this, product, handler, 1);
                    }
                    productDialog.setType(1);
                    productDialog.showDialog();
                } else {
                    Intent intent_login = new Intent(this, LoginActivity.class);
                    BBCUtil.startResult(this, intent_login, REQ_LOGIN);
                }
                break;
            case R.id.tv_buy:
                if (BBCUtil.isLogin(this)) {
                    if (productDialog == null) {
                        productDialog = new NewProductDialog(this, product, handler, 2);
                    }
                    productDialog.setType(2);
                    productDialog.showDialog();
                } else {
                    Intent intent_login = new Intent(this, LoginActivity.class);
                    BBCUtil.startResult(this, intent_login, REQ_LOGIN);
                }
                break;
            case R.id.rl_getcoupon:
                if (BBCUtil.isLogin(this)) {
                    if (getCouponDialog == null) {
                        // Built with the product as it is at the first click and not rebuilt after
                        // a reload.
                        getCouponDialog = new GetCouponDialog(this, product);
                    }
                    getCouponDialog.showDialog();
                } else {
                    Intent intent_login = new Intent(this, LoginActivity.class);
                    BBCUtil.startResult(this, intent_login, REQ_LOGIN);
                }
                break;
            case R.id.rl_product_info:
                new ProductInfoDialog(this, product).showDialog();
                break;
            case R.id.rl_cart:
                if (BBCUtil.isLogin(this)) {
                    intent.setClass(getContext(), CartActivity.class);
                    BBCUtil.start(this, intent);
                } else {
                    Intent intent_login = new Intent(this, LoginActivity.class);
                    BBCUtil.startResult(this, intent_login, REQ_LOGIN);
                }
                break;
            case R.id.rl_cloud_store:
                if (BBCUtil.isLogin(this)) {
                    // Activated accounts upload straight away; others get
                    // ActivityCloudStoreDialog, whose choices come back through handler case 15.
                    if (isCanUploadCloud) {
                        addProductToCloud();
                    } else {
                        new ActivityCloudStoreDialog(handler, this);
                    }
                } else {
                    Intent intent_login = new Intent(this, LoginActivity.class);
                    BBCUtil.startResult(this, intent_login, REQ_LOGIN);
                }
                break;
            case R.id.iv_back_to_top:
                svContent.smoothScrollTo(0, 0);
                break;
            case R.id.rl_vip_special:
                //跳转超值得专区
                if (product.getTheme() != null) {
                    intent = new Intent(this, NewSubjectProductListActivity.class);
                    intent.putExtra("subject", product.getTheme());
                    BBCUtil.start(this, intent);
                }
                break;
            case R.id.rl_special_sale_start:
                //即将开始
                intent.putExtra("flag", 2);
            case R.id.rl_special_saling:
                intent.setClass(this, SpecialSaleActivity.class);
                SpecialSale specialSale = new SpecialSale();
                specialSale.setEndTime(product.getActEndTime());
                specialSale.setNextStartTime(product.getActStartTime());
                specialSale.setId(product.getActivityId());
                specialSale.setNextId(product.getNextActivityId());
                intent.putExtra("specialSale", specialSale);
                BBCUtil.start(this, intent);
                break;
            case R.id.rl_active:
                // This row is made visible only when getCouponPolicyNyso is non-null in
                // setProductInfo, which is what lets this case read the policy without a check.
                String url = product.getCouponPolicyNyso().getUrl();
                // When the helper reports that the URL needs a login, the click stops here and no
                // web page opens.
                if (BBCUtil.isNeedLoginUrl(this, url, REQ_LOGIN)) return;
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", product.getCouponPolicyNyso().getCouponPolicyName());
                BBCUtil.start(this, intent);
                break;
            case R.id.tv_no_stock:
                if (BBCUtil.isLogin(this)) {
                    // The dialog gets the handler; handler case 3 is the path that posts a phone
                    // number for a restock notice.
                    new DaohuoTongzhiDialog(this, handler);
                } else {
                    Intent intent_login = new Intent(this, LoginActivity.class);
                    BBCUtil.startResult(this, intent_login, REQ_LOGIN);
                }
                break;
        }
    }

    /**
     * Loads the goods by number. Status 1 fills the screen, records the visit when logged in and
     * closes the wait dialog. Any other status shows the off-shelf panel and loads similar goods,
     * whose onAfter closes the dialog. In both cases the recommend button is then synced to the
     * product.
     */
    private void getProductInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsNo", productId);
        HttpU.getInstance().post(this, Constants.HOST + "/member/goodsStandard/detailSix.shtml", params, this, new HttpCallback() {
            @Override
            public void onResponse(String json) {
                try {
                    if (JsonParseUtil.isSuccessResponse(json)) {
                        rlOk.setVisibility(View.VISIBLE);
                        llIsDown.setVisibility(View.GONE);
                        String result = JsonParseUtil.getResultJson(json);
                        product = JsonParseUtil.parseProduct2(JsonParseUtil.getStringValue(result, "goods"));
                        if (product.getStatus() == 1) {
                            if (!BBCUtil.isEmpty(JsonParseUtil.getStringValue(result, "ifActivated"))) {
                                String str_activate = JsonParseUtil.getStringValue(result, "ifActivated");
                                // Only the string "1" counts as activated; a missing, empty or any
                                // other value leaves uploading off.
                                if ("1".equals(str_activate)) {
                                    //已经激活
                                    isCanUploadCloud = true;
                                } else {
                                    //未激活
                                    isCanUploadCloud = false;
                                }
                            } else {
                                isCanUploadCloud = false;
                            }

                            // The postage rule from the same response is attached before
                            // setProductInfo, so dialogs built later see it.
                            product.setPostModel(JsonParseUtil.parsePostModel(JsonParseUtil.getStringValue(result, "postRule")));
                            setProductInfo(product);

                            if (BBCUtil.isLogin(ProductInfoActivity.this)) {
                                addRecord();
                            }
                            dismissWaitDialog();
                        } else {
                            rlOk.setVisibility(View.GONE);
                            llIsDown.setVisibility(View.VISIBLE);
                            //下架时，相关列表展示
                            getRelationProductList();
                        }

                        // Runs for off-shelf goods as well, so the recommend button matches the
                        // server even when the main panel is hidden.
                        if (product.isRecommend()) {
                            iv_good_tj.setImageResource(R.mipmap.icon_tjy_good);
                            tv_good_tj.setText("已推荐");
                        } else {
                            iv_good_tj.setImageResource(R.mipmap.icon_tj_good);
                            tv_good_tj.setText("推荐");
                        }
                    } else {
                        ToastUtil.show(ProductInfoActivity.this, JsonParseUtil.getMsgValue(json));
                        dismissWaitDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissWaitDialog();
                }
            }
        });
    }

    /**
     * Fetches goods similar to productId for the off-shelf panel. onAfter closes the wait dialog
     * that getProductInfo left open, whatever the result.
     */
    private void getRelationProductList() {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsNo", productId);
        HttpU.getInstance().post(this, Constants.HOST + "/member/goodsStandard/findSameGoods.shtml", params,
                this, new HttpCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dismissWaitDialog();
                    }

                    @Override
                    public void onResponse(String json) {
                        try {
                            if (JsonParseUtil.isSuccessResponse(json)) {
                                String result = JsonParseUtil.getResultJson(json);
                                List<GoodsStandard> list = JsonParseUtil.parseProductList3(result);
                                adapter = new CommonProductAdapter(list, ProductInfoActivity.this, null);
                                lvRelation.setAdapter(adapter);
                            } else {
                                ToastUtil.show(ProductInfoActivity.this, JsonParseUtil.getMsgValue(json));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The result is forwarded to UMShareAPI first, as the Umeng share SDK requires for its
     * callbacks. Request code 200 is the ChangePriceActivity launch from handler case 1, and
     * result code 200 is its own success value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == 200) {//修改价格返回刷新
            // The "updateStoreProducts" broadcast with SALE, DOWN and CLASS set to 1 is the same
            // one sent after cloud-store and recommend changes, presumably so other store lists
            // can refresh.
            Intent intentBroad = new Intent("updateStoreProducts");
            intentBroad.putExtra("SALE", 1);
            intentBroad.putExtra("DOWN", 1);
            intentBroad.putExtra("CLASS", 1);
            sendBroadcast(intentBroad);

            getProductInfo();
        } else if (resultCode == RESULT_OK && requestCode == REQ_LOGIN) {
            getProductInfo();
        }
    }

    /**
     * Dispatches by msg.what: 1 change price (answered in onActivityResult with code 200), 2 open
     * TwtgActivity, 3 restock notice with a phone in obj, 4 direct buy, 5 add to cart, 7 postage
     * for an address, 13 share images, 14 remove from cloud store, 15 navigation after the
     * activation dialog. Other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            switch (msg.what) {
                case 1:
                    intent.setClass(ProductInfoActivity.this, ChangePriceActivity.class);
                    intent.putExtra("product", product);
                    BBCUtil.startResult(ProductInfoActivity.this, intent, 200);
                    break;
                case 2:
                    intent.setClass(ProductInfoActivity.this, TwtgActivity.class);
                    intent.putExtra("product", product);
                    BBCUtil.start(ProductInfoActivity.this, intent);
                    break;
                case 3:
                    addReceiveNotifcation(msg.obj.toString());
                    break;
                case 4:
                    // For a direct buy, arg1 carries the quantity and obj a map holding "sku",
                    // "price" and "tax"; price and tax are unboxed to double.
                    productNum = msg.arg1;
                    Map<String, Object> obj = (Map<String, Object>) msg.obj;

                    List<TradeGoodsCar> carts = new ArrayList<TradeGoodsCar>();
                    TradeGoodsCar car = new TradeGoodsCar();
                    GoodsSku sku = (GoodsSku) obj.get("sku");
                    car.setSkuId(sku.getSkuId());
                    car.setGoodsName(product.getGoodsName());
                    car.setSkuName(sku.getSkuName());
                    car.setPrice1((double) obj.get("price"));
                    car.setCount(productNum);
                    car.setDeliveryCode(product.getDeliveryType());
                    car.setSkuImg(sku.getSkuImg());
                    car.setGoodsId(sku.getGoodsId());
                    car.setIfPreSell(sku.getIfPreSell());
                    car.setPreSellTime(sku.getPreSellTime());
                    carts.add(car);
                    intent.setClass(getContext(), SettlementActivity.class);
                    Bundle b = new Bundle();

                    // The goods total is unit price times quantity; for example, 12.5 × 4 gives
                    // 50.0. Tax is passed on as given and is not multiplied.
                    b.putDouble("productPrice", ((double) obj.get("price")) * productNum);

                    // Cleared first so the settlement screen gets exactly one postage step: the
                    // product's rule id, this quantity, the SKU weight, the delivery type as
                    // wsmId, and the sale type.
                    postModelList.clear();
                    PostRuleStep model = new PostRuleStep();
                    model.setPostRuleId(product.getPostRuleId());
                    model.setCount(productNum);
                    model.setWeight(sku.getWeight());
                    model.setWsmId(product.getDeliveryType());
                    model.setSaleType(product.getSaleType());
                    postModelList.add(model);
                    b.putSerializable("postModelList", (Serializable) postModelList);

                    b.putDouble("taxPrice", (double) obj.get("tax"));
                    b.putSerializable("carts", (Serializable) carts);
                    intent.putExtras(b);
                    BBCUtil.start(ProductInfoActivity.this, intent);
                    break;
                case 5:
                    // Adding to cart sends the quantity in arg1 and the GoodsSku itself as obj;
                    // productNum must be stored before addToCart reads it.
                    productNum = msg.arg1;
                    addToCart((GoodsSku) msg.obj);
                    break;
                case 7:
                    // obj is an address string whose first two space-separated parts are province
                    // and city; getPostModel splits it.
                    getPostModel(msg.obj.toString());
                    break;
                case 13:
                    // Starts the share-image flow at once when storage permission is held.
                    // Otherwise it shows the usage tip and asks with request code 500, and doNext
                    // repeats the call once permission is granted.
                    if (!mPermissionsChecker.lacksPermissions(PicSelUtil.WRITE_EXTERNAL_STORAGE_PERMISSIONS)) {
                        getNYSOImageFirst(product.getGoodsId(), product);
                    } else {
                        showPermissionTip("相册读写权限使用说明：\n用于选取或裁剪保存相册图片进行头像上传、身份认证、店铺封面设置、动态发布、注册信息、图文推广等场景");
                        ActivityCompat.requestPermissions(ProductInfoActivity.this,
                                PicSelUtil.WRITE_EXTERNAL_STORAGE_PERMISSIONS,
                                500);
                    }
                    break;
                case 14:
                    delProductToCloud();
                    break;
                case 15:
                    // arg1 1 opens the activation top-up screen and 3 opens NewActivationActivity;
                    // other values do nothing.
                    switch (msg.arg1) {
                        case 1://去激活
                            intent.setClass(ProductInfoActivity.this, ChongzhiActivity.class);
                            BBCUtil.start(ProductInfoActivity.this, intent);
                            break;
                        case 3://去导货
                            intent.setClass(ProductInfoActivity.this, NewActivationActivity.class);
                            BBCUtil.start(ProductInfoActivity.this, intent);
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Splits the address on single spaces and sends the first two parts with the product's rule
     * id; for example, "Zhejiang Hangzhou" gives province "Zhejiang" and city "Hangzhou". Fewer
     * than two parts throws before any request is sent.
     */
    private void getPostModel(String address) {
        String[] addstr = address.split(" ");
        Map<String, Object> params = new HashMap<>();
        params.put("ruleId", product.getPostRuleId());
        params.put("province", addstr[0]);
        params.put("city", addstr[1]);
        HttpU.getInstance().post(this, Constants.HOST + "/member/goodsStandard/getPostRule.shtml", params, this, new HttpCallback() {
            @Override
            public void onResponse(String json) {
                try {
                    if (JsonParseUtil.isSuccessResponse(json)) {
                        product.setPostModel(JsonParseUtil.parsePostModel(JsonParseUtil.getResultJson(json)));
                        // The rule id is copied onto the newly parsed model. productDialog is used
                        // directly, so this path needs an add-to-cart or buy click to have built
                        // the dialog already.
                        product.getPostModel().setPostRuleId(product.getPostRuleId());
                        productDialog.setPostAge(product);
                    } else {
                        ToastUtil.show(ProductInfoActivity.this, JsonParseUtil.getMsgValue(json));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills every view from a status-1 product and stores it in the field. The order matters only
     * in that the images are split first, so the detail fragment and the banner each get their own
     * list.
     */
    public void setProductInfo(GoodsStandard product) {
        /**
         * 重置标题
         */
        tvProductName.setText("");

        this.product = product;

        banners = new ArrayList<>();
        twxqs = new ArrayList<>();

        // Type 1 images go to the banner and type 2 to the image-detail fragment; images of any
        // other type are shown in neither.
        for (GoodsImg goodsImg : product.getGoodsImgList()) {
            if (goodsImg.getType() == 1) {
                banners.add(goodsImg);
            } else if (goodsImg.getType() == 2) {
                twxqs.add(goodsImg);
            }
        }

        // The image-detail fragment is created only when there is at least one detail image.
        if (twxqs.size() > 0) {
            twxqClick();
        }
        idProductDesc.setText(product.getDescription());

        initBanner(banners);
        // With no stock, the buy and add-to-cart buttons are replaced by the restock-notice button
        // and a shortage label; stock above zero restores them.
        if (product.getRealStock() <= 0) {
            ivEmptyView.setVisibility(View.VISIBLE);
            tvNoStock.setBackgroundResource(R.drawable.button_no_stock);
            tvNoStock.setVisibility(View.VISIBLE);
            tvNoStock.setTextColor(getResources().getColor(R.color.white));
            tvNoStockLabel.setVisibility(View.VISIBLE);
            tvNoStockLabel.setText("商品暂时缺货，正在急速补货中……");
            tvBuy.setVisibility(View.GONE);
            tvAddCart.setVisibility(View.GONE);
        } else {
            ivEmptyView.setVisibility(View.GONE);
            tvNoStock.setVisibility(View.GONE);
            tvNoStockLabel.setVisibility(View.GONE);
            tvBuy.setVisibility(View.VISIBLE);
            tvAddCart.setVisibility(View.VISIBLE);
        }

        // Different minimum and maximum prices show as "¥min~max", equal ones as a single "¥"
        // price. Only the first price call is given tv_nologin_tip.
        if (product.getMinPrice() != product.getMaxPrice()) {
            SpannableString priceSpan = new SpannableString("¥" + BBCUtil.getLoginPrice(this, BBCUtil.getTaxFormat(product.getMinPrice()), tv_nologin_tip) + "~" + BBCUtil.getLoginPrice(this, BBCUtil.getTaxFormat(product.getMaxPrice())));
            tvPrice.setText(priceSpan);
        } else {
            SpannableString priceSpan = new SpannableString("¥" + BBCUtil.getLoginPrice(this, BBCUtil.getTaxFormat(product.getMinPrice()), tv_nologin_tip));
            tvPrice.setText(priceSpan);
        }
        // A newDiscount of 1 means no discount and hides the label. Otherwise the value is scaled
        // by 10000/1000, which is ×10; for example, 0.88 becomes 8.8, shown followed by "折".
        if (product.getNewDiscount() != 1) {
            tvNewuser.setVisibility(View.VISIBLE);
            tvNewuser.setText("新店专享" + BBCUtil.getDoubleFormat(product.getNewDiscount() * 10000 / 1000d) + "折");
        } else {
            tvNewuser.setVisibility(View.GONE);
        }

        // Flags 3, 2 and 1 each show one promotion row and register the countdown receiver; any
        // other flag hides all three rows and registers nothing, which is the condition onDestroy
        // mirrors.
        if (product.getFlag() == 3) {
            rlSpecialSaleStart.setVisibility(View.GONE);
            rlSpecialSaling.setVisibility(View.GONE);
            rlVipSpecial.setVisibility(View.VISIBLE);
            registerReceiver(receiver, new IntentFilter("TIME_TASK"));
            SpannableString vipholidaySpan = new SpannableString("最高直降" + BBCUtil.getLoginPrice(this, product.getMaxVipProfit()) + "元");
            // Both spans run from index 4, just after the four-character prefix, to length − 1,
            // just before the final "元", so only the amount is bold and enlarged; for an amount of
            // "20" the string has 7 characters and the span covers [4, 6).
            vipholidaySpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 4, vipholidaySpan.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            vipholidaySpan.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.vip_price_size)), 4, vipholidaySpan.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvVipPrice.setText(vipholidaySpan);
        } else if (product.getFlag() == 2) {
            rlVipSpecial.setVisibility(View.GONE);
            rlSpecialSaleStart.setVisibility(View.VISIBLE);
            rlSpecialSaling.setVisibility(View.GONE);
            registerReceiver(receiver, new IntentFilter("TIME_TASK"));
            tvSpecialSaleStart.setText("限时购 ¥" + BBCUtil.getLoginPrice(this, BBCUtil.getTaxFormat(
                    product.getActPrice())));
        } else if (product.getFlag() == 1) {
            rlVipSpecial.setVisibility(View.GONE);
            rlSpecialSaling.setVisibility(View.VISIBLE);
            rlSpecialSaleStart.setVisibility(View.GONE);
            registerReceiver(receiver, new IntentFilter("TIME_TASK"));
        } else {
            rlSpecialSaleStart.setVisibility(View.GONE);
            rlSpecialSaling.setVisibility(View.GONE);
            rlVipSpecial.setVisibility(View.GONE);
        }

        // Unknown delivery codes hide the label instead of showing text.
        switch (product.getDeliveryType()) {//1保税区邮  2香港直邮  4海外直邮  5国内发货
            case 1:
                tvPostType.setText("保税区邮");
                break;
            case 2:
                tvPostType.setText("香港直邮");
                break;
            case 4:
                tvPostType.setText("海外直邮");
                break;
            case 5:
                tvPostType.setText("国内发货");
                break;
            default:
                tvPostType.setVisibility(View.GONE);
                break;
        }
        /**
         * 设置滚动标题
         */
        tvProductName.setText(product.getGoodsName());

        // ifAddCloud 1 selects the in-cloud layout and guide image set 3; any other value selects
        // the not-in-cloud layout and set 8.
        if (product.getIfAddCloud() == 1) {
            //已加入云店
            setCloudPrice(true);
            GuideDialog dialog = new GuideDialog(this, iv_guide, R.mipmap.guide3, R.mipmap.guide32);
            BBCUtil.addDialog(this, dialog, 3);
        } else {
            //未加入云店
            setCloudPrice(false);
            GuideDialog dialog = new GuideDialog(this, iv_guide, R.mipmap.guide8, R.mipmap.guide82);
            BBCUtil.addDialog(this, dialog, 8);
        }

        tvProductInfo.setText("热度 " + product.getTotalSales());
        tvProductInfo2.setText("库存 " + product.getRealStock());
        // Shows the names of at most the first two coupons, and hides the second row when there is
        // only one.
        if (product.getCouponNysoList() != null && product.getCouponNysoList().size() > 0) {
            rlGetcoupon.setVisibility(View.VISIBLE);
            tvCoupon1.setText(product.getCouponNysoList().get(0).getCouponName());
            if (product.getCouponNysoList().size() >= 2) {
                llCoupon2.setVisibility(View.VISIBLE);
                tvCoupon2.setText(product.getCouponNysoList().get(1).getCouponName());
            } else {
                llCoupon2.setVisibility(View.GONE);
            }
        } else {
            rlGetcoupon.setVisibility(View.GONE);
        }
        /**
         * 设置商品参与活动
         */
        if (product.getCouponPolicyNyso() != null) {
            tvAcitveName.setText("此商品正在参加" + product.getCouponPolicyNyso().getCouponPolicyName());
            rlActive.setVisibility(View.VISIBLE);
        } else {
            rlActive.setVisibility(View.GONE);
        }
        // Builds a multi-line parameter block: brand and country lines when present, then SKU
        // code, spec and barcode lines. Each of those is decided by the first SKU only and then
        // lists every SKU's value separated by full-width spaces. get(0) needs at least one SKU.
        idProductParams.setText("");
        StringBuilder sb = new StringBuilder();
        if (!BBCUtil.isEmpty(product.getBrandName())) {
            sb.append("品牌：");
            sb.append(product.getBrandName());
            sb.append("\n");
        }
        if (!BBCUtil.isEmpty(product.getCountryOrigin())) {
            sb.append("国家：");
            sb.append(product.getCountryOrigin());
            sb.append("\n");
        }
        if (!BBCUtil.isEmpty(product.getSkuList().get(0).getSkuNo())) {
            sb.append("SKU编码：");
            for (GoodsSku item : product.getSkuList()) {
                sb.append(item.getSkuNo()).append("　");
            }
            sb.append("\n");
        }
        if (!BBCUtil.isEmpty(product.getSkuList().get(0).getSkuName())) {
            sb.append("规格：");
            for (GoodsSku item : product.getSkuList()) {
                sb.append(item.getSkuName()).append("　");
            }
            sb.append("\n");
        }
        if (!BBCUtil.isEmpty(product.getSkuList().get(0).getBarCode())) {
            sb.append("条形码：");
            for (GoodsSku item : product.getSkuList()) {
                sb.append(item.getBarCode()).append("　");
            }
            sb.append("\n");
        }
        idProductParams.setText(sb.toString());
    }

    /**
     * True shows the edit, recommend and cloud-price rows with the minimum profit and hides the
     * add-to-cloud button and old price; false shows only the add-to-cloud button.
     */
    private void setCloudPrice(boolean isAddCloud) {
        if (isAddCloud) {//加入云店
            llEdit.setVisibility(View.VISIBLE);
            rl_tuijian.setVisibility(View.VISIBLE);
            rlCloudStore.setVisibility(View.GONE);
            llCloudPrice.setVisibility(View.VISIBLE);

            tvOldPrice.setVisibility(View.GONE);


            tvProfit.setText("至少赚：" + BBCUtil.getDoubleFormat(product.getMinProfit()));

            if (product.getMinPriceToC() != product.getMaxPriceToC()) {
                SpannableString tvOfficialPriceSpan = new SpannableString("云店售价：¥" + BBCUtil.getTaxFormat(product.getMinPriceToC()) + "~" + BBCUtil.getTaxFormat(product.getMaxPriceToC()));
                // The color and size spans start at index 5, right after the five-character
                // "云店售价：" prefix, so the "¥" and the amounts are highlighted and the prefix is
                // not.
                tvOfficialPriceSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_yellow_text)), 5, tvOfficialPriceSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvOfficialPriceSpan.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.product_info_price_size2)), 5, tvOfficialPriceSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvProductCloudPrice.setText(tvOfficialPriceSpan);
            } else {
                SpannableString tvOfficialPriceSpan = new SpannableString("云店售价：¥" + BBCUtil.getTaxFormat(product.getMinPriceToC()));
                tvOfficialPriceSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_yellow_text)), 5, tvOfficialPriceSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvOfficialPriceSpan.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.product_info_price_size2)), 5, tvOfficialPriceSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvProductCloudPrice.setText(tvOfficialPriceSpan);
            }
        } else {
            llCloudPrice.setVisibility(View.GONE);
            llEdit.setVisibility(View.GONE);
            rl_tuijian.setVisibility(View.GONE);
            rlCloudStore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the image-detail fragment once, with a bare GoodsStandard holding only the detail
     * images, adds it to mContainer under its tag, and then makes it the visible fragment. A later
     * reload reuses this fragment and does not pass it the new image list.
     */
    private void twxqClick() {
        Bundle bundle = new Bundle();
        if (imageFragment == null) {
            imageFragment = new ImageFragment();
            GoodsStandard p = new GoodsStandard();
            p.setGoodsImgList(twxqs);
            bundle.putSerializable("product", p);
            imageFragment.setArguments(bundle);
            fragments.put(KEY_TWXQ, imageFragment);
            fManager.beginTransaction().add(R.id.mContainer, imageFragment, KEY_TWXQ).commitAllowingStateLoss();
        }
        setFragmentVisiable(KEY_TWXQ);
    }

    /**
     * Hides every registered fragment, then shows the one for key, each in its own transaction.
     * commitAllowingStateLoss lets this run even after state has been saved without throwing
     * IllegalStateException. A key with no fragment leaves everything hidden.
     */
    public void setFragmentVisiable(String key) {
        if (fManager == null)
            fManager = getSupportFragmentManager();
        for (String k : fragments.keySet()) {
            Fragment f = fManager.findFragmentByTag(k);
            if (f != null) {
                fManager.beginTransaction().hide(f).commitAllowingStateLoss();
            }
        }
        Fragment f = fManager.findFragmentByTag(key);
        if (f != null) {
            fManager.beginTransaction().show(f).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters under the same status and flag conditions that made setProductInfo register
        // the receiver.
        if (product != null && product.getStatus() == 1) {
            if (product.getFlag() == 1 || product.getFlag() == 2 || product.getFlag() == 3) {
                unregisterReceiver(receiver);
            }
        }
    }

    /**
     * On each "TIME_TASK" tick it recomputes the countdown for the current flag from
     * FarmApplication.NOW_TIME, which is multiplied by 1000 here and so treated as seconds, to the
     * activity's end time (flags 3 and 1) or start time (flag 2). When the time helper returns
     * null, the detail is fetched again.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (product == null) {
                return;
            }
            // This brace-less if governs the whole flag chain below, so nothing is updated unless
            // the status is 1.
            if (product.getStatus() == 1)
                if (product.getFlag() == 3/*VIP*/) {
                    rlSpecialSaling.setVisibility(View.GONE);
                    rlSpecialSaleStart.setVisibility(View.GONE);

                    Date currentTimeDate = DateUtil.getDateDetailTime(product.getActEndTime());
                    rlVipSpecial.setVisibility(View.VISIBLE);
                    Map<String, String> currentTime = TimeCalculate.getTimeMap2(FarmApplication.NOW_TIME * 1000L, currentTimeDate.getTime());
                    if (currentTime != null) {
                        rlVipSpecial.setVisibility(View.VISIBLE);
                        // A map from getTimeMap2 with more than three entries includes a "day"
                        // entry and shows as "N天h:m:s"; otherwise only hours, minutes and seconds
                        // are shown.
                        if (currentTime.size() > 3) {
                            tvVipTime.setText(currentTime.get("day") + "天" + currentTime.get("hour") + ":" + currentTime.get("min") + ":" + currentTime.get("sec"));
                        } else {
                            tvVipTime.setText(currentTime.get("hour") + ":" + currentTime.get("min") + ":" + currentTime.get("sec"));
                        }
                    } else {
                        getProductInfo();
                    }
                } else if (product.getFlag() == 1) {
                    rlVipSpecial.setVisibility(View.GONE);
                    rlSpecialSaleStart.setVisibility(View.GONE);

                    Date currentTimeDate = DateUtil.getDateDetailTime(product.getActEndTime());
                    Map<String, String> currentTime = TimeCalculate.getTimeMap(FarmApplication.NOW_TIME * 1000L, currentTimeDate.getTime());
                    if (currentTime != null) {
                        rlSpecialSaling.setVisibility(View.VISIBLE);
                        tvSpecialSalingEndtime.setText("离结束还剩 " + currentTime.get("hour") + ":" + currentTime.get("min") + ":" + currentTime.get("sec"));
                    } else {
                        getProductInfo();
                    }
                } else if (product.getFlag() == 2) {
                    rlVipSpecial.setVisibility(View.GONE);
                    rlSpecialSaling.setVisibility(View.GONE);

                    Date currentTimeDate = DateUtil.getDateDetailTime(product.getActStartTime());
                    Map<String, String> currentTime = TimeCalculate.getTimeMap(FarmApplication.NOW_TIME * 1000L, currentTimeDate.getTime());
                    if (currentTime != null) {
                        rlSpecialSaleStart.setVisibility(View.VISIBLE);
                        tvSpecialSaleStartTime.setText("离开始还有 " + currentTime.get("hour") + ":" + currentTime.get("min") + ":" + currentTime.get("sec"));
                    } else {
                        getProductInfo();
                    }
                }
        }
    };

    @Override
    public void onScroll(int scrollY) {
        // Once the description is fully off screen it loses focus, so the soft keyboard's target
        // does not stay on a view the user cannot see.
        if (!idProductDesc.getLocalVisibleRect(rect)) {
            idProductDesc.clearFocus();
        }

        // The back-to-top button appears only after more than 900 pixels of scroll.
        if (scrollY > 900) {
            ivBackToTop.setVisibility(View.VISIBLE);
        } else {
            ivBackToTop.setVisibility(View.GONE);
        }

        int height = (int) getResources().getDimension(R.dimen.header_bar_height);
        // Up to 10 pixels the bar is transparent with the light icons; past the header height it
        // is opaque white with the dark icons. In between, alpha grows linearly; for example, a
        // 150-pixel header at scrollY 75 gives 75 × 255 / 150 = 127, and the icons stay as they
        // were.
        if (scrollY <= 10) {
            // mutate gives this view its own drawable state, so changing its alpha does not change
            // other views that share the same background drawable.
            viewTopLine.getBackground().mutate().setAlpha(0);
            llTop.setBackgroundColor(Color.argb(0, 255, 255, 255));
            iv_back.setImageResource(R.mipmap.icon_good_back);
            iv_share_good.setImageResource(R.mipmap.icon_share);
        } else if (scrollY > height) {
            viewTopLine.getBackground().mutate().setAlpha(255);
            llTop.setBackgroundColor(Color.argb(255, 255, 255, 255));
            iv_back.setImageResource(R.mipmap.back2);
            iv_share_good.setImageResource(R.mipmap.share);
        } else {
            int alpha = (int) ((double) scrollY * 255.0 / height);
            viewTopLine.getBackground().mutate().setAlpha(alpha);
            llTop.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        }
    }

    /**
     * 加入云店
     */
    private void addProductToCloud() {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", product.getGoodsId());
        // The server message is always toasted. Only on success does the screen switch to the
        // in-cloud layout, queue guide set 3 and broadcast the store-list refresh.
        HttpU.getInstance().post(this, Constants.HOST + "/member/goodsStandard/store/addGoodsStoreSeven.shtml", params, this, new HttpCallback() {
            @Override
            public void onResponse(String json) {
                try {
                    ToastUtil.show(ProductInfoActivity.this, JsonParseUtil.getMsgValue(json));
                    if (JsonParseUtil.isSuccessResponse(json)) {
                        setCloudPrice(true);
                        GuideDialog dialog = new GuideDialog(ProductInfoActivity.this, iv_guide, R.mipmap.guide3, R.mipmap.guide32);
                        BBCUtil.addDialog(ProductInfoActivity.this, dialog, 3);
                        isUploadCloud = !isUploadCloud;

                        Intent intent = new Intent("updateStoreProducts");
                        intent.putExtra("SALE", 1);
                        intent.putExtra("DOWN", 1);
                        intent.putExtra("CLASS", 1);
                        sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
        });
    }

    /**
     * 取消加入云店
     */
    private void delProductToCloud() {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", product.getGoodsId());
        // Removes the goods from the cloud store and, on success, returns to the not-in-cloud
        // layout and sends the same refresh broadcast.
        HttpU.getInstance().post(this, Constants.HOST + "/member/goods/store/delGoodsStore.shtml", params, this, new HttpCallback() {
            @Override
            public void onResponse(String json) {
                try {
                    ToastUtil.show(ProductInfoActivity.this, JsonParseUtil.getMsgValue(json));
                    if (JsonParseUtil.isSuccessResponse(json)) {
                        setCloudPrice(false);
                        isUploadCloud = !isUploadCloud;

                        Intent intent = new Intent("updateStoreProducts");
                        intent.putExtra("SALE", 1);
                        intent.putExtra("DOWN", 1);
                        intent.putExtra("CLASS", 1);
                        sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the edit popup is showing, back only closes it. super is not called, so the
        // activity stays open on that press.
        if (popupWindow != null && popupWindow.isShowing()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popupWindow.dismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to doNext, which handles request codes 400 and 500.
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        // The permission tip window is closed whatever the user chose.
        if (pop != null && pop.isShowing()) {//授权成功后  将授权提示弹出界面关闭
            pop.dismiss();
        }
        if (requestCode == 400) {
            // Only the first grant result is checked. Code 400 broadcasts "saveToPicture" when
            // granted, and code 500 repeats the share-image flow for the current product.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sendBroadcast(new Intent("saveToPicture"));
            } else {
                ToastUtil.show(this, "请开启SD卡读写权限");
            }
        }
        if (requestCode == 500) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getNYSOImageFirst(product.getGoodsId(), product);
            } else {
                ToastUtil.show(this, "请开启SD卡读写权限");
            }
        }
    }

    /**
     * Marks the goods as recommended on the server. On success it sets the local flag, syncs the
     * button and broadcasts the store-list refresh; on failure it toasts the server message.
     */
    private void reqTjGood(Integer goodsId) {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        HttpU.getInstance().post(getContext(), Constants.HOST + "/userStore/addUserStoreRecomend", params, this, new HttpCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onResponse(String json) {
                try {
                    if (JsonParseUtil.isSuccessResponse(json)) {
                        product.setRecommend(true);
                        if (product.isRecommend()) {
                            iv_good_tj.setImageResource(R.mipmap.icon_tjy_good);
                            tv_good_tj.setText("已推荐");
                        } else {
                            iv_good_tj.setImageResource(R.mipmap.icon_tj_good);
                            tv_good_tj.setText("推荐");
                        }
                        Intent intent = new Intent("updateStoreProducts");
                        intent.putExtra("SALE", 1);
                        intent.putExtra("DOWN", 1);
                        intent.putExtra("CLASS", 1);
                        sendBroadcast(intent);
                    } else {
                        dismissWaitDialog();
                        String msg = JsonParseUtil.getMsgValue(json);
                        ToastUtil.show(getContext(), msg);
                    }
                } catch (Exception e) {
                    dismissWaitDialog();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Cancels the recommendation; it mirrors reqTjGood, but clears the local flag and switches the
     * button back to the not-recommended icon and text.
     */
    private void reqCancelTjGood(Integer goodsId) {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        HttpU.getInstance().post(getContext(), Constants.HOST + "/userStore/cancleUserStoreRecomend", params, this, new HttpCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onResponse(String json) {
                try {
                    if (JsonParseUtil.isSuccessResponse(json)) {
                        product.setRecommend(false);
                        if (product.isRecommend()) {
                            iv_good_tj.setImageResource(R.mipmap.icon_tjy_good);
                            tv_good_tj.setText("已推荐");
                        } else {
                            iv_good_tj.setImageResource(R.mipmap.icon_tj_good);
                            tv_good_tj.setText("推荐");
                        }
                        Intent intent = new Intent("updateStoreProducts");
                        intent.putExtra("SALE", 1);
                        intent.putExtra("DOWN", 1);
                        intent.putExtra("CLASS", 1);
                        sendBroadcast(intent);
                    } else {
                        dismissWaitDialog();
                        String msg = JsonParseUtil.getMsgValue(json);
                        ToastUtil.show(getContext(), msg);
                    }
                } catch (Exception e) {
                    dismissWaitDialog();
                    e.printStackTrace();
                }
            }
        });
    }
}
