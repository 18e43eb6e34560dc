/*
 * Loads and deletes user addresses through asynchronous HttpU posts to the address endpoints under
 * Constants.HOST. Each response callback first checks isSuccessResponse. It then parses the body
 * for the listener or passes the server message to onFailure.
 */
package com.ellanor.supply.model.biz;

import android.content.Context;

import com.ellanor.supply.model.api.AddressListModel;
import com.ellanor.supply.model.dao.Address;
import com.ellanor.supply.model.listener.AddressListListener;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListModelImpl implements AddressListModel {

    @Override
    public void getAddressList(Context context, final AddressListListener listener) {
        // No request parameters are sent. The answer arrives later in onResponse, not when this
        // method returns.
        HttpU.getInstance().post(context, Constants.HOST + "/userAddr/getUserAddrList.shtml", null, context, new HttpCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        List<Address> list = JsonParseUtil.getAddressList(result);
                        listener.onGetListSuccess(list);
                    } else {
                        listener.onFailure(JsonParseUtil.getMsgValue(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse error is reported as a successful load with a null list, so the
                    // listener must handle null.
                    listener.onGetListSuccess(null);
                }
            }
        });
    }

    @Override
    public void deleteAddress(final Context context, final AddressListListener listener, String id) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The server expects the id under the addr_id key.
        map.put("addr_id", id);
        HttpU.getInstance().post(context, Constants.HOST + "/userAddr/deleteUserAddr.shtml", map, context, new HttpCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        // Only the result part of the response JSON is passed on, still as a
                        // string.
                        String delete_str = JsonParseUtil.getResultJson(result);
                        listener.onSuccess(delete_str);
                    } else {
                        listener.onFailure(JsonParseUtil.getMsgValue(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Here an exception shows a toast instead of calling the listener, so the
                    // listener gets no callback at all.
                    ToastUtil.show(context, "error");
                }
            }
        });
    }
}
