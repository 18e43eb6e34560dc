/*
 * Loads brands, searches brands by name, and loads a brand's product list through HttpU posts
 * under Constants.HOST. Each callback checks isSuccessResponse, parses the JSON with
 * JsonParseUtil, and calls the matching listener method. On any exception it calls the success
 * method with null rather than onFailure. getBrandList and searchBrand use the same endpoint; only
 * the brandName parameter differs.
 */
package com.ellanor.supply.model.biz;

import android.content.Context;

import com.ellanor.supply.model.api.BrandModel;
import com.ellanor.supply.model.dao.Brand;
import com.ellanor.supply.model.listener.BrandListListener;
import com.ellanor.supply.ui.activity.BrandListActivity;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BrandModelImpl implements BrandModel {

    @Override
    public void getBrandList(Context context, final BrandListListener listener) {
        HttpU.getInstance().post(context, Constants.HOST + "/member/brand/queryBrandList.shtml", null, context, new HttpCallback() {

            @Override
            public void onResponse(String result) {
                try {
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        String brand_str = JsonParseUtil.getResultJson(result);
                        listener.onSuccess(brand_str);
                    } else {
                        // Unlike the other methods, failure passes the whole raw response, not the
                        // extracted message.
                        listener.onFailure(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error reaches onSuccess as null.
                    listener.onSuccess(null);
                }
            }
        });
    }

    @Override
    public void searchBrand(Context context, final BrandListListener listener, String brandName) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The same endpoint as getBrandList, filtered by brandName.
        map.put("brandName", brandName);
        HttpU.getInstance().post(context, Constants.HOST + "/member/brand/queryBrandList.shtml", map, context, new HttpCallback() {

            @Override
            public void onResponse(String result) {
                try {
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        String brand_str = JsonParseUtil.getResultJson(result);
                        List<Brand> list = new ArrayList<Brand>();
                        // brandMap groups brands by key. The loop below flattens it in the order
                        // of BrandListActivity.keys. For example, keys {A,B} and map {B:[b1],
                        // A:[a1,a2], Z:[z1]} give [a1,a2,b1]. A key absent from that array is
                        // dropped, and missing or empty groups are skipped.
                        LinkedHashMap<String, List<Brand>> brandMap = JsonParseUtil.parseGsonMap(
                                JsonParseUtil.getStringValue(brand_str, "brandMap")
                        );
                        String[] keys = BrandListActivity.keys;
                        for (String key : keys) {
                            List<Brand> mlist = brandMap.get(key);
                            if (mlist != null && mlist.size() > 0) {
                                list.addAll(mlist);
                            }
                        }
                        listener.onSearchSuccess(list);
                    } else {
                        listener.onFailure(JsonParseUtil.getMsgValue(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including a missing group map, is reported as a successful
                    // search with a null list.
                    listener.onSearchSuccess(null);
                }
            }
        });
    }

    @Override
    public void getBrandProductList(Context context, final BrandListListener listener, Map<String, Object> map_, Map<String, Object> mParamSort) {
        // The sort parameters go in first. An entry from map_ is added only where mParamSort has
        // no value or an empty one. For example, mParamSort {order:price, page:""} and map_
        // {page:2, brandId:7} give {order:price, page:2, brandId:7}. A null map throws before the
        // request is sent.
        Map<String, Object> map = new HashMap<String, Object>();
        map.putAll(mParamSort);
        for (String key : map_.keySet()) {
            if (mParamSort.get(key) == null || BBCUtil.isEmpty(mParamSort.get(key).toString())) {
                map.put(key, map_.get(key));
            }
        }
        HttpU.getInstance().post(context, Constants.HOST + "/member/solr/getData.shtml", map, context, new HttpCallback() {

            @Override
            public void onResponse(String result) {
                try {
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        // If the result has no list entry, toString throws, and the catch below
                        // reports a null product list.
                        Map map = JsonParseUtil.parseMapValue(result, "result");
                        listener.onGetBrandProductSuccess(JsonParseUtil.parseProductList3(map.get("list").toString()));
                    } else {
                        listener.onFailure(JsonParseUtil.getMsgValue(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onGetBrandProductSuccess(null);
                }
            }
        });
    }
}
