/*
 * Logistics screen contract: it supplies a post id and a trade number, and receives a Logistics
 * list.
 */
package com.ellanor.supply.ui.view;

import com.ellanor.supply.model.dao.Logistics;

import java.util.List;

/**
 * 功能描述:物流
 *
 */

public interface LogisticsView extends BaseView {
    String getPostId();
    String getTradeNo();
    void setLogisticsList(List<Logistics> result);
}
