/*
 * Callbacks a model uses to hand back a fetched address list, a success message or, through its
 * parent interface, a failure message.
 */
package com.ellanor.supply.model.listener;

import com.ellanor.supply.model.dao.Address;

import java.util.List;

public interface AddressListListener extends BaseListener
{
    void onGetListSuccess(List<Address> data);

    void onSuccess(String msg);
}
