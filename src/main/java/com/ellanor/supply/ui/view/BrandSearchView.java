/*
 * Brand search contract: it supplies the search key and receives a list of Brand objects.
 */
package com.ellanor.supply.ui.view;

import com.ellanor.supply.model.dao.Brand;

import java.util.List;

/**
 * 功能描述:搜索品牌
 *
 */

public interface BrandSearchView extends BaseView {
    String getSearchKey();
    void setBrandList(List<Brand> result);
}
