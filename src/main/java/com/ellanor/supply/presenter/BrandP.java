/*
 * Presenter shared by three brand screens. Each constructor stores only its own view and a new
 * brand model, so the other two view fields stay null. Each request method reads its inputs from
 * one particular view and passes this presenter as the callback. The matching callback then sends
 * results back to that same view.
 */
package com.ellanor.supply.presenter;

import com.ellanor.supply.model.api.BrandModel;
import com.ellanor.supply.model.biz.BrandModelImpl;
import com.ellanor.supply.model.dao.Brand;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.listener.BrandListListener;
import com.ellanor.supply.ui.view.BrandListView;
import com.ellanor.supply.ui.view.BrandProductView;
import com.ellanor.supply.ui.view.BrandSearchView;

import java.util.List;

/**
 * Each request and success callback uses exactly one view, so an instance must only be used with
 * the methods that match the view it was built with.
 */
public class BrandP implements BrandListListener
{
    private BrandListView brandListView;
    private BrandProductView brandProductView;
    private BrandModel brandModel;
    private BrandSearchView brandSearchView;

    public BrandP(BrandSearchView view)
    {
        this.brandSearchView = view;
        this.brandModel = new BrandModelImpl();
    }

    public BrandP(BrandListView view)
    {
        this.brandListView = view;
        this.brandModel = new BrandModelImpl();
    }

    public BrandP(BrandProductView view)
    {
        this.brandProductView = view;
        this.brandModel = new BrandModelImpl();
    }

    public void getBrandList()
    {
        // Uses brandListView, which is set only by the list-view constructor.
        this.brandModel.getBrandList(this.brandListView.getContext(), this);
    }

    public void searchBrand()
    {
        this.brandModel.searchBrand(this.brandSearchView.getContext(), this, this.brandSearchView.getSearchKey());
    }

    public void getBrandProductList()
    {
        // Sort order and filter condition are read from the view at call time and passed to the
        // model unchanged.
        this.brandModel.getBrandProductList(this.brandProductView.getContext(), this, this.brandProductView.getOrderByCondition(), this.brandProductView.getCondition());
    }

    @Override
    public void onSuccess(String msg)
    {
        // The model delivers the brand list as an unparsed string, and the view is left to
        // interpret it.
        this.brandListView.setBrandList(msg);
    }

    @Override
    public void onSearchSuccess(List<Brand> msg)
    {
        this.brandSearchView.setBrandList(msg);
    }

    @Override
    public void onGetBrandProductSuccess(List<GoodsStandard> data)
    {
        this.brandProductView.setBrandProductList(data);
    }

    @Override
    public void onFailure(String msg)
    {
        // Only a presenter built with a product view passes failures on. With a list or search
        // view, the failure is not forwarded.
        if (this.brandProductView != null)
        {
            this.brandProductView.onFailure(msg);
        }
    }
}
