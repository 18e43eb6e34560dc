/*
 * Fetches logistics tracking entries for one shipment, identified by postId and tradeNo, and hands
 * the parsed list or an error message to a LogisticsListener from the asynchronous HTTP callback.
 */
package com.ellanor.supply.model.biz;

import android.content.Context;

import com.ellanor.supply.model.api.LogisticsModel;
import com.ellanor.supply.model.listener.LogisticsListener;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.HashMap;
import java.util.Map;

/**
 *  物流model
 */
public class LogisticsModelImpl implements LogisticsModel {

    @Override
    public void getLogisticsList(Context context, final LogisticsListener listener, String postId, String tradeNo) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("postId", postId);
        params.put("tradeNo", tradeNo);
        HttpU.getInstance().post(context, Constants.HOST+"/member/logistics/getLogisticsInfoByEight.shtml", params, context, new HttpCallback() {
            @Override
            public void onResponse(String t) {
                try {
                    if (JsonParseUtil.isSuccessResponse(t)) {
                        // The whole response string is parsed; getLogisticsList extracts the
                        // entries from it.
                        listener.getLogisticsInfoSuccess(JsonParseUtil.getLogisticsList(t));
                    } else {
                        listener.onFailure(JsonParseUtil.getMsgValue(t));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse or callback exception is reported with a fixed "logistics info does
                    // not exist" message instead of the exception text.
                    listener.onFailure("物流信息不存在");
                }
            }
        });
    }
}
