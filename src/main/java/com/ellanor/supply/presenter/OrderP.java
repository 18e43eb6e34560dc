/*
 * Presenter shared by three order screens: a detail view, a list activity showing counts, and a
 * list fragment. Each constructor sets one view and a new OrderModel, so the other view fields
 * stay null. Requests read their parameters from the view they belong to, and the model calls back
 * into this presenter. The callbacks then route results to that same view. After a successful
 * order action, a broadcast announces that order counts need updating.
 */
package com.ellanor.supply.presenter;

import android.content.Intent;

import com.ellanor.supply.model.api.OrderModel;
import com.ellanor.supply.model.biz.OrderModelImpl;
import com.ellanor.supply.model.dao.Trade;
import com.ellanor.supply.model.listener.OrderListener;
import com.ellanor.supply.ui.view.OrderDetailView;
import com.ellanor.supply.ui.view.OrderFragmentView;
import com.ellanor.supply.ui.view.OrderListActivityView;

import java.util.List;
import java.util.Map;

/**
 * Each request and success callback uses one specific view, so it only works on an instance built
 * with that view.
 */
public class OrderP implements OrderListener
{
    private OrderDetailView orderDetailView;
    private OrderFragmentView orderFragmentView;
    private OrderListActivityView orderListActivityView;
    private OrderModel orderModel;

    public OrderP(OrderDetailView view)
    {
        this.orderDetailView = view;
        this.orderModel = new OrderModelImpl();
    }

    public OrderP(OrderListActivityView view)
    {
        this.orderListActivityView = view;
        this.orderModel = new OrderModelImpl();
    }

    public OrderP(OrderFragmentView view)
    {
        this.orderFragmentView = view;
        this.orderModel = new OrderModelImpl();
    }

    public void getOrderInfo()
    {
        this.orderModel.getOrderInfo(this.orderDetailView.getContext(), this, this.orderDetailView.getOrderNo());
    }

    /**
     * Checks both the fragment and the detail view, and each one found present sends a request.
     * Since each constructor sets just one of them, an instance sends at most one.
     */
    public void qrshOrder(String orderNo)
    {
        if (orderFragmentView != null)
        {
            this.orderModel.qrshOrderByNo(this.orderFragmentView.getContext(), this, orderNo);
        }
        if (orderDetailView != null)
        {
            this.orderModel.qrshOrderByNo(this.orderDetailView.getContext(), this, orderNo);
        }
    }

    public void getOrderListNumber()
    {
        this.orderModel.getOrderListNumber(this.orderListActivityView.getContext(), this, this.orderListActivityView.getOrderParams());
    }

    /**
     * Both list requests use the fragment's parameters, and both report back through
     * getOrderListSuccess to the fragment.
     */
    public void getOrderListByStatus()
    {
        this.orderModel.getOrderList(this.orderFragmentView.getContext(), this, this.orderFragmentView.getOrderParams());
    }

    public void getOrderListBySH()
    {
        this.orderModel.getSHOrderList(this.orderFragmentView.getContext(), this, this.orderFragmentView.getOrderParams());
    }

    @Override
    public void getOrderListNumberSuccess(Map<String, Object> data)
    {
        this.orderListActivityView.setOrderListNumber(data);
    }

    @Override
    public void getOrderListSuccess(List<Trade> data, boolean isPages)
    {
        // isPages comes from the model and is passed through untouched, so the fragment decides
        // how to append or replace rows.
        this.orderFragmentView.setOrderList(data, isPages);
    }

    @Override
    public void getOrderInfoSuccess(Trade content)
    {
        this.orderDetailView.setOrderInfo(content);
    }

    @Override
    public void onSuccess()
    {
        if (this.orderDetailView != null)
        {
            // The broadcast is sent with the view's context under the action
            // "UPDATE_ORDER_NUMBER". Any receiver registered for that action, such as a screen
            // showing order counts, can refresh. It goes out before the view's own onSuccess.
            Intent intent = new Intent("UPDATE_ORDER_NUMBER");
            this.orderDetailView.getContext().sendBroadcast(intent);
            this.orderDetailView.onSuccess();
        }
        if (this.orderFragmentView != null)
        {
            Intent intent = new Intent("UPDATE_ORDER_NUMBER");
            this.orderFragmentView.getContext().sendBroadcast(intent);
            this.orderFragmentView.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg)
    {
        // Failures reach only a fragment view. A presenter built with a detail or list-activity
        // view does not forward them.
        if (this.orderFragmentView != null)
        {
            this.orderFragmentView.onFailure(msg);
        }
    }
}
