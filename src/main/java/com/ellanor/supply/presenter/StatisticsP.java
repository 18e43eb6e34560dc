/*
 * Presenter for the statistics screen. It asks the statistics model for data using the view's
 * context, with itself as callback, and hands back either the Statistics object or the failure
 * message to the view.
 */
package com.ellanor.supply.presenter;

import com.ellanor.supply.model.api.StatisticsModel;
import com.ellanor.supply.model.biz.StatisticsModelImpl;
import com.ellanor.supply.model.dao.Statistics;
import com.ellanor.supply.model.listener.StatisticsListener;
import com.ellanor.supply.ui.view.StatisticsView;

public class StatisticsP implements StatisticsListener
{
    private StatisticsModel statisticsModel;
    private StatisticsView statisticsView;

    public StatisticsP(StatisticsView view)
    {
        this.statisticsView = view;
        this.statisticsModel = new StatisticsModelImpl();
    }

    public void getStatisticsInfo()
    {
        // No parameters beyond the context are sent, so the model decides what statistics to
        // return.
        this.statisticsModel.getStatisticsInfo(this.statisticsView.getContext(), this);
    }

    @Override
    public void getInfoSuccess(Statistics data)
    {
        this.statisticsView.setStatisticsData(data);
    }

    @Override
    public void onFailure(String msg)
    {
        this.statisticsView.onFailure(msg);
    }
}
