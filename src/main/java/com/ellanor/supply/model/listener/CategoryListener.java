/*
 * Callback that delivers a list of categories, plus the inherited failure message.
 */
package com.ellanor.supply.model.listener;

import com.ellanor.supply.model.dao.Category;

import java.util.List;

public interface CategoryListener extends BaseListener
{
    void getCategoryListSuccess(List<Category> data);
}
