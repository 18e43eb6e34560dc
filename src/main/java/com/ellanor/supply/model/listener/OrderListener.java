/*
 * Callbacks that return order counts as a map, a page of trades with a paging flag, one trade, or
 * a bare success signal.
 */
package com.ellanor.supply.model.listener;

import com.ellanor.supply.model.dao.Trade;

import java.util.List;
import java.util.Map;

public interface OrderListener extends BaseListener
{
    void getOrderListNumberSuccess(Map<String,Object> data);

    void getOrderListSuccess(List<Trade> data, boolean isPages);

    void getOrderInfoSuccess(Trade trade);

    void onSuccess();
}
