/*
 * Brand product screen contract: it supplies filter and sort condition maps, then receives a
 * GoodsStandard list.
 */
package com.ellanor.supply.ui.view;

import com.ellanor.supply.model.dao.GoodsStandard;

import java.util.List;
import java.util.Map;

/**
 * 功能描述:品牌商品列表
 *
 */

public interface BrandProductView extends BaseView {
    Map<String,Object> getCondition();
    Map<String,Object> getOrderByCondition();
    void setBrandProductList(List<GoodsStandard>  result);
}
