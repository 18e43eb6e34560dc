/*
 * Callbacks for loading one address or for reporting that an address was submitted, plus the
 * inherited failure message.
 */
package com.ellanor.supply.model.listener;

import com.ellanor.supply.model.dao.Address;

public interface EditAddressListener extends BaseListener
{
    void getAddressSuccess(Address data);

    void submitAddressSuccess(String msg);
}
