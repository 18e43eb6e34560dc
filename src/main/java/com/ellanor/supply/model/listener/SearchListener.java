/*
 * Callbacks that return hot search keys as an array, filtered goods, and related product names as
 * strings, plus the inherited failure message.
 */
package com.ellanor.supply.model.listener;

import com.ellanor.supply.model.dao.GoodsStandard;

import java.util.List;

public interface SearchListener extends BaseListener
{
    void getHotKeySuccess(String[] data);

    void screenSuccess(List<GoodsStandard> data);

    void getRelationProductListSuccess(List<String> data);
}
