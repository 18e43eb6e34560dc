/*
 * Category screen contract: it supplies a category id and receives a list of Category objects.
 */
package com.ellanor.supply.ui.view;

import com.ellanor.supply.model.dao.Category;

import java.util.List;

/**
 * 功能描述:分类fragment
 */

public interface CategoryFragmentView extends BaseView {
    String getCategoryId();
    void setCategory(List<Category> result);
}
