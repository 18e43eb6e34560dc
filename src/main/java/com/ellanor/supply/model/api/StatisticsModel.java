package com.ellanor.supply.model.api;

import android.content.Context;

import com.ellanor.supply.model.listener.StatisticsListener;

/**
 * Contract for fetching statistics, reported through StatisticsListener.
 */
public interface StatisticsModel {
    public void getStatisticsInfo(Context context, StatisticsListener listener);
}
