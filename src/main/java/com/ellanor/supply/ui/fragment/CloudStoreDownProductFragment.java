/*
 * Shows the cloud store's delisted products (request flag isDelete "1") in a paged list that can
 * be sorted by three header columns. A full reload runs through getProductList in four cases: when
 * the view is set up, when an "updateStoreProducts" broadcast carries DOWN=1, on each header tap,
 * and through initData. Each full reload resets page to 1 and replaces the adapter rows. The
 * adapter is given the handler, and a message with what 2 posted to it runs loadProducts, which
 * requests the next page and appends it. orderBy and up are fields read by both requests, so the
 * sort picked by the last header tap also applies to every later page.
 */
package com.ellanor.supply.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.activity.CloudProductBatchManageActivity;
import com.ellanor.supply.ui.adapter.CloudDownProductAdapter;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 类描述：云仓库管理--下架商品
 */

public class CloudStoreDownProductFragment extends BaseFragment{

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
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;

    private List<GoodsStandard> products = new ArrayList<>();
    private CloudDownProductAdapter adapter;
    /**
     * One flag per header (upload date, sales, stock), telling whether the next tap on it sorts
     * ascending; a tap clears the other two, so switching headers always starts descending.
     * Example: first tap on upload date sees item1 false, sends up "0", sets item1 true; the
     * second tap sees true, sends up "1", and sets it false again.
     */
    private boolean item1,item2,item3;
    /**
     * Both start null and are put into the request as null until a header is tapped for the first
     * time.
     */
    private String orderBy,up;  // 排序参数
    /**
     * Reset to 1 by every full reload and raised by one before each next-page request.
     */
    private int page = 1;       // 分页参数

