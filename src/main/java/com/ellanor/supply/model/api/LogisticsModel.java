/*
 * Contract for fetching logistics entries for a code and an express number via LogisticsListener.
 */
package com.ellanor.supply.model.api;

import android.content.Context;

import com.ellanor.supply.model.listener.LogisticsListener;

public interface LogisticsModel {

    public void getLogisticsList(Context context, LogisticsListener listener,
            String code, String expressNo);

}
