/*
 * Presenter for logistics tracking. It takes the post id and trade number from the view, asks the
 * logistics model for the tracking list with itself as callback, and passes the list or the
 * failure message back to the view.
 */
package com.ellanor.supply.presenter;

import com.ellanor.supply.model.api.LogisticsModel;
import com.ellanor.supply.model.biz.LogisticsModelImpl;
import com.ellanor.supply.model.dao.Logistics;
import com.ellanor.supply.model.listener.LogisticsListener;
import com.ellanor.supply.ui.view.LogisticsView;

import java.util.List;

public class LogisticsP implements LogisticsListener
{
    private LogisticsModel logisticsModel;
    private LogisticsView logisticsView;

    public LogisticsP(LogisticsView logisticsView)
    {
        this.logisticsView = logisticsView;
        logisticsModel = new LogisticsModelImpl();
    }

    public void getLogisticsList()
    {
        // Both identifiers are read from the view at call time and passed to the model unchanged.
        logisticsModel.getLogisticsList(logisticsView.getContext(), this, logisticsView.getPostId(), logisticsView.getTradeNo());
    }

    @Override
    public void getLogisticsInfoSuccess(List<Logistics> data)
    {
        this.logisticsView.setLogisticsList(data);
    }

    @Override
    public void onFailure(String msg)
    {
        logisticsView.onFailure(msg);
    }
}
