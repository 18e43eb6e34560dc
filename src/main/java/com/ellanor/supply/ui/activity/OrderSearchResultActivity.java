/*
 * Shows orders matching a search key from the launching intent, 20 per page, and carries out the
 * order actions that list rows request through a shared Handler. The activity is the view side of
 * an OrderP presenter: it keeps orderParams with the query key, page and page size. The presenter
 * reads them through getOrderParams and answers with setOrderList, onSuccess or onFailure. page
 * holds the next page to request. initData resets it to 1 and setOrderList increments it after
 * every result, so each reload or successful action starts again from the first page.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Trade;
import com.ellanor.supply.model.dao.TradeGoods;
import com.ellanor.supply.model.dao.TradeGoodsCar;
import com.ellanor.supply.myinterface.OrderContent;
import com.ellanor.supply.presenter.OrderP;
import com.ellanor.supply.ui.adapter.NewOrderListAdapter;
import com.ellanor.supply.ui.adapter.OrderItemBottom;
import com.ellanor.supply.ui.adapter.OrderItemGoods;
import com.ellanor.supply.ui.adapter.OrderItemTop;
import com.ellanor.supply.ui.view.OrderFragmentView;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class OrderSearchResultActivity extends BaseActivity implements OrderFragmentView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_orderlist)
    ListView lvOrderlist;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.no_result)
    LinearLayout llNoResult;

    /**
     * Next page to request; null until initData first runs.
     */
    private Integer page;
    private String key;
    private OrderP orderP;
    /**
     * Live request map shared with the presenter; page is overwritten in place before each
     * request.
     */
    Map<String, Object> orderParams = new HashMap<String, Object>();

    private NewOrderListAdapter orderListAdapter;

    /**
     * Rows built by the adapter post here with what codes 1 to 6 and an order map, goods list or
     * Trade as obj; each case casts obj to the type its sender must supply.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            // Only case 6 uses this intent.
            Intent intent = new Intent();
            switch (message.what) {
                // 加载下一页
                case 1:
                    loadData();
                    break;
                // 取消订单
                case 2:
                    cancelOrderByNo((Map<String, Object>) message.obj);
                    break;
                // 删除订单
                case 3:
                    deleteOrderByNo((Map<String, Object>) message.obj);
                    break;
                // 确认收货
                case 4:
                    // Confirming receipt is delegated to the presenter, whose onSuccess callback
                    // reloads page 1.
                    orderP.qrshOrder(((Map<String, Object>) message.obj).get("tradeNo")
                            .toString());
                    break;
                // 再次进货
                case 5:
                    // Reordering turns each purchased line into a cart entry with goods number,
                    // count and SKU before posting them together.
                    List<TradeGoods> recP = (List<TradeGoods>) message.obj;
                    List<TradeGoodsCar> parmas = new ArrayList<>();
                    for (TradeGoods tradeGoods : recP) {
                        TradeGoodsCar carP = new TradeGoodsCar();
                        carP.setGoodsNo(tradeGoods.getTradeGoodsNo());
                        carP.setCount(tradeGoods.getSellCount());
                        carP.setSkuNo(tradeGoods.getTradeSkuNo());
                        parmas.add(carP);
                    }
                    batchAddCart(parmas);
                    break;
                // Opens the payment screen for an order, passing its trade number, order type "2"
                // and receivable total.
                case 6:
                    Trade trade = (Trade) message.obj;
                    intent.setClass(OrderSearchResultActivity.this, PayActivity.class);
                    intent.putExtra("orderNo", trade.getTradeNo());
                    intent.putExtra("orderType", "2");
                    intent.putExtra("totalPrice", trade.getRcvTotal());
                    BBCUtil.start(OrderSearchResultActivity.this, intent);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_order_search_result);
        // The activity itself receives touches on the no-result panel.
        llNoResult.setOnTouchListener(this);
        key = getIntent().getStringExtra("searchKey");
        // The search key is stored once; every page request reuses it.
        orderParams.put("queryParam", key);
        orderP = new OrderP(this);
        tvTitle.setText("搜索结果");
        // The wait dialog is dismissed in setOrderList's first-page branch or in onFailure.
        showWaitDialog();
        initData();

    }

    @Override
    public void showWebviewLoading() {
        super.showWebviewLoading();
        initData();

    }

    private void initData() {
        // Starting at page 1 makes setOrderList take its first-page branch and replace the
        // adapter.
        page = 1;
        orderParams.put("page", page);
        orderParams.put("pageSize", 20);
        orderP.getOrderListByStatus();
    }

    /**
     * Requests the current page without resetting it; after the first page arrives, page is
     * already 2.
     */
    private void loadData() {
        orderParams.put("page", page);
        orderParams.put("pageSize", 20);
        orderP.getOrderListByStatus();
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        exitActivity();
    }

    /**
     * 删除订单
     */
    public void deleteOrderByNo(Map<String, Object> parmas) {
        // Deletion posts tradeStatus 3 to the same endpoint cancel uses with 2; the map from the
        // message is changed in place.
        parmas.put("tradeStatus", 3);
        HttpU.getInstance().post(this, Constants.HOST + "/member/trade/updateTradeStatus.shtml", parmas, this, new HttpCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The wait dialog opens before the request and closes in onAfter.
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
                        // On success it broadcasts UPDATE_ORDER_NUMBER and reloads from page 1;
                        // otherwise it toasts the server message, and parse exceptions are only
                        // printed.
                        sendBroadcast(new Intent("UPDATE_ORDER_NUMBER"));
                        initData();
                    } else {
                        ToastUtil.show(OrderSearchResultActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Cancels an order by posting tradeStatus 2, then handles the reply the same way as deletion.
     */
    public void cancelOrderByNo(Map<String, Object> parmas) {
        parmas.put("tradeStatus", 2);
        HttpU.getInstance().post(this, Constants.HOST + "/member/trade/updateTradeStatus.shtml", parmas, this, new HttpCallback() {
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
                        sendBroadcast(new Intent("UPDATE_ORDER_NUMBER"));
                        initData();
                    } else {
                        ToastUtil.show(OrderSearchResultActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 再次进货
     */
    private void batchAddCart(List<TradeGoodsCar> tradeGoods) {
        // Only count and skuNo go to the server, as a JSON array string under carList; the goods
        // number set in case 5 is not sent.
        Map<String, Object> parmsMap = new HashMap<String, Object>();
        List<Map<String, Object>> goodsList = new ArrayList<Map<String, Object>>();
        for (TradeGoodsCar goods : tradeGoods) {
            Map<String, Object> goodsData = new HashMap<String, Object>();
            goodsData.put("count", goods.getCount());
            goodsData.put("skuNo", goods.getSkuNo());
            goodsList.add(goodsData);
        }
        parmsMap.put("carList", JSON.toJSONString(goodsList));

        HttpU.getInstance().post(getContext(), Constants.HOST + "/member/car/batchAddCarSix.shtml", parmsMap, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        if (JsonParseUtil.isSuccessResponse(response)) {
                            ToastUtil.show(getContext(), "加入进货单成功");
                            Intent intent = new Intent(getContext(), CartActivity.class);
                            // On success the cart screen opens.
                            BBCUtil.start(OrderSearchResultActivity.this, intent);
                        } else {
                            ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(response));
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

    @Override
    public void setOrderList(List<Trade> subjectList, boolean isApproving) {
        // The first page replaces the list; later pages are appended.
        if (page == 1) {
            if (subjectList != null && subjectList.size() > 0) {
                llNoResult.setVisibility(View.GONE);
                orderListAdapter = new NewOrderListAdapter(getContext(), getOrderContents(subjectList, isApproving), handler);
                // A full page of exactly 20 means more may follow: 20 results enable loading, 7
                // disable it. When the total is a multiple of 20, one more empty page is requested
                // and disables it.
                if (subjectList.size() == 20) {
                    orderListAdapter.setCanLoad(true);
                } else {
                    orderListAdapter.setCanLoad(false);
                }
                lvOrderlist.setAdapter(orderListAdapter);
            } else {
                // An empty first page shows the no-result panel and detaches the previous adapter.
                llNoResult.setVisibility(View.VISIBLE);
                // An empty first page still advances page below.
                lvOrderlist.setAdapter(null);
            }
            dismissWaitDialog();
        } else {
            // Relies on the adapter created for page 1 being present.
            if (subjectList.size() == 20) {
                orderListAdapter.setCanLoad(true);
            } else {
                orderListAdapter.setCanLoad(false);
            }
            orderListAdapter.upateList(getOrderContents(subjectList, isApproving));
        }
        // Runs for every result, including an empty first page.
        page++;
    }

    /**
     * Flattens each trade into a header row, one row per goods line and a footer row: a trade with
     * 3 goods gives 5 rows. The footer gets the handler so its buttons can post actions.
     */
    private List<OrderContent> getOrderContents(List<Trade> subjectList, boolean isApproving) {
        List<OrderContent> contentList = new ArrayList<>();
        for (int i = 0; i < subjectList.size(); i++) {
            contentList.add(new OrderItemTop(subjectList.get(i)));
            for (TradeGoods goods : subjectList.get(i).getTradeGoods()) {
                contentList.add(new OrderItemGoods(subjectList.get(i), goods));
            }
            contentList.add(new OrderItemBottom(subjectList.get(i), isApproving, handler));
        }
        return contentList;
    }

    @Override
    public Map<String, Object> getOrderParams() {
        // Returns the live map, so the presenter sees the page value set just before each request.
        return orderParams;
    }

    @Override
    public void onSuccess() {
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 500 with result code 200 triggers a reload.
        if (requestCode == 500 && resultCode == 200) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity; each post in this class passes this as the
        // tag.
        HttpU.getInstance().cancelTag(this);
    }

    @Override
    public void onFailure(String msg) {
        // page is not advanced on failure, so the next load retries the same page; the empty panel
        // appears only when the first page fails.
        dismissWaitDialog();
        if (page == 1) {
            llNoResult.setVisibility(View.VISIBLE);
        }
    }
}
