/*
 * Address editing contract: it exposes each form field's value, takes an Address to prefill, and
 * is told when submission succeeds.
 */
package com.ellanor.supply.ui.view;

import com.ellanor.supply.model.dao.Address;

/**
 * 功能描述:编辑收货地址
 */

public interface EditAddressView extends BaseView {
    String getAddressId();//编辑模式才会有addressId
    String getUserName();
    String getPhoneNumber();
    String getArea();
    String getAddresDetail();
    String getIdCard();
    boolean getDefStatus();
    void initAddress(Address address);
    void submitSuccess();
}
