/*
 * Order detail contract: it supplies an order number, receives the Trade to show, and gets a
 * success callback.
 */
package com.ellanor.supply.ui.view;

import com.ellanor.supply.model.dao.Trade;

/**
 * 功能描述:订单详情
 */

public interface OrderDetailView extends BaseView {
    String getOrderNo();
    void setOrderInfo(Trade trade);
    void onSuccess();//取消订单/删除订单 成功后的回调
}
