/*
 * Callback that delivers a list of logistics entries, plus the inherited failure message.
 */
package com.ellanor.supply.model.listener;

import com.ellanor.supply.model.dao.Logistics;

import java.util.List;

public interface LogisticsListener extends BaseListener
{
    void getLogisticsInfoSuccess(List<Logistics> data);
}
