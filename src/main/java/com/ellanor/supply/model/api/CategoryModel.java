/*
 * Contract for fetching the second-level categories under a category id, reported through
 * CategoryListener.
 */
package com.ellanor.supply.model.api;

import android.content.Context;

import com.ellanor.supply.model.listener.CategoryListener;

public interface CategoryModel {

    public void getTwoCategoryList(Context context, CategoryListener listener,
            String categoryId);

}
