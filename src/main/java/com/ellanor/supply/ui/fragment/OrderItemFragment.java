/*
 * Shows one tab of the member's order list as a paged, pull-to-refresh list, and turns taps on
 * order rows into cancel, delete, confirm-receipt, buy-again and pay actions. Each load rebuilds
 * the shared orderParams map (status, page, page size and an optional trade type), exposes it
 * through getOrderParams, and calls the OrderP presenter. setOrderList then flattens the returned
 * trades into header, goods and footer rows. The footer rows and adapter post Messages to the
 * fragment's Handler, which runs the matching request and reloads from page one on success.
 * Broadcasts tie it to order counts elsewhere: it reloads on UPDATE_ORDER_INFO and sends
 * UPDATE_ORDER_NUMBER.
 */
package com.ellanor.supply.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Trade;
import com.ellanor.supply.model.dao.TradeGoods;
import com.ellanor.supply.model.dao.TradeGoodsCar;
import com.ellanor.supply.myinterface.ConfirmOKI;
import com.ellanor.supply.myinterface.HomeI;
import com.ellanor.supply.myinterface.OrderContent;
import com.ellanor.supply.presenter.OrderP;
import com.ellanor.supply.ui.activity.CartActivity;
import com.ellanor.supply.ui.activity.PayActivity;
import com.ellanor.supply.ui.adapter.NewOrderListAdapter;
import com.ellanor.supply.ui.adapter.OrderItemBottom;
import com.ellanor.supply.ui.adapter.OrderItemGoods;
import com.ellanor.supply.ui.adapter.OrderItemTop;
import com.ellanor.supply.ui.view.OrderFragmentView;
import com.ellanor.supply.ui.widget.LoadingHeader;
import com.ellanor.supply.ui.widget.MyListView;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class OrderItemFragment extends BaseFragment implements OrderFragmentView,ConfirmOKI{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Read from the "state" argument; when empty the list loads through getOrderListBySH,
     * otherwise through getOrderListByStatus.
     */
    private String tradeStatus;
    /**
     * One map reused by every request: it is cleared and refilled before each presenter call, so
     * readers always see the latest request's values.
     */
    private Map<String, Object> orderParams = new HashMap<>();
    /**
     * Page number the next load will ask for: initData sets it to 1 and setOrderList advances it
     * after each result; it is null until the first initData.
     */
    private Integer page;
    private NewOrderListAdapter orderListAdapter;
    private OrderP orderP;
    /**
     * Zero leaves tradeType out of the request; set it with setType before the first load for it
     * to apply.
     */
    private int type;
    private HomeI homeI;


    @BindView(R.id.lv_order)
    MyListView lvOrder;


    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout rotateHeaderWebViewFrame;

    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.no_result)
    LinearLayout llNoResult;

    //接收刷新订单列表广播
    private BroadcastReceiver receiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any UPDATE_ORDER_INFO broadcast reloads the list from page 1.
            initData();
        }
    };

    /**
     * Stores the two strings under ARG_PARAM1 and ARG_PARAM2; onCreate reads the status from the
     * "state" key instead.
     */
    public static OrderItemFragment newInstance(String param1, String param2) {
        OrderItemFragment fragment = new OrderItemFragment();
        Bundle args = new Bundle();//传递参数
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void setHomeI(HomeI homeI) {
        this.homeI = homeI;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_order_item;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests posted with this fragment as their tag, then removes the receiver
        // registered in onCreate, so the two calls stay paired.
        HttpU.getInstance().cancelTag(this);//取消网络请求
        //页面销毁时，销毁刷新订单列表广播
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderP = new OrderP(this);
        // The presenter must exist before any load, because initData and loadData call it
        // directly.
        tradeStatus = getArguments().getString("state");
        getContext().registerReceiver(receiver, new IntentFilter("UPDATE_ORDER_INFO"));
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        //发送广播：更新全部订单数
        getContext().sendBroadcast(new Intent("UPDATE_ORDER_NUMBER"));

        // Returning true consumes every touch on the empty-state layout, so it does not pass
        // gestures through while the list is empty.
        llNoResult.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //有数据时整体listview滑动
                //无数据时listview不滑动，通过nolesult布局进行滑动处理
                return true;
            }
        });
        //设置父亲容器
        lvOrder.setNestParent(rotateHeaderWebViewFrame);
        //下拉刷新
        LoadingHeader header = new LoadingHeader(getContext());
        rotateHeaderWebViewFrame.setHeaderView(header);
        rotateHeaderWebViewFrame.addPtrUIHandler(header);

        rotateHeaderWebViewFrame.disableWhenHorizontalMove(true);
        rotateHeaderWebViewFrame.setLastUpdateTimeRelateObject(this);
        rotateHeaderWebViewFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list is scrolled to its top, so upward scrolling in
                // the list is not taken as a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        rotateHeaderWebViewFrame.setResistance(1.7f);
        rotateHeaderWebViewFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        rotateHeaderWebViewFrame.setDurationToClose(200);
        rotateHeaderWebViewFrame.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, a refresh starts on release rather than as soon as the drag
        // passes the threshold.
        rotateHeaderWebViewFrame.setPullToRefresh(false);
        rotateHeaderWebViewFrame.setKeepHeaderWhenRefresh(true);
        // The short delay lets the layout attach before autoRefresh, which runs onRefreshBegin and
        // so performs the first initData.
        rotateHeaderWebViewFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateHeaderWebViewFrame.autoRefresh();
            }
        }, 100);
    }

    /**
     * Starts over from page 1; a later setOrderList sees page == 1, replaces the adapter and
     * closes the refresh header.
     */
    public void initData(){
        page = 1;
        orderParams.clear();
        orderParams.put("tradeStatus", tradeStatus);
        orderParams.put("page", page);
        orderParams.put("pageSize", 20);
        if (type != 0){
            orderParams.put("tradeType",type);
        }
        if(BBCUtil.isEmpty(tradeStatus)){
            orderP.getOrderListBySH();
        }else{
            orderP.getOrderListByStatus();
        }
    }

    /**
     * Asks for the current page without resetting it, relying on setOrderList having already
     * advanced page past the last page loaded.
     */
    private void loadData(){
        orderParams.clear();
        orderParams.put("tradeStatus", tradeStatus);
        orderParams.put("page", page);
        orderParams.put("pageSize", 20);
        if (type != 0){
            orderParams.put("tradeType",type);
        }
        if(BBCUtil.isEmpty(tradeStatus)){
            orderP.getOrderListBySH();
        }else{
            orderP.getOrderListByStatus();
        }
    }

    /**
     * Calls setTime on every footer row so their time displays update; it does nothing before the
     * first page has built an adapter.
     */
    public void updateTime(){
        if (orderListAdapter != null){
            List<OrderContent> orderContents = orderListAdapter.getOrderContents();
            for (OrderContent content : orderContents) {
                if (content instanceof OrderItemBottom){
                    ((OrderItemBottom) content).setTime();
                }
            }
        }
    }

    //处理订单列表项发来的操作消息
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            // The codes come from the rows and adapter that receive this handler; msg.obj holds a
            // map, a goods list or a Trade, depending on the code.
            switch (msg.what){
                case 1://加载下一页
                    // After a first page of 20 orders, page is 2, so this requests page 2; the
                    // result is appended to the list.
                    loadData();
                    break;
                case 2://取消订单
                    cancelOrderByNo((Map<String, Object>)msg.obj);
                    break;
                case 3://删除订单
                    deleteOrderByNo((Map<String, Object>)msg.obj);
                    break;
                case 4://确认收货
                    // Only the order's tradeNo is passed on; the presenter then confirms receipt.
                    orderP.qrshOrder(((Map<String, Object>) msg.obj).get("tradeNo").toString());
                    break;
                case 5:
                    // Copies each ordered item's goods number, quantity and SKU into cart entries;
                    // batchAddCart sends only the quantity and SKU.
                    List<TradeGoods> list = (List<TradeGoods>) msg.obj;
                    List<TradeGoodsCar> list1 = new ArrayList<TradeGoodsCar>();
                    for (TradeGoods tradeGoods : list) {
                        TradeGoodsCar goodsCar = new TradeGoodsCar();
                        goodsCar.setGoodsNo(tradeGoods.getTradeGoodsNo());
                        goodsCar.setCount(tradeGoods.getSellCount());
                        goodsCar.setSkuNo(tradeGoods.getTradeSkuNo());
                        list1.add(goodsCar);
                    }
                    batchAddCart(list1);
                    break;
                case 6://去付款
                    Trade data = (Trade) msg.obj;

                    intent.setClass(getContext(), PayActivity.class);
                    intent.putExtra("orderNo", data.getTradeNo());
                    // The order's number, the fixed type "2" and its total go to the payment
                    // screen.
                    intent.putExtra("orderType", "2");
                    intent.putExtra("totalPrice", data.getRcvTotal());
                    BBCUtil.start(getActivity(), intent);
                    break;
                case 7:
                    initData();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Sends every entry in one request, with carList holding a JSON array of {count, skuNo}
     * objects; success opens the cart screen, and any other reply shows the server's message.
     */
    private void batchAddCart(List<TradeGoodsCar> list){
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> mapList = new ArrayList<>();
        for (TradeGoodsCar goodsCar : list) {
            Map<String, Object> goodsMap = new HashMap<>();
            goodsMap.put("count", goodsCar.getCount());
            goodsMap.put("skuNo", goodsCar.getSkuNo());
            mapList.add(goodsMap);
        }
        params.put("carList", JSON.toJSONString(mapList));
        // Passing the fragment as the tag ties this request to the cancelTag call in onDestroy.
        HttpU.getInstance().post(getContext(), Constants.HOST + "/member/car/batchAddCarSix.shtml", params,this, new HttpCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    // 解析json返回错误，同意弹出msg。
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        ToastUtil.show(getContext(), "加入进货单成功");
                        Intent intent = new Intent(getContext(), CartActivity.class);
                        BBCUtil.start(getActivity(), intent);
                    } else {
                        ToastUtil.show(getContext(),  JsonParseUtil.getMsgValue(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //订单数据拆分
    private List<OrderContent> getOrderContents(List<Trade> list,boolean can){
        // Each trade becomes one header row, one row per goods item and one footer row; for
        // example, trades with 3 and 1 items give 5 + 3 = 8 rows.
        List<OrderContent> orderContents = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            OrderItemTop itemTop = new OrderItemTop(list.get(i));
            itemTop.setCan(can);
            orderContents.add(itemTop);
            List<TradeGoods> tradeGoodses = list.get(i).getTradeGoods();
            for (TradeGoods goods : tradeGoodses) {
                OrderItemGoods goods1 = new OrderItemGoods(list.get(i),goods);
                goods1.setCan(can);
                orderContents.add(goods1);
            }
            // Only the footer row gets the handler, so the order actions are sent from there.
            OrderItemBottom orderItemBottom = new OrderItemBottom(list.get(i),can,this.handler);
            orderContents.add(orderItemBottom);
        }
        return orderContents;
    }

    @Override
    public void executeOk() {

    }

    //更新订单列表
    @Override
    public void setOrderList(List<Trade> trades, boolean can) {
        // Page 1 replaces the whole list or shows the empty state; later pages are appended to the
        // existing adapter.
        if (page == 1){
            if (trades != null && trades.size() > 0){
                //有列表数据时ptrHeader可下拉，nolesult布局不拉去
                llNoResult.setVisibility(View.GONE);
                orderListAdapter = new NewOrderListAdapter(getContext(), getOrderContents(trades, can),this.handler);
                // A full page of 20 means more may follow, so loading more stays on; 13 orders,
                // for example, turn it off.
                if (trades.size() == 20){
                    orderListAdapter.setCanLoad(true);
                }else{
                    orderListAdapter.setCanLoad(false);
                }
                lvOrder.setAdapter(orderListAdapter);
            }else {
                //无列表数据时ptrHeader不可下拉，nolesult布局拉去
                llNoResult.setVisibility(View.VISIBLE);
                ivNoData.setImageResource(R.mipmap.order_no_data);
                tvNoData.setVisibility(View.VISIBLE);
                tvNoData.setText("您还没有相关的订单");
                lvOrder.setAdapter(null);
            }
            // The refresh header closes only here for a first page; appended pages do not touch
            // it.
            rotateHeaderWebViewFrame.refreshComplete();
        }else{
            if (trades.size() == 20){
                orderListAdapter.setCanLoad(true);
            }else{
                orderListAdapter.setCanLoad(false);
            }
            // Appending expects the adapter built for page 1 to exist.
            orderListAdapter.upateList(getOrderContents(trades, can));
        }
        // Advanced for every result, empty or not, so the next loadData asks for the following
        // page.
        page++;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Map<String, Object> getOrderParams() {
        return orderParams;

    }

    @Override
    public void onSuccess() {
        // Reloads from page 1 after a presenter action succeeds.
        initData();
    }

    @Override
    public void onFailure(String string) {
        // The header always closes, but page does not advance, so a retry asks for the same page;
        // only a failed first page shows the empty state.
        rotateHeaderWebViewFrame.refreshComplete();
        if (page == 1){
            //无列表数据时ptrHeader不可下拉，nolesult布局拉去
            llNoResult.setVisibility(View.VISIBLE);
            ivNoData.setImageResource(R.mipmap.order_no_data);
            tvNoData.setVisibility(View.VISIBLE);
            tvNoData.setText("您还没有相关的订单");
        }
    }

    //删除订单
    public void deleteOrderByNo(Map<String, Object> order) {
        // Writes status 3 into the caller's map and sends it to the update-status endpoint; on
        // success order totals are rebroadcast and the list reloads.
        order.put("tradeStatus", 3);
        HttpU.getInstance().post(getContext(), Constants.HOST + "/member/trade/updateTradeStatus.shtml", order,this,new HttpCallback() {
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
                    //  解析json返回错误，同意弹出msg。
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        //获取个人中心总订单数
                        getContext().sendBroadcast(new Intent("UPDATE_ORDER_NUMBER"));

                        //刷新订单列表
                        initData();
                    } else {
                        ToastUtil.show(getContext(),  JsonParseUtil.getMsgValue(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //取消订单
    public void cancelOrderByNo(Map<String, Object> order) {
        // Same request as delete but with status 2; on success it also rebroadcasts the totals,
        // reloads and calls the HomeI given to setHomeI.
        order.put("tradeStatus", 2);
        HttpU.getInstance().post(getContext(), Constants.HOST + "/member/trade/updateTradeStatus.shtml", order,this, new HttpCallback() {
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
                    //  解析json返回错误，同意弹出msg。
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        //获取个人中心总订单数
                        getContext().sendBroadcast(new Intent("UPDATE_ORDER_NUMBER"));

                        //刷新订单列表
                        initData();
                        homeI.click(3);

                    } else {
                        ToastUtil.show(getContext(),  JsonParseUtil.getMsgValue(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
