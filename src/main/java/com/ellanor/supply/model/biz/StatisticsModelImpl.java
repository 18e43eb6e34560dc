/*
 * Fetches the member statistics from the server and passes the parsed result or a failure message
 * to a StatisticsListener from the asynchronous HTTP callback.
 */
package com.ellanor.supply.model.biz;

import android.content.Context;

import com.ellanor.supply.model.api.StatisticsModel;
import com.ellanor.supply.model.listener.StatisticsListener;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

public class StatisticsModelImpl implements StatisticsModel {


    @Override
    public void getStatisticsInfo(Context context, final StatisticsListener listener) {
        // No parameters are sent; null stands for an empty request body map.
        HttpU.getInstance().post(context, Constants.HOST+"/member/statistics/getCountByDate.shtml", null, context, new HttpCallback() {
            @Override
            public void onResponse(String t) {
                try {
                    if (JsonParseUtil.isSuccessResponse(t)) {
                        listener.getInfoSuccess(JsonParseUtil.parseStatistics(t));
                    } else {
                        // The raw response string is passed as the failure message.
                        listener.onFailure(t);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse or callback exceptions are reported as the fixed text "error".
                    listener.onFailure("error");
                }
            }
        });
    }
}
