/*
 * Reads, adds and updates a single address through HttpU posts under Constants.HOST. The add and
 * update requests copy the same Address fields into a parameter map. Update also sends addr_id so
 * the server can find the existing row. Each callback checks isSuccessResponse and calls the
 * listener. Every exception becomes onFailure("error"), so these methods always answer through the
 * listener once a response arrives.
 */
package com.ellanor.supply.model.biz;

import android.content.Context;

import com.ellanor.supply.model.api.EditAddressModel;
import com.ellanor.supply.model.dao.Address;
import com.ellanor.supply.model.listener.EditAddressListener;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.HashMap;
import java.util.Map;

public class EditAddressImpl implements EditAddressModel {

    @Override
    public void getAddress(Context context, final EditAddressListener listener, String addrId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("addr_id", addrId);
        // The response result is turned into an Address by JsonParseUtil.parseAddress before
        // getAddressSuccess is called.
        HttpU.getInstance().post(context, Constants.HOST + "/userAddr/getUserAddrById.shtml", map, context, new HttpCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        String addressStr = JsonParseUtil.getResultJson(result);
                        Address address = JsonParseUtil.parseAddress(addressStr);
                        listener.getAddressSuccess(address);
                    } else {
                        // This branch passes the raw response to onFailure; the other two methods
                        // pass only the extracted message.
                        listener.onFailure(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure("error");
                }
            }
        });
    }

    @Override
    public void addAddress(Context context, final EditAddressListener listener, Address address) {
        // The map keys are the server's field names. Each value is taken from the Address getter
        // of the same name, so a null field is sent as a null entry.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("area_name", address.getArea_name());
        map.put("address", address.getAddress());
        map.put("person_name", address.getPerson_name());
        map.put("serv_num", address.getServ_num());
        map.put("card_no", address.getCard_no());
        map.put("flag", address.getFlag());
        HttpU.getInstance().post(context, Constants.HOST + "/userAddr/insertUserAddr.shtml", map, context, new HttpCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        String result_str = JsonParseUtil.getResultJson(result);
                        // Add and modify both report through submitAddressSuccess with the result
                        // JSON string, so the listener cannot tell the two apart from the callback
                        // alone.
                        listener.submitAddressSuccess(result_str);
                    } else {
                        listener.onFailure(JsonParseUtil.getMsgValue(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure("error");
                }
            }
        });
    }

    @Override
    public void modifyAddress(Context context, final EditAddressListener listener, Address address) {
        Map<String, Object> map = new HashMap<String, Object>();
        // addr_id is the only key that modify sends and add does not.
        map.put("addr_id", address.getAddr_id());
        map.put("area_name", address.getArea_name());
        map.put("address", address.getAddress());
        map.put("person_name", address.getPerson_name());
        map.put("serv_num", address.getServ_num());
        map.put("card_no", address.getCard_no());
        map.put("flag", address.getFlag());
        HttpU.getInstance().post(context, Constants.HOST + "/userAddr/updateUserAddr.shtml", map, context, new HttpCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        String result_str = JsonParseUtil.getResultJson(result);
                        listener.submitAddressSuccess(result_str);
                    } else {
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
