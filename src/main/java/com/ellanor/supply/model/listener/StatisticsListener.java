/*
 * Callback that delivers one statistics object, plus the inherited failure message.
 */
package com.ellanor.supply.model.listener;

import com.ellanor.supply.model.dao.Statistics;

public interface StatisticsListener extends BaseListener
{
    void getInfoSuccess(Statistics msg);
}
