/*
 * Provides the search calls: hot keywords, text suggestions and a filtered product search. Each
 * posts to its endpoint and answers through a SearchListener from the HTTP callback. The filtered
 * search first merges a new set of filter parameters over the previous one, so the caller can send
 * only the filters that changed.
 */
package com.ellanor.supply.model.biz;

import android.content.Context;

import com.ellanor.supply.model.api.SearchModel;
import com.ellanor.supply.model.dao.LinkData;
import com.ellanor.supply.model.listener.SearchListener;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  搜索model
 */
public class SearchModelImpl implements SearchModel {

    @Override
    public void getHotKey(Context context, final SearchListener listener) {
        // No parameters are sent, so null is passed as the params map.
        HttpU.getInstance().post(context, Constants.HOST+"/member/search/getHotSearch.shtml", null, context, new HttpCallback() {
            @Override
            public void onResponse(String t) {
                try {
                    if (JsonParseUtil.isSuccessResponse(t)) {
                        // Only each hot-key entry's link content is kept, copied into an array in
                        // server order. An empty list yields a zero-length array.
                        List<LinkData> list = JsonParseUtil.getHotKeyList(JsonParseUtil.getResultJson(t));
                        String[] ss = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            ss[i] = list.get(i).getLinkContent();
                        }
                        listener.getHotKeySuccess(ss);
                    }else {
                        listener.onFailure(t);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception is reported as a success call with a null array, not through
                    // onFailure.
                    listener.getHotKeySuccess(null);
                }
            }
        });
    }

    @Override
    public void getRelationProductList(Context context, final SearchListener listener, String search) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("search", search);
        HttpU.getInstance().post(context, Constants.HOST+"/member/search/getTextSearch.shtml", params, context, new HttpCallback() {
            @Override
            public void onResponse(String t) {
                try {
                    if (JsonParseUtil.isSuccessResponse(t)) {
                        String s = JsonParseUtil.getResultJson(t);
                        // The result JSON is parsed as a plain list of strings for the suggestion
                        // list.
                        List<String> list = JsonParseUtil.getStringList(s);
                        listener.getRelationProductListSuccess(list);
                    }else {
                        listener.onFailure(t);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure("error");
                }
            }
        });
    }

    @Override
    public void screen(Context context, final SearchListener listener, Map<String, Object> oldParams, Map<String, Object> newParams) {

        Map<String, Object> params = new HashMap<String, Object>();
        // Both maps must be non-null: putAll and keySet run before the try block, so a null map
        // throws to the caller instead of reaching the listener.
        params.putAll(newParams);

        // 新参数为空时沿用旧参数
        for (String key : oldParams.keySet()) {

            // A new value counts as given only if it is non-null and its toString() is non-empty.
            // Otherwise the old value is used. Example: old {page=1, key=rice}, new {page=2,
            // key=""} gives {page=2, key=rice}. Keys present only in newParams are kept as they
            // are.
            if (newParams.get(key) != null && !BBCUtil.isEmpty(newParams.get(key).toString())) {

            } else {
                params.put(key, oldParams.get(key));
            }
        }

        HttpU.getInstance().post(context, Constants.HOST+"/member/solr/getData.shtml", params, context, new HttpCallback() {
            @Override
            public void onResponse(String t) {

                try {
                    if (JsonParseUtil.isSuccessResponse(t)) {

                        Map m = JsonParseUtil.parseMapValue(t, "result");

                        // The "list" entry of the result map is turned back into a string and
                        // parsed as products. A missing "list" throws, and that lands in the catch
                        // below as onFailure("error").
                        listener.screenSuccess(JsonParseUtil.parseProductList3(m.get("list").toString()));
                    } else {

                        listener.onFailure(JsonParseUtil.getMsgValue(t));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure("error");
                }
            }
        });
    }
}
