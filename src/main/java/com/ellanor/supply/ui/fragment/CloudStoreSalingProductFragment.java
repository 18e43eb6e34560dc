/*
 * Shows a paged list of the store's products on sale, optionally filtered by the isRecommend
 * argument, and lets the user sort it by one of three columns. getProductList loads page 1 and
 * replaces the adapter's rows, while loadProductList, triggered by adapter message 2, appends the
 * next page. The adapter reports row actions through handler, which opens the price change screen,
 * starts an image-and-text share or toggles recommendation, and the product field remembers the
 * row last acted on. Two broadcast receivers, registered when the views are set up and
 * unregistered in onDestroy, let other screens reload the list or repeat the share.
 */
package com.ellanor.supply.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsMateria;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.GoodsUserImg;
import com.ellanor.supply.ui.activity.ChangePriceActivity;
import com.ellanor.supply.ui.activity.CloudProductBatchManageActivity;
import com.ellanor.supply.ui.activity.CloudProductSortActivity;
import com.ellanor.supply.ui.activity.HomeActivity;
import com.ellanor.supply.ui.adapter.CloudSaleProductAdapter;
import com.ellanor.supply.ui.widget.dialog.TWTGDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.GlideUtil;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CloudStoreSalingProductFragment extends BaseFragment {
    @BindView(R.id.tv_upload_date_sort)
    TextView tvUploadDateSort;
    @BindView(R.id.iv_upload_date_sort)
    ImageView ivUploadDateSort;
    @BindView(R.id.tv_sale_volume_sort)
    TextView tvSaleVolumeSort;
    @BindView(R.id.iv_sale_volume_sort)
    ImageView ivSaleVolumeSort;
    @BindView(R.id.tv_stock_count_sort)
    TextView tvStockCountSort;
    @BindView(R.id.iv_stock_count_sort)
    ImageView ivStockCountSort;
    @BindView(R.id.lv_product)
    ListView lvProduct;
    @BindView(R.id.tv_gohome)
    TextView tvGohome;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    /**
     * Holds the page most recently parsed from the server, not the whole list: after
     * loadProductList it contains only that page, and rows reach the list through the adapter's
     * setAdapter or addProducts.
     */
    private List<GoodsStandard> products = new ArrayList<>();
    private CloudSaleProductAdapter adapter;
    /**
     * One-based page number sent with each request, at 20 rows per page; getProductList resets it
     * to 1 and loadProductList advances it.
     */
    private int page = 1;
    /**
     * Toggle flags for the upload date, sales volume and stock columns; true means the next tap on
     * that column sends up "1" with the asc icon, false means "0" with the desc icon.
     */
    private boolean item1, item2, item3;
    /**
     * Sent as the orderBy and up parameters; both are null until a column is tapped, and become
     * empty strings after a broadcast carrying sort equal to 1.
     */
    private String sort,orderBy;
    /**
     * Read from the fragment arguments; used as a request filter and passed on to the sort and
     * batch management screens.
     */
    private String isRecommend;
    /**
     * Last product passed in by messages 13 or 14; receiver2 reuses it to repeat the share.
     */
    private GoodsStandard product;
    /**
     * Listens for updateStoreProducts. Only an intent with SALE equal to 1 reloads the list. If it
     * also carries sort equal to 1, all three columns return to the unsorted icon and flags first;
     * otherwise the current order is kept, as when onActivityResult sends the broadcast without a
     * sort extra.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int flag = intent.getIntExtra("SALE", 0);
                if (flag == 1) {
                    //将排序置空
                    int sort2 = intent.getIntExtra("sort", 0);
                    if(sort2 ==1){ //清除排序状态
                        sort = "";
                        orderBy = "";
                        item1 = false;
                        item2 = false;
                        item3 = false;
                        ivSaleVolumeSort.setImageResource(R.mipmap.search_result_def);
                        ivStockCountSort.setImageResource(R.mipmap.search_result_def);
                        ivUploadDateSort.setImageResource(R.mipmap.search_result_def);
                    }
                    getProductList();
                }
            }
        }
    };

    /**
     * Messages come from the adapter: 1 opens the price change, 2 loads the next page, 13 starts an
     * image-and-text share, 14 toggles recommendation. Cases 1, 13 and 14 expect a GoodsStandard in
     * msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //改价
                    // Request code 200 is the one onActivityResult checks before refreshing.
                    Intent intent = new Intent(getContext(), ChangePriceActivity.class);
                    intent.putExtra("product", (GoodsStandard) msg.obj);
                    startActivityForResult(intent, 200);
                    break;
                case 2:
                    loadProductList();
                    break;
                case 13: //图文分享
                    // Stored in the field, not just passed on, so receiver2 can later repeat the
                    // share for the same product.
                    product = (GoodsStandard) msg.obj;
                    getNYSOImageFirst(product.getGoodsId(), product);
                    break;
                case 14: //推荐或者取消推荐
                    product = (GoodsStandard) msg.obj;
                    // The product's current flag chooses the request; the flag itself changes only
                    // after the server reports success, inside the callback.
                    if(!product.isRecommend()){
                        reqTjGood(product.getGoodsId(),product);
                    }else {
                        reqCancelTjGood(product.getGoodsId(),product);
                    }
                    break;
            }
        }
    };

    /**
     * Counts image loads handled so far in the current share; getNYSOImageFirst resets it to 0 and
     * onShareImageDone compares and advances it.
     */
    private int count =0;
    /**
     * On getNysoFirst, repeats the image-and-text share for the product last set by message 13 or
     * 14; before any such message product is null and nothing happens.
     */
    private BroadcastReceiver receiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (product != null) {
                getNYSOImageFirst(product.getGoodsId(),product);
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.fragment_cloud_saling_product;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The argument is read before the first getProductList call so the very first request
        // already carries the filter.
        Bundle bundle = getArguments();
        if(bundle!=null){
            isRecommend = bundle.getString("isRecommend");
        }
        // Both receivers are registered on the context here and unregistered in onDestroy.
        getContext().registerReceiver(receiver, new IntentFilter("updateStoreProducts"));
        getContext().registerReceiver(receiver2, new IntentFilter("getNysoFirst"));
        tvGohome.setVisibility(View.VISIBLE);
        // The adapter is given the products list and the handler, and posts row actions back to
        // the handler using the message codes listed above it.
        adapter = new CloudSaleProductAdapter(getContext(), products, 0, handler);
        lvProduct.setAdapter(adapter);
        getProductList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == 200) {//修改价格返回刷新
            Intent intent = new Intent("updateStoreProducts");
            intent.putExtra("SALE", 1);
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(receiver);
        getContext().unregisterReceiver(receiver2);
        // Every request in this fragment is posted with this as its tag, so this cancels any that
        // are still pending.
        HttpU.getInstance().cancelTag(this);
    }

    /**
     * 获取商品列表
     */
    private void getProductList() {
        // Always restarts at page 1, so a sort change or refresh drops pages appended by
        // loadProductList.
        page = 1;
        Map<String, Object> params = new HashMap<>();
        // The filter is sent only when BBCUtil.isEmail(isRecommend) returns false.
        if(!BBCUtil.isEmail(isRecommend)){
            params.put("isRecommend", isRecommend);
        }
        params.put("isDelete", "0");
        // Before any column is tapped, orderBy and sort are still null and go into the map as
        // null.
        params.put("orderBy", orderBy);
        params.put("up", sort);
        params.put("page", page);
        params.put("pageSize", "20");
        String url = Constants.HOST + "/userStore/searchStoreByPageSeven.shtml";
        // onBefore and onAfter show and hide the wait dialog around this request.
        HttpU.getInstance().post(getContext(), url, params, this, new HttpCallback() {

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
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        String productJson = JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(response), "dataList");
                        // Replaces the products field with the new page. An empty or null result
                        // shows the no-data layout and clears the adapter's current rows.
                        products = JsonParseUtil.parseProductList3(productJson); //解析商品信息
                        if (products != null && products.size() > 0) {
                            adapter.setAdapter(products);
                            adapter.notifyDataSetChanged();
                            // Scrolls back to the first row because the list now starts again from
                            // page 1.
                            lvProduct.setSelection(0);
                            rlNodata.setVisibility(View.GONE);
                        } else {
                            adapter.setAdapter(new ArrayList<GoodsStandard>());
                            adapter.notifyDataSetChanged();
                            rlNodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        com.ellanor.supply.util.ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(response));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    rlNodata.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * 加载商品列表
     */
    private void loadProductList() {
        // Advanced before the request is sent, so each call asks for the page after the last one
        // requested; paging shows no wait dialog.
        page++;
        Map<String, Object> params = new HashMap<>();
        if(!BBCUtil.isEmail(isRecommend)){
            params.put("isRecommend", isRecommend);
        }
        params.put("isDelete", "0");
        params.put("orderBy", orderBy);
        params.put("up", sort);
        params.put("page", page);
        params.put("pageSize", "20");
        String url = Constants.HOST + "/userStore/searchStoreByPageSeven.shtml";
        HttpU.getInstance().post(getContext(), url, params, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        String productJson = JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(response), "dataList");
                        // Overwrites the field with only this page; an empty or null page adds
                        // nothing to the list.
                        products = JsonParseUtil.parseProductList3(productJson); //解析商品信息
                        if (products != null && products.size() > 0) {
                            adapter.addProducts(products);
                        }
                    } else {
                        com.ellanor.supply.util.ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(response));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    rlNodata.setVisibility(View.VISIBLE);
                }

            }
        });
    }


    @OnClick({R.id.tv_sort, R.id.ll_upload_date, R.id.ll_sale_volume, R.id.ll_stock_count, R.id.tv_gohome, R.id.tv_batch_manage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_upload_date:
                setCheckItem(0);
                break;
            case R.id.ll_sale_volume:
                setCheckItem(1);
                break;
            case R.id.ll_stock_count:
                setCheckItem(2);
                break;
            case R.id.tv_batch_manage:
                Intent intent = new Intent(getContext(), CloudProductBatchManageActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("isRecommend",isRecommend);
                BBCUtil.start(getActivity(), intent);
                break;
            case R.id.tv_gohome:
                intent = new Intent(getContext(), HomeActivity.class);
                BBCUtil.start(getActivity(), intent);
                // Called after HomeActivity has been started.
                MyActivityManager.getInstance().finishAllActivity();
                break;
            case R.id.tv_sort:
                intent = new Intent(getContext(), CloudProductSortActivity.class);
                intent.putExtra("isRecommend",isRecommend);
                BBCUtil.start(getActivity(), intent);
                break;
            default:
                break;
        }
    }

    /**
     * 排序
     */
    private void setCheckItem(int item) {
        tvUploadDateSort.setTextColor(getResources().getColor(R.color.colorBlack));
        tvSaleVolumeSort.setTextColor(getResources().getColor(R.color.colorBlack));
        tvStockCountSort.setTextColor(getResources().getColor(R.color.colorBlack));
        ivSaleVolumeSort.setImageResource(R.mipmap.search_result_def);
        ivStockCountSort.setImageResource(R.mipmap.search_result_def);
        ivUploadDateSort.setImageResource(R.mipmap.search_result_def);
        switch (item) {
            case 0: //按上架时间排序
                orderBy = "ss";
                if (item1) {
                    ivUploadDateSort.setImageResource(R.mipmap.search_result_asc);
                    sort = "1";
                } else {
                    ivUploadDateSort.setImageResource(R.mipmap.search_result_desc);
                    sort = "0";
                }
                // XOR with true flips the flag, so the next tap on this column sends the opposite
                // order.
                item1 ^= true;
                tvUploadDateSort.setTextColor(getResources().getColor(R.color.color_yellow_main));
                item2 = false;
                item3 = false;
                break;
            case 1: //按销量排序
                orderBy = "xl";
                if (item2) {
                    ivSaleVolumeSort.setImageResource(R.mipmap.search_result_asc);
                    sort = "1";
                } else {
                    ivSaleVolumeSort.setImageResource(R.mipmap.search_result_desc);
                    sort = "0";
                }
                item2 ^= true;
                tvSaleVolumeSort.setTextColor(getResources().getColor(R.color.color_yellow_main));
                item1 = false;
                item3 = false;
                break;
            case 2: //按库存排序
                orderBy = "kc";
                if (item3) {
                    ivStockCountSort.setImageResource(R.mipmap.search_result_asc);
                    sort = "1";
                } else {
                    ivStockCountSort.setImageResource(R.mipmap.search_result_desc);
                    sort = "0";
                }
                item3 ^= true;
                tvStockCountSort.setTextColor(getResources().getColor(R.color.color_yellow_main));
                item2 = false;
                item1 = false;
                break;
        }
        getProductList();
    }

    /**
     * 调用图文分享
     */
    private void onShareImageDone(GoodsMateria goodsMateria, GoodsStandard product) {
        if (count == goodsMateria.getUserImgList().size() - 1) {
            new TWTGDialog(getActivity(), goodsMateria.getDes() + product.getShareLink());
            dismissWaitDialog();
        } else {
            count++;
        }
    }

    /**
     * Asks the server for the product's share material, then saves each of its images through
     * Glide and hands the text to TWTGDialog once every image has been handled. goodsId and
     * product come from the same row.
     */
    private void getNYSOImageFirst(Integer goodsId, GoodsStandard product) {
        ToastUtil.show(getContext(), "已调用图文分享，请稍等...");
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        String url = Constants.HOST + "/member/share/queryNew.shtml";
        HttpU.getInstance().post(getContext(), url, params, this, new HttpCallback() {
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
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        GoodsMateria goodsMateria = JsonParseUtil.parseGoodsMateria(response);
                        if (goodsMateria != null) {
                            ToastUtil.show(getContext(), "已调用图文分享，请稍等...");
                            // Reset before any image load starts, so a count left over from an
                            // earlier share cannot trigger the dialog early.
                            count = 0;
                            //清空缓存图片
                            File dir = StorageUtils.getOwnCacheDirectory(getContext(), Constants.shareImageDir);
                            // The share image cache directory is emptied before the new images are
                            // saved into it.
                            BBCUtil.deleteAllFiles(dir);
                            //保存全部图片后弹出分享弹窗
                            if (goodsMateria.getUserImgList().isEmpty()) {
                                new TWTGDialog(getActivity(), goodsMateria.getDes() + product.getShareLink());
                            }
                            for (GoodsUserImg im : goodsMateria.getUserImgList()) {
                                GlideUtil.getInstance(). loadImageToBitmap(getContext(), im.getImgUrl(), new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        BBCUtil.saveHttpImage(getContext(), resource);
                                        // Images can finish in any order; this fires once the
                                        // number of finished loads reaches the list size. A failed
                                        // load is counted in onLoadFailed, and an empty image list
                                        // opens the dialog before the loop.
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
                            ToastUtil.show(getContext(), "未获取到官方素材");
                        }
                    } else {
                        dismissWaitDialog();
                        String mesage = JsonParseUtil.getMsgValue(response);
                        ToastUtil.show(getContext(), mesage);
                    }

                } catch (Exception e) {
                    dismissWaitDialog();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 推荐商品
     */
    private void reqTjGood(Integer goodsId, GoodsStandard product) {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        String url = Constants.HOST + "/userStore/addUserStoreRecomend"; //推荐
        HttpU.getInstance().post(getContext(), url, params, this, new HttpCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        product.setRecommend(true);
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        dismissWaitDialog();
                        String mesage = JsonParseUtil.getMsgValue(response);
                        ToastUtil.show(getContext(), mesage);
                    }

                } catch (Exception e) {
                    dismissWaitDialog();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消推荐
     */
    private void reqCancelTjGood(Integer goodsId, GoodsStandard product) {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        String url = Constants.HOST + "/userStore/cancleUserStoreRecomend"; //取消推荐
        HttpU.getInstance().post(getContext(), url, params, this, new HttpCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        product.setRecommend(false);
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        dismissWaitDialog();
                        String mesage = JsonParseUtil.getMsgValue(response);
                        ToastUtil.show(getContext(), mesage);
                    }

                } catch (Exception e) {
                    dismissWaitDialog();
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 刷新数据
     */
    public void refreshData(){
        getProductList();
    }
}
