/*
 * Search result contract: it supplies filter and sort condition maps and receives the resulting
 * GoodsStandard list.
 */
package com.ellanor.supply.ui.view;

import com.ellanor.supply.model.dao.GoodsStandard;

import java.util.List;
import java.util.Map;

/**
 * 功能描述:搜索商品结果列表视图
 */

public interface SearchResultView extends BaseView {

    Map<String,Object> getCondition();
    Map<String,Object> getOrderByCondition();
    void setScreenResult(List<GoodsStandard> result);
}
