/*
 * Presenter for the category fragment. It asks the category model for the second-level categories
 * of the id held by the view, with itself as callback, and passes the returned list back to the
 * fragment.
 */
package com.ellanor.supply.presenter;

import com.ellanor.supply.model.api.CategoryModel;
import com.ellanor.supply.model.biz.CategoryModelImpl;
import com.ellanor.supply.model.dao.Category;
import com.ellanor.supply.model.listener.CategoryListener;
import com.ellanor.supply.ui.view.CategoryFragmentView;

import java.util.List;

public class CategoryP implements CategoryListener
{
    private CategoryModel categoryModel;
    private CategoryFragmentView categoryFragmentView;

    public CategoryP(CategoryFragmentView categoryFragmentView)
    {
        this.categoryFragmentView = categoryFragmentView;
        this.categoryModel = new CategoryModelImpl();
    }

    public void getCategoryTwoList()
    {
        // The parent category id is taken from the view at the moment of the call.
        this.categoryModel.getTwoCategoryList(this.categoryFragmentView.getContext(), this, this.categoryFragmentView.getCategoryId());
    }

    @Override
    public void getCategoryListSuccess(List<Category> data)
    {
        // Guards the hand-off in case the view reference is null when the result arrives.
        if (this.categoryFragmentView != null)
        {
            this.categoryFragmentView.setCategory(data);
        }
    }

    @Override
    public void onFailure(String msg)
    {
    }
}
