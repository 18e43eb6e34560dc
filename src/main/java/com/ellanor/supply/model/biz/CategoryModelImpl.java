package com.ellanor.supply.model.biz;

import android.content.Context;

import com.ellanor.supply.model.api.CategoryModel;
import com.ellanor.supply.model.listener.CategoryListener;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the second-level categories under one category id with an asynchronous HttpU post. On
 * success the result JSON is parsed by JsonParseUtil.getCategoryList and passed to
 * getCategoryListSuccess. A server refusal passes the response message to onFailure.
 */
public class CategoryModelImpl implements CategoryModel {

    @Override
    public void getTwoCategoryList(Context context, final CategoryListener listener, String categoryId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("categoryId", categoryId);
        // The path is built from two literals joined at runtime. Only their concatenation is
        // requested.
        HttpU.getInstance().post(context, Constants.HOST + "/advertise" + "/findGoodsTwoClassByIdSeven.shtml", map, context, new HttpCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        String resultStr = JsonParseUtil.getResultJson(result);
                        listener.getCategoryListSuccess(JsonParseUtil.getCategoryList(resultStr));
                    } else {
                        listener.onFailure(JsonParseUtil.getMsgValue(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error reaches the success callback with null, not onFailure, so the
                    // listener must accept a null list.
                    listener.getCategoryListSuccess(null);
                }
            }
        });
    }

}
