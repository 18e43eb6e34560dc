/*
 * Callbacks a brand model uses to return a brand list as a raw string, brand search results or a
 * brand's goods, plus the inherited failure message.
 */
package com.ellanor.supply.model.listener;

import com.ellanor.supply.model.dao.Brand;
import com.ellanor.supply.model.dao.GoodsStandard;

import java.util.List;

public interface BrandListListener extends BaseListener
{
    void onSuccess(String msg);

    void onSearchSuccess(List<Brand> data);

    void onGetBrandProductSuccess(List<GoodsStandard> data);
}
