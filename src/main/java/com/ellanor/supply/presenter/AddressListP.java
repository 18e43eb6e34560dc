/*
 * Presenter for the address list screen. It reads the context and the selected address id from the
 * view, asks the address model to fetch or delete, and passes itself as the callback. The model's
 * results come back here and go straight to the matching view methods. Nothing is cached, so every
 * call goes to the model again.
 */
package com.ellanor.supply.presenter;

import com.ellanor.supply.model.api.AddressListModel;
import com.ellanor.supply.model.biz.AddressListModelImpl;
import com.ellanor.supply.model.dao.Address;
import com.ellanor.supply.model.listener.AddressListListener;
import com.ellanor.supply.ui.view.AddressListView;

import java.util.List;

public class AddressListP implements AddressListListener
{
    private AddressListView addressListView;
    private AddressListModel addressListModel;

    public AddressListP(AddressListView addressListView)
    {
        this.addressListView = addressListView;
        this.addressListModel = new AddressListModelImpl();
    }

    public void getAddressList()
    {
        this.addressListModel.getAddressList(this.addressListView.getContext(), this);
    }

    public void deleteAddress()
    {
        // The id is read from the view at the moment of the call, so the view must have its
        // selection set before deleteAddress runs.
        this.addressListModel.deleteAddress(this.addressListView.getContext(), this, this.addressListView.getAddressId());
    }

    @Override
    public void onGetListSuccess(List<Address> data)
    {
        this.addressListView.initAddressList(data);
    }

    @Override
    public void onSuccess(String msg)
    {
        // Because the list fetch reports through onGetListSuccess, this message-only success path
        // is forwarded as the delete result.
        this.addressListView.onDeleteSuccess(msg);
    }

    @Override
    public void onFailure(String msg)
    {
        this.addressListView.onFailure(msg);
    }
}
