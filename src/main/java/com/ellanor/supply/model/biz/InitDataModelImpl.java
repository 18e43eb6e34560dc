/*
 * Fetches startup data with two HttpU posts under Constants.HOST: version information and an RSA
 * public key. getRsaKey stores the key's exponent and modulus in static fields of FarmApplication
 * before notifying the listener. After getRsaKeySuccess, other code can read the key from there;
 * after a failure, those fields keep whatever they held before.
 */
package com.ellanor.supply.model.biz;

import android.content.Context;
import android.util.Log;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.model.api.InitDataModel;
import com.ellanor.supply.model.listener.InitDataListener;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class InitDataModelImpl implements InitDataModel {

    @Override
    public void getVersion(Context context, final InitDataListener listener) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "2");
        HttpU.getInstance().post(context, Constants.HOST + "/version/getVersionSix.shtml",
                map, context, new HttpCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    // Only getVersion overrides onError. A transport failure here still calls the
                    // base handler and then reaches the listener as onFailure("error").
                    @Override
                    public void onError(Request request, Exception e, Context mContext) {
                        super.onError(request, e, mContext);
                        listener.onFailure("error");
                    }

                    @Override
                    public void onResponse(String result) {
                        // The raw response is logged under the nyso_bbc tag before it is checked.
                        Log.i("nyso_bbc", "onResponse" + result);
                        try {
                            if (JsonParseUtil.isSuccessResponse(result)) {
                                // The whole response string is passed on, not just its result
                                // part.
                                listener.getVersionSuccess(result);
                            } else
                                listener.onFailure(JsonParseUtil.getMsgValue(result));
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure("error");
                        }
                    }
                });
    }

    @Override
    public void getRsaKey(Context context, final InitDataListener listener) {
        HttpU.getInstance().post(context, Constants.HOST + "/getpublickey.shtml", null, context, new HttpCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        // Both values are read from the result part of the response. A missing
                        // field makes getStringValue's behaviour decide what is stored.
                        String exponent = JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(result), "exponent");
                        // The chained assignment stores modulus in FarmApplication and in the
                        // local variable at once. The exponent follows on the next line, so both
                        // are set before the listener runs.
                        String modulus = FarmApplication.modulus = JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(result), "modulus");
                        FarmApplication.exponent = exponent;
                        listener.getRsaKeySuccess(exponent, modulus);
                    }else{
                        listener.onFailure(JsonParseUtil.getMsgValue(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure("error");
                }
            }
        });
    }
}
