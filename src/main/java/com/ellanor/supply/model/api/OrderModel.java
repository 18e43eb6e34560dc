/*
 * Contract for order operations reported through OrderListener. The list, count and SH-list
 * queries take a parameter map. Fetching details, cancelling, deleting and qrsh each act on one
 * order number.
 */
package com.ellanor.supply.model.api;

import android.content.Context;

import com.ellanor.supply.model.listener.OrderListener;

import java.util.Map;

public interface OrderModel {

    /**
     * The keys a paramMap must carry are decided by the implementation.
     */
    public void getOrderList(Context context, OrderListener listener,
            Map<String, Object> paramMap);

    public void getOrderListNumber(Context context, OrderListener listener,
            Map<String, Object> paramMap);

    public void getSHOrderList(Context context, OrderListener listener,
            Map<String, Object> paramMap);

    public void getOrderInfo(Context context, OrderListener listener,
            String orderNo);

    public void cancelOrderByNo(Context context, OrderListener listener,
            String orderNo);

    public void deleteOrderByNo(Context context, OrderListener listener,
            String orderNo);

    public void qrshOrderByNo(Context context, OrderListener listener,
            String orderNo);

}
