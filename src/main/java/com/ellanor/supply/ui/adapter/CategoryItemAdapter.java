/*
 * Shows each category as a title above a grid of its third-level categories, giving each grid its
 * own CategoryTwoAdapter.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Category;
import com.ellanor.supply.ui.widget.CustomGridView;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;

import java.util.List;

public class CategoryItemAdapter extends CommonAdapter<Category> {

    public CategoryItemAdapter(Context mContext, List mDatas, int layoutId) {
        super(mContext, mDatas, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, int position, Category category) {
        CustomGridView gridView = holder.getView(R.id.gv_category_list);
        holder.setText(R.id.tv_class,category.getName());
        // A new adapter is made on every bind because a recycled row's grid must show this
        // category's children, not those of the row's previous category.
        CategoryTwoAdapter categoryTwoAdapter = new CategoryTwoAdapter(mContext,category.getThreeCategoryList(),R.layout.child_category_two);
        gridView.setAdapter(categoryTwoAdapter);
    }

}
