/*
 * Shows the products of one store category in a paged list and runs the per-product actions that
 * the list adapter posts back through a Handler. getProductList loads page 1 and replaces the
 * adapter's rows. loadProducts, started by adapter message 2, moves the shared page counter
 * forward and appends rows. A price change comes back through onActivityResult, which broadcasts
 * updateStoreProducts with CLASS_PRODUCT set to 1, and this activity's own receiver then reloads
 * page 1. Sharing needs storage permission first: message 13 stores the product in a field and
 * requests permission with code 500 when it is lacking, and doNext resumes the share once it is
 * granted.
 */
package com.ellanor.supply.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CloudStoreClass;
import com.ellanor.supply.model.dao.GoodsMateria;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.GoodsUserImg;
import com.ellanor.supply.ui.adapter.CloudSaleProductAdapter;
import com.ellanor.supply.ui.widget.dialog.TWTGDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.GlideUtil;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.PermissionsCheckerUtil;
import com.ellanor.supply.util.PicSelUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Lists one store category's products, refreshes on the "updateStoreProducts" broadcast and can
 * start a picture-and-text share, a price change or a recommend toggle for one product.
 */
public class CloudStoreClassProductListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_product)
    ListView lvProduct;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;

    /**
     * Category taken from the launching intent under "class". Its id is sent with every list
     * request and with the batch-manage intent, and id 0 is shown with the unclassified title.
     */
    private CloudStoreClass cls;
    /**
     * Each response reassigns this field to the page just parsed, so after loadProducts it holds
     * only the newest page rather than every row the adapter shows.
     */
    private List<GoodsStandard> products = new ArrayList<>();
    private CloudSaleProductAdapter adapter;

    /**
     * Page number sent with each request, starting at 1. getProductList resets it to 1 and
     * loadProducts increments it before posting, so the first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Reloads from page 1 only when the broadcast carries CLASS_PRODUCT equal to 1. A missing
     * extra defaults to 0 and is ignored. It is registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
           if (intent!=null){
               if (intent.getIntExtra("CLASS_PRODUCT",0)==1){
                   getProductList();
               }
           }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_cloud_store_class_product_list);

        // Registered before the first load, so that a refresh broadcast sent while this screen is
        // open reaches it. This includes the one sent after a price change made from this screen.
        registerReceiver(receiver, new IntentFilter("updateStoreProducts"));
        Bundle bundle = getIntent().getExtras();
        // The extras must hold a CloudStoreClass under "class". Without the extras or the key, the
        // lines below throw.
        cls = (CloudStoreClass) bundle.get("class");
        if (cls.getId()==0){
            tvTitle.setText("未分类");
        }else {
            tvTitle.setText(cls.getCategoryName());
        }
        // The adapter gets this activity's handler; message 1 asks to change a product's prices,
        // 2 asks for the next page, 13 asks to share a product and 14 to toggle its recommendation.
        adapter = new CloudSaleProductAdapter(getContext(),products,0, handler);
        lvProduct.setAdapter(adapter);
        // Created before any handler message can arrive, because message 13 checks permissions
        // with it.
        mPermissionsChecker = new PermissionsCheckerUtil(this);
        getProductList();
    }
    /**
     * 从第一页重新获取该分类下的商品列表
     */
    private void getProductList() {
        // Resetting to 1 means a refresh drops any pages already appended, and the next load-more
        // starts again at page 2.
        page = 1;
        Map<String,Object> params = new HashMap<>();
        params.put("storeCategoryId",cls.getId());
        params.put("page",page);
        params.put("pageSize", "20");
        HttpU.getInstance().post(getContext(), Constants.HOST + "/userStore/searchStoreByPageSeven.shtml", params, this, new HttpCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                showWaitDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)){
                        String result = JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(response),"dataList");
                        products = JsonParseUtil.parseProductList3(result);
                        // A null or empty list clears the adapter and shows the no-data layout. A
                        // non-success response only shows the server message and leaves the
                        // current rows in place. A thrown exception only reveals the no-data
                        // layout, without clearing the rows.
                        if (products != null && products.size() > 0) {
                            adapter.setAdapter(products);
                            adapter.notifyDataSetChanged();
                            rlNodata.setVisibility(View.GONE);
                        } else {
                            adapter.setAdapter(new ArrayList<GoodsStandard>());
                            adapter.notifyDataSetChanged();
                            rlNodata.setVisibility(View.VISIBLE);
                        }
                    }else{
                        String msg = JsonParseUtil.getMsgValue(response);
                        ToastUtil.show(getContext(), msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rlNodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadProducts(){
        // The counter moves forward before the request and is not moved back afterward. After a
        // failed or empty page, the next load therefore asks for the page after it.
        page++;
        Map<String,Object> params = new HashMap<>();
        params.put("storeCategoryId",cls.getId());
        params.put("page",page);
        params.put("pageSize", "20");
        // This callback overrides neither onBefore nor onAfter, so no wait dialog is shown while
        // the next page loads.
        HttpU.getInstance().post(getContext(), Constants.HOST + "/userStore/searchStoreByPageSeven.shtml", params, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)){
                        String result = JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(response),"dataList");
                        products = JsonParseUtil.parseProductList3(result);
                        // An empty page adds nothing, and the list stays as it was.
                        if (products != null && products.size() > 0) {
                            adapter.addProducts(products);
                        }
                    }else{
                        String msg = JsonParseUtil.getMsgValue(response);
                        ToastUtil.show(getContext(), msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rlNodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.tv_batch_manage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.tv_batch_manage:
                Intent intent = new Intent(getContext(), CloudProductBatchManageActivity.class);
                intent.putExtra("flag",3);
                intent.putExtra("classId",cls.getId());
                BBCUtil.start(this,intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver registered in onCreate is removed here. cancelTag uses this activity as the
        // tag, which is the tag every post in this class was made with.
        getContext().unregisterReceiver(receiver);
        HttpU.getInstance().cancelTag(this);
    }

    /**
     * Created as a field of the activity, so it is bound to the main thread's looper. For messages
     * 1, 13 and 14, msg.obj must be a GoodsStandard, and message 2 carries no object.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1: //改价
                    Intent intent = new Intent(getContext(), ChangePriceActivity.class);
                    intent.putExtra("product", (GoodsStandard) msg.obj);
                    // onActivityResult matches request code 200 and triggers the refresh broadcast
                    // when ChangePriceActivity returns result 200.
                    BBCUtil.startResult(CloudStoreClassProductListActivity.this, intent, 200);
                    break;
                case 2:
                    loadProducts();
                    break;
                case 14: //推荐或者取消推荐
                    reqTjGood((GoodsStandard) msg.obj);
                    break;
                case 13:
                    // Kept in a field because the permission result arrives later in doNext, which
                    // needs this same product to resume the share.
                    product = (GoodsStandard) msg.obj;
                    if (mPermissionsChecker.lacksPermissions(PicSelUtil.WRITE_EXTERNAL_STORAGE_PERMISSIONS)){
                        showPermissionTip("相册读写权限使用说明：\n"+"用于选取或裁剪保存相册图片进行头像上传、身份认证、店铺封面设置、动态发布、注册信息、图文推广等场景");
                        // Request code 500 routes the user's answer back to the share branch of
                        // doNext.
                        ActivityCompat.requestPermissions(CloudStoreClassProductListActivity.this, PicSelUtil.WRITE_EXTERNAL_STORAGE_PERMISSIONS, 500);
                    }else{
                        getNYSOImageFirst(product.getGoodsId(),product);
                    }
                    break;
            }
        }
    };


    GoodsStandard product;
    /**
     * Counts finished share image loads; the dialog opens when it reaches list size minus one.
     */
    int count =0;

    /**
     * Runs once per image, whether it loaded or failed. Only the call that finds count already at
     * size minus one opens the share dialog, with the material description followed by the
     * product's share link, and closes the wait dialog opened in the share request's onBefore.
     * Every earlier call only increments count.
     */
    private void onShareImageDone(GoodsMateria goodsMateria, GoodsStandard product) {
        if (count==goodsMateria.getUserImgList().size()-1){
            new TWTGDialog(this,goodsMateria.getDes() + product.getShareLink());
            dismissWaitDialog();
        }else{
            count++;
        }
    }

    /**
     * 调用图文分享
     * @param goodsId 商品id
     */
    private void getNYSOImageFirst(Integer goodsId, final GoodsStandard product) {
        ToastUtil.show(this,"已调用图文分享，请稍等...");
        Map<String,Object> params = new HashMap<>();
        params.put("goodsId",goodsId);
        HttpU.getInstance().post(getContext(), Constants.HOST + "/member/share/queryNew.shtml", params, this, new HttpCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                showWaitDialog();
            }

            // Unlike in the list load, onAfter leaves the wait dialog up. It closes only in the
            // last image callback or in one of the failure branches below, so it stays visible
            // while the images download.
            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)){
                        final GoodsMateria goodsMateria = JsonParseUtil.parseGoodsMateria(response);
                        if (goodsMateria!=null){
                            ToastUtil.show(getContext(),"已调用图文分享，请稍等...");
                            // Reset for each share, so a count left over from an earlier share
                            // cannot open the dialog too soon.
                            count=0;
                            // Empties the share-image cache directory before any new image is
                            // fetched.
                            BBCUtil.deleteAllFiles(StorageUtils.getOwnCacheDirectory(getContext(),
                                    Constants.shareImageDir));
                            // With no images, no load callback would ever reach onShareImageDone,
                            // so the dialog opens at once here.
                            if (goodsMateria.getUserImgList().isEmpty()){
                                new TWTGDialog(CloudStoreClassProductListActivity.this,goodsMateria.getDes() + product.getShareLink());
                                dismissWaitDialog();
                            }
                            for (GoodsUserImg goodsUserImg : goodsMateria.getUserImgList()) {
                                GlideUtil.getInstance().loadImageToBitmap(CloudStoreClassProductListActivity.this,goodsUserImg.getImgUrl(), new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                        BBCUtil.saveHttpImage(getContext(),bitmap);
                                        // Images load asynchronously, so only the callback that
                                        // finds count at size-1 opens the dialog. Example: with 3
                                        // images, the first two raise count to 2 and the third
                                        // opens it. A failed download is counted in onLoadFailed,
                                        // and an empty image list opens the dialog before the loop.
                                        onShareImageDone(goodsMateria, product);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);
                                        onShareImageDone(goodsMateria, product);
                                    }
                                });

                            }
                        }else{
                            // A success response that parses to no material closes the wait dialog
                            // and tells the user that no official material was found.
                            dismissWaitDialog();
                            ToastUtil.show(getContext(), "未获取到官方素材");
                        }
                    }else{
                        String msg = JsonParseUtil.getMsgValue(response);
                        ToastUtil.show(getContext(), msg);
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
     * 推荐商品，已推荐的取消推荐
     */
    private void reqTjGood(final GoodsStandard product) {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", product.getGoodsId());
        // The endpoint depends on the current flag: a product already recommended goes to the
        // cancel endpoint, and any other goes to the recommend endpoint.
        String url = Constants.HOST + (product.isRecommend() ? Constants.REQ_CANCELTJ_SHOP : Constants.REQ_TJ_SHOP);
        HttpU.getInstance().post(getContext(), url, params, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        // The local flag flips only after the server confirms, and the list then
                        // redraws to show the new state. On a failure response or an exception,
                        // the row keeps its old state.
                        product.setRecommend(!product.isRecommend());
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A broadcast is sent instead of a direct reload. CLASS_PRODUCT 1 makes this activity's
        // receiver reload page 1, and that receiver does not read the SALE extra.
        if (requestCode == 200 && resultCode == 200) {//修改价格返回刷新
            Intent intent = new Intent("updateStoreProducts");
            intent.putExtra("SALE", 1);
            intent.putExtra("CLASS_PRODUCT", 1);
            sendBroadcast(intent);
        }
    }

    PermissionsCheckerUtil mPermissionsChecker; // 权限检测器
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    /**
     * Hides pop if it is showing, then routes by request code. Code 400 broadcasts saveToPicture
     * when granted, and code 500 resumes the stored product's share. A refusal only shows a toast.
     * Only the first entry of grantResults is checked, and an empty array counts as refused.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (pop!=null && pop.isShowing()) pop.dismiss();
        if (requestCode == 400) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sendBroadcast(new Intent("saveToPicture"));
            }else{
                ToastUtil.show(this,"请开启SD卡读写权限");
            }
        }
        if (requestCode == 500) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // product was set by handler message 13 just before the permission request.
                getNYSOImageFirst(product.getGoodsId(),product);
            }else{
                ToastUtil.show(this,"请开启SD卡读写权限");
            }
        }
    }
}
