/*
 * Shows a store's products in a vertical list that the user reorders by long-press dragging, then
 * posts the new order to the server. onCreate sets up the adapter and the drag helper, then loads
 * the first page; later pages come through the handler, which appends the next page to the same
 * adapter list. The drag callback swaps entries in that list, and saveProductSort reads it back in
 * order to build sequence numbers, so the adapter's list is the one record of the chosen order.
 * Every request is tagged with the activity so that onDestroy can cancel them.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.StoreProduct;
import com.ellanor.supply.ui.adapter.CloudStoreProductSortAdapter;
import com.ellanor.supply.ui.widget.dialog.GuideDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CloudProductSortActivity extends BaseActivity {
    @BindView(R.id.iv_guide)
    ImageView iv_guide;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_product)
    RecyclerView lvProduct;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;

    /**
     * Optional filter taken from the launching intent; it is null when the extra is absent, and
     * each page request sends it only when BBCUtil.isEmail returns false for it.
     */
    private String isRecommend;

    private CloudStoreProductSortAdapter adapter;
    /**
     * Last page requested: getProductList resets it to 1 and loadProductList increments it before
     * sending, so the first load-more asks for page 2.
     */
    private int page = 1;//页数，默认第一页
    /**
     * Reused buffer for the save request, cleared at the start of each save so that repeated saves
     * don't pile up entries.
     */
    private List<StoreProduct> products = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_cloud_product_sort);
        Intent intent = getIntent();
        if (intent != null) {
            isRecommend = intent.getStringExtra("isRecommend");
        }
        tvTitle.setText("商品排序");
        // The adapter starts with no products and is filled by setProductList when the first page
        // answers; it also gets the handler whose message code 2 loads the next page.
        adapter = new CloudStoreProductSortAdapter(CloudProductSortActivity.this, null, handler);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lvProduct.setLayoutManager(manager);
        lvProduct.setAdapter(adapter);

        // Only up and down drags are allowed and the swipe flags are 0, so no swipe gesture is
        // enabled.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                if (adapter != null) {
                    // The swap is applied to the adapter's own list at each step of a drag, so a
                    // drag across three rows performs three adjacent swaps and the list order
                    // keeps matching the screen; saveProductSort depends on this.
                    Collections.swap(adapter.getProductList(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                }
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        });
        itemTouchHelper.attachToRecyclerView(lvProduct);

        getProductList();
        BBCUtil.addDialog(CloudProductSortActivity.this, new GuideDialog(CloudProductSortActivity.this, iv_guide, R.mipmap.guide6, R.mipmap.guide62), 5);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending under this activity's tag, which every post call in this
        // class passes.
        HttpU.getInstance().cancelTag(CloudProductSortActivity.this);
    }

    /**
     * Replaces the adapter's content with page 1 (20 items) and shows the no-data view when the
     * page is empty or parsing fails. The wait dialog covers the request from onBefore to onAfter.
     */
    private void getProductList() {
        page = 1;

        Map<String, Object> map = new HashMap<>();
        if (!BBCUtil.isEmail(isRecommend)) {
            map.put("isRecommend", isRecommend);
        }
        map.put("isDelete", "0");
        map.put("page", page);
        map.put("pageSize", "20");
        HttpU.getInstance().post(getContext(), Constants.HOST + "/userStore/searchStoreByPageSeven.shtml", map, CloudProductSortActivity.this, new HttpCallback() {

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
                        String json = JsonParseUtil.getResultJson(response);
                        // dataList sits inside the result JSON, so it is pulled out first and then
                        // parsed into GoodsStandard items.
                        List<GoodsStandard> list = JsonParseUtil.parseProductList3(JsonParseUtil.getStringValue(json, "dataList"));
                        if (list != null && list.size() > 0) {
                            adapter.setProductList(list);
                            rlNodata.setVisibility(View.GONE);
                        } else {
                            rlNodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rlNodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Appends the next page of 20 without a wait dialog. An empty page leaves both the list and
     * the no-data view as they were.
     */
    private void loadProductList() {
        page++;

        Map<String, Object> map = new HashMap<>();
        if (!BBCUtil.isEmail(isRecommend)) {
            map.put("isRecommend", isRecommend);
        }
        map.put("isDelete", "0");
        map.put("page", page);
        map.put("pageSize", "20");
        HttpU.getInstance().post(getContext(), Constants.HOST + "/userStore/searchStoreByPageSeven.shtml", map, CloudProductSortActivity.this, new HttpCallback() {

            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        String json = JsonParseUtil.getResultJson(response);
                        List<GoodsStandard> list = JsonParseUtil.parseProductList3(JsonParseUtil.getStringValue(json, "dataList"));
                        if (list != null && list.size() > 0) {
                            adapter.addProductList(list);
                        }
                    } else {
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rlNodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.tv_save:
                saveProductSort();
                break;
        }
    }

    /**
     * Only message code 2 is handled, and it loads the next page; other codes are ignored. The
     * no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2://加载更多
                    loadProductList();
                    break;
            }
        }
    };

    /**
     * Sends the current on-screen order of the items loaded so far, giving the top row the highest
     * sequence number: with 3 rows, the goods ids get 3, 2 and 1 from top to bottom.
     */
    private void saveProductSort() {
        products.clear();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            StoreProduct goodsStore = new StoreProduct();
            // Entries are cast to GoodsStandard, the type the page loads put into the adapter.
            goodsStore.setGoodsId(((GoodsStandard) adapter.getProductList().get(i)).getGoodsId());
            goodsStore.setSeqNum(adapter.getItemCount() - i);
            products.add(goodsStore);
        }
        Map<String, Object> map = new HashMap<>();
        // The whole list goes as one JSON string under goodsStoreList, not as separate form
        // fields.
        map.put("goodsStoreList", JSON.toJSONString(products));
        HttpU.getInstance().post(getContext(), Constants.HOST + "/member/goods/store/sortGoodsStore.shtml", map, CloudProductSortActivity.this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    // The server message is always shown; the broadcast is sent and the screen
                    // closes only when the result flag reports success.
                    ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(response));
                    if (!JsonParseUtil.isSuccessResponse(response)) {
                        return;
                    }
                    // Receivers of updateStoreProducts get SALE and sort flags, both set to 1.
                    Intent intent = new Intent("updateStoreProducts");
                    intent.putExtra("SALE", 1);
                    intent.putExtra("sort", 1);
                    sendBroadcast(intent);
                    exitActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
