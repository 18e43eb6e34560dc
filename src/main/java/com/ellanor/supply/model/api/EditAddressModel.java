/*
 * Contract for loading one address by id, modifying an existing Address and adding a new one, with
 * results reported through EditAddressListener.
 */
package com.ellanor.supply.model.api;

import android.content.Context;

import com.ellanor.supply.model.dao.Address;
import com.ellanor.supply.model.listener.EditAddressListener;

public interface EditAddressModel {

    public void getAddress(Context context, EditAddressListener listener,
            String addrId);

    public void modifyAddress(Context context, EditAddressListener listener,
            Address address);

    public void addAddress(Context context, EditAddressListener listener,
            Address address);

}
