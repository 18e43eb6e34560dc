/*
 * Contract for loading the user's address list and deleting one address, with results reported
 * through AddressListListener.
 */
package com.ellanor.supply.model.api;

import android.content.Context;

import com.ellanor.supply.model.listener.AddressListListener;

public interface AddressListModel {
    public void getAddressList(Context context, AddressListListener listener);

    public void deleteAddress(Context context, AddressListListener listener,
            String id);
}
