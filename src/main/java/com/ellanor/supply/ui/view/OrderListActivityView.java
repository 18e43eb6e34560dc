/*
 * Order list activity contract: it supplies query parameters and receives a result map through
 * setOrderListNumber.
 */
package com.ellanor.supply.ui.view;

import java.util.Map;

/**
 * 功能描述:订单列表页面
 *
 */

public interface OrderListActivityView extends BaseView {
    Map<String,Object> getOrderParams();
    void setOrderListNumber(Map<String, Object> result);
}
