/*
 * Statistics screen contract that receives a single Statistics object.
 */
package com.ellanor.supply.ui.view;

import com.ellanor.supply.model.dao.Statistics;

/**
 * 功能描述:统计
 *
 */

public interface StatisticsView extends BaseView {
    void setStatisticsData(Statistics result);
}
