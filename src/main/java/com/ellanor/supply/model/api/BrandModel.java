/*
 * Contract for loading brands, searching brands by name, and loading a brand's products from
 * filter and sort maps, with results reported through BrandListListener.
 */
package com.ellanor.supply.model.api;

import android.content.Context;

import com.ellanor.supply.model.listener.BrandListListener;

import java.util.Map;

public interface BrandModel {

    public void getBrandList(Context context, BrandListListener listener);

    public void searchBrand(Context context, BrandListListener listener,
            String brandName);

    public void getBrandProductList(Context context,
            BrandListListener listener, Map<String, Object> map,
            Map<String, Object> mParamSort);

}
