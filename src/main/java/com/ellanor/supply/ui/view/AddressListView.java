/*
 * Contract for an address list screen: it supplies an address id and receives the loaded list and
 * the delete result.
 */
package com.ellanor.supply.ui.view;

import com.ellanor.supply.model.dao.Address;

import java.util.List;

/**
 * 功能描述:地址列表
 *
 */

public interface AddressListView extends BaseView {
    String getAddressId();
    void initAddressList(List<Address> result);
    void onDeleteSuccess(String result);

}
