/*
 * Wraps the order endpoints: per-status counts, the order list, the after-sale list, order detail,
 * and three status changes. Each call posts to the server and answers through the OrderListener
 * from the HTTP callback. Error handling differs by method. Some failures pass the server message,
 * some pass the raw response, and some only show a toast without notifying the listener. Callers
 * must handle that.
 */
package com.ellanor.supply.model.biz;

import android.content.Context;

import com.ellanor.supply.model.api.OrderModel;
import com.ellanor.supply.model.listener.OrderListener;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单model实现
 */
public class OrderModelImpl implements OrderModel {

    @Override
    public void getOrderListNumber(Context context, final OrderListener listener, Map<String, Object> params) {

        // The caller's params map is posted unchanged; this method adds no keys.
        HttpU.getInstance().post(context, Constants.HOST+"/member/trade/countByTradeStatus.shtml", params, context, new HttpCallback() {
            @Override
            public void onResponse(String t) {
                try {
                    if (JsonParseUtil.isSuccessResponse(t)) {
                        // The "result" object of the response is handed to the listener as a map
                        // of counts.
                        listener.getOrderListNumberSuccess(JsonParseUtil.parseMapValue(t, "result"));
                    } else {
                        listener.onFailure(JsonParseUtil.getMsgValue(t));
                    }
                } catch (Exception e) {
                    // On an exception only the stack trace is printed; the listener receives
                    // neither success nor failure.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getOrderList(Context context, final OrderListener listener, Map<String, Object> params) {
        HttpU.getInstance().post(context, Constants.HOST+"/member/trade/querySeven.shtml", params, context, new HttpCallback() {
            @Override
            public void onResponse(String t) {

                try {
                    if (JsonParseUtil.isSuccessResponse(t)){
                        // The second argument is the "success" boolean inside the result JSON,
                        // distinct from the outer response check.
                        listener.getOrderListSuccess(JsonParseUtil.getTradeList(t),
                                JsonParseUtil.getBooleanValue(JsonParseUtil.getResultJson(t),"success"));
                    }else {
                        listener.onFailure(JsonParseUtil.getMsgValue(t));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception is reported as a success call with a null list and false, so
                    // the listener must accept a null list.
                    listener.getOrderListSuccess(null,false);
                }
            }
        });
    }

    @Override
    public void getSHOrderList(Context context, final OrderListener listener, Map<String, Object> params) {
        HttpU.getInstance().post(context, Constants.HOST+"/member/trade/queryRefundListSeven.shtml", params, context, new HttpCallback() {
            @Override
            public void onResponse(String t) {

                try {
                    if (JsonParseUtil.isSuccessResponse(t)) {
                        // Uses the same listener callback as the normal order list, but always
                        // passes false as the flag.
                        listener.getOrderListSuccess(JsonParseUtil.getTradeList(t),false);
                    } else {
                        listener.onFailure(JsonParseUtil.getMsgValue(t));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.getOrderListSuccess(null,false);
                }
            }
        });
    }

    @Override
    public void getOrderInfo(final Context context, final OrderListener listener, String tradeNo) {

        Map<String, Object> params = new HashMap<String, Object> ();
        params.put("tradeNo", tradeNo);

        HttpU.getInstance().post(context, Constants.HOST+"/member/trade/queryOrderDetailSeven.shtml", params, context, new HttpCallback() {
            @Override
            public void onResponse(String t) {

                try {
                    if (JsonParseUtil.isSuccessResponse(t)) {
                        listener.getOrderInfoSuccess(JsonParseUtil.parseTrade(t));
                    } else {
                        // Failure passes the full raw response string, not the extracted message
                        // as in the list methods.
                        listener.onFailure(t);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On an exception the user sees a toast and the listener gets no callback.
                    ToastUtil.show(context, "error");
                }
            }
        });
    }

    @Override
    public void cancelOrderByNo(final Context context, final OrderListener listener, String tradeNo) {

        Map<String, Object> params = new HashMap<String, Object> ();
        params.put("tradeNo", tradeNo);
        // cancelOrderByNo, deleteOrderByNo and qrshOrderByNo post to the same updateTradeStatus
        // endpoint. They differ only in the tradeStatus value sent: 2, 3 or 4 respectively.
        params.put("tradeStatus", 2);

        HttpU.getInstance().post(context, Constants.HOST+"/member/trade/updateTradeStatus.shtml", params, context, new HttpCallback() {
            @Override
            public void onResponse(String t) {

                try {

                    if (JsonParseUtil.isSuccessResponse(t)){
                        listener.onSuccess();
                    }else {

                        // The raw response string goes to onFailure, so the listener must extract
                        // any message itself.
                        listener.onFailure(t);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(context, "error");
                }
            }
        });
    }

    @Override
    public void deleteOrderByNo(final Context context, final OrderListener listener, String tradeNo) {

        Map<String, Object> params = new HashMap<String, Object> ();
        params.put("tradeNo", tradeNo);
        // Status 3 is sent here; the response handling is identical to cancelOrderByNo.
        params.put("tradeStatus", 3);

        HttpU.getInstance().post(context, Constants.HOST+"/member/trade/updateTradeStatus.shtml", params, context, new HttpCallback() {
            @Override
            public void onResponse(String t) {

                try {

                    if (JsonParseUtil.isSuccessResponse(t)){
                        listener.onSuccess();
                    }else {

                        listener.onFailure(t);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(context, "error");
                }
            }
        });
    }

    @Override
    public void qrshOrderByNo(final Context context, final OrderListener listener, String tradeNo) {

        Map<String, Object> params = new HashMap<String, Object> ();
        params.put("tradeNo", tradeNo);
        // Status 4 is sent here; success and failure are reported exactly as in the other two
        // status updates.
        params.put("tradeStatus", 4);

        HttpU.getInstance().post(context, Constants.HOST+"/member/trade/updateTradeStatus.shtml", params, context, new HttpCallback() {
            @Override
            public void onResponse(String t) {

                try {

                    if (JsonParseUtil.isSuccessResponse(t)){
                        listener.onSuccess();
                    }else {

                        listener.onFailure(t);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(context, "error");
                }
            }
        });
    }

}
