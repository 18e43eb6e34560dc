/*
 * Order list contract: it supplies query parameters and receives Trade items together with a
 * hasMore flag for further results.
 */
package com.ellanor.supply.ui.view;

import com.ellanor.supply.model.dao.Trade;

import java.util.List;
import java.util.Map;

/**
 * 功能描述:订单列表页面
 *
 */

public interface OrderFragmentView extends BaseView {
    Map<String,Object> getOrderParams();
    void setOrderList(List<Trade> result,boolean hasMore);
    void onSuccess();//取消订单 confirmReceive
}