    /**
     * Refreshes only when the intent's int extra DOWN equals 1; a missing extra reads as 0 and is
     * ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent){
                if (intent.getIntExtra("DOWN", 0) == 1) {
                    initData();
                }
            }
        }
    };
    /**
     * Created without a Looper argument, so it runs on the thread that builds the fragment; only
     * what 2 is acted on, and all other messages are dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                loadProducts();
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.fragment_cloud_down_product;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The adapter starts with the same list object as the products field and keeps the handler
        // for paging requests.
        adapter = new CloudDownProductAdapter(getContext(), products, 0, handler);
        // Registration here must stay paired with the unregister in onDestroy; a second
        // registration or a missing one breaks that pairing.
        getContext().registerReceiver(receiver, new IntentFilter("updateStoreProducts"));
        lvProduct.setAdapter(adapter);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(receiver);
        // Cancels the requests posted with this fragment as their tag, which is the fourth
        // argument of both post calls.
        HttpU.getInstance().cancelTag(this);
    }

    /**
     * 商品列表
     */
    private void getProductList() {
        // Resetting here makes the next loadProducts ask for page 2 under the current sort.
        page = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("isDelete", "1");//是否已下架
        params.put("orderBy", orderBy);
        params.put("up", up);
        params.put("page", page);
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
            public void onResponse(String result) {
                try {
                    // On a failed response the current rows stay in place and only the server's
                    // message is shown.
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        String jokenobj = JsonParseUtil.getResultJson(result);
                        String listStr = JsonParseUtil.getStringValue(jokenobj, "dataList");
                        // The field now points at the parsed list, which setAdapter receives,
                        // rather than the list given to the constructor.
                        products = JsonParseUtil.parseProductList3(listStr);
                        // An empty or null result clears the previous rows from the adapter and
                        // shows the no-data layout.
                        if (null != products && products.size() > 0) {
                            adapter.setAdapter(products);
                            adapter.notifyDataSetChanged();
                            // Scrolls back to the first row so a new sort starts from the top.
                            lvProduct.setSelection(0);
                            rlNodata.setVisibility(View.GONE);
                        } else {
                            adapter.setAdapter(new ArrayList<GoodsStandard>());
                            adapter.notifyDataSetChanged();
                            rlNodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error shows the no-data layout but leaves the adapter's rows as they
                    // were.
                    rlNodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 更多商品
     */
    private void loadProducts() {
        // Incremented before sending, so after a full reload the first call requests page 2, the
        // next page 3.
        page++;
        Map<String, Object> params = new HashMap<>();
        params.put("isDelete", "1");//是否已下架
        params.put("orderBy", orderBy);
        params.put("up", up);
        params.put("page", page);
        params.put("pageSize", "20");
        // Unlike the full reload, this callback has no onBefore/onAfter, so no wait dialog is
        // shown while a page loads.
        HttpU.getInstance().post(getContext(), Constants.HOST + "/userStore/searchStoreByPageSeven.shtml", params, this, new HttpCallback() {

            @Override
            public void onResponse(String result) {
                try {
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        String jokenobj = JsonParseUtil.getResultJson(result);
                        String listStr = JsonParseUtil.getStringValue(jokenobj, "dataList");
                        // Holds only the newly fetched page, not the whole list shown.
                        products = JsonParseUtil.parseProductList3(listStr);
                        // An empty or null page appends nothing and leaves the list as it is.
                        if (null != products && products.size() > 0) {
                            adapter.addDatas(products);
                        }
                    } else {
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rlNodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData(){
        getProductList();
    }

    @OnClick({R.id.ll_upload_date, R.id.ll_sale_volume, R.id.ll_stock_count,R.id.tv_batch_manage})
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
                Intent intent=new Intent(getContext(), CloudProductBatchManageActivity.class);
                // The batch management screen receives flag 2 along with the start intent.
                intent.putExtra("flag",2);
                BBCUtil.start(getActivity(),intent);
                break;
        }
    }

    /**
     * Resets all three headers to the default color and icon, sets orderBy, up and the highlight
     * for the chosen one, and then reloads from page 1. A position other than 0 to 2 leaves every
     * header in its default state, and the reload still sends the previous orderBy and up.
     */
    private void setCheckItem(int postion) {
        tvUploadDateSort.setTextColor(getResources().getColor(R.color.light_black));
        tvSaleVolumeSort.setTextColor(getResources().getColor(R.color.light_black));
        tvStockCountSort.setTextColor(getResources().getColor(R.color.light_black));
        ivSaleVolumeSort.setImageResource(R.mipmap.search_result_def);
        ivStockCountSort.setImageResource(R.mipmap.search_result_def);
        ivUploadDateSort.setImageResource(R.mipmap.search_result_def);
        switch (postion) {
            case 0: //上架时间
                orderBy = "ss";
                if (item1) {
                    ivUploadDateSort.setImageResource(R.mipmap.search_result_asc);
                    up = "1";
                } else {
                    ivUploadDateSort.setImageResource(R.mipmap.search_result_desc);
                    up = "0";
                }
                item1 = !item1;
                tvUploadDateSort.setTextColor(getResources().getColor(R.color.colorOrg));
                item2 = false;
                item3 = false;
                break;
            case 1: //销量
                orderBy = "xl";
                if (item2) {
                    ivSaleVolumeSort.setImageResource(R.mipmap.search_result_asc);
                    up = "1";
                } else {
                    ivSaleVolumeSort.setImageResource(R.mipmap.search_result_desc);
                    up = "0";
                }
                item2 = !item2;
                tvSaleVolumeSort.setTextColor(getResources().getColor(R.color.colorOrg));
                item1 = false;
                item3 = false;
                break;
            case 2: //库存
                orderBy = "kc";
                if (item3) {
                    ivStockCountSort.setImageResource(R.mipmap.search_result_asc);
                    up = "1";
                } else {
                    ivStockCountSort.setImageResource(R.mipmap.search_result_desc);
                    up = "0";
                }
                item3 = !item3;
                tvStockCountSort.setTextColor(getResources().getColor(R.color.colorOrg));
                item2 = false;
                item1 = false;
                break;

        }
        initData();  //重新加载数据
    }

}
