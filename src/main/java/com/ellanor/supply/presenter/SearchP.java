/*
 * Presenter for searching. One constructor serves the search input view, which uses hot keys and
 * related product names. The other serves the result view, which shows filtered goods. Each stores
 * only its own view and a new SearchModel that calls back into this presenter.
 */
package com.ellanor.supply.presenter;

import com.ellanor.supply.model.api.SearchModel;
import com.ellanor.supply.model.biz.SearchModelImpl;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.listener.SearchListener;
import com.ellanor.supply.ui.view.SearchResultView;
import com.ellanor.supply.ui.view.SearchView;

import java.util.List;

public class SearchP implements SearchListener
{
    private SearchView searchView;
    private SearchResultView searchResultView;
    private SearchModel searchModel;

    public SearchP(SearchView view)
    {
        this.searchView = view;
        this.searchModel = new SearchModelImpl();
    }

    public SearchP(SearchResultView view)
    {
        this.searchResultView = view;
        this.searchModel = new SearchModelImpl();
    }

    public void screen()
    {
        // Needs the result view. The sort order and filter condition are read from it at call
        // time.
        this.searchModel.screen(this.searchResultView.getContext(), this, this.searchResultView.getOrderByCondition(), this.searchResultView.getCondition());
    }

    public void initHotKey()
    {
        // Needs the search view, since its context is used without a null check.
        this.searchModel.getHotKey(this.searchView.getContext(), this);
    }

    public void getRelationProductList()
    {
        // On an instance built with a result view this does nothing, and no request is sent.
        if (this.searchView != null)
        {
            this.searchModel.getRelationProductList(this.searchView.getContext(), this, this.searchView.getKey());
        }
    }

    @Override
    public void getHotKeySuccess(String[] data)
    {
        // Writes to the search view without a check, which holds because initHotKey is the only
        // request that leads here.
        this.searchView.initHotKey(data);
    }

    @Override
    public void getRelationProductListSuccess(List<String> data)
    {
        if (this.searchView != null)
        {
            this.searchView.setRelationProductList(data);
        }
    }

    @Override
    public void screenSuccess(List<GoodsStandard> data)
    {
        this.searchResultView.setScreenResult(data);
    }

    @Override
    public void onFailure(String msg)
    {
        // Each view present receives the failure. Since each constructor sets just one view,
        // exactly one receives it.
        if (this.searchView != null)
        {
            this.searchView.onFailure(msg);
        }
        if (this.searchResultView != null)
        {
            this.searchResultView.onFailure(msg);
        }
    }
}
