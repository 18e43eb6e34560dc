/*
 * Presenter for the address editing form. It loads one address by id, or builds a fresh Address
 * from the form fields and sends it to the model as a new or modified address, with itself as
 * callback. Failures and submit messages are shown as toasts with the view's context, and a
 * successful submit also calls the view's submitSuccess.
 */
package com.ellanor.supply.presenter;

import com.ellanor.supply.model.api.EditAddressModel;
import com.ellanor.supply.model.biz.EditAddressImpl;
import com.ellanor.supply.model.dao.Address;
import com.ellanor.supply.model.listener.EditAddressListener;
import com.ellanor.supply.ui.view.EditAddressView;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.ToastUtil;

public class EditAddressP implements EditAddressListener
{
    private EditAddressView editAddressView;
    private EditAddressModel editAddressModel;

    public EditAddressP(EditAddressView editAddressView)
    {
        this.editAddressView = editAddressView;
        this.editAddressModel = new EditAddressImpl();
    }

    public void getAddress()
    {
        // The view's address id is converted to text here and sent as the lookup key.
        this.editAddressModel.getAddress(this.editAddressView.getContext(), this, this.editAddressView.getAddressId().toString());
    }

    public void addAddress()
    {
        // A new address gets no addr_id, so the model receives it without an identifier.
        Address address = new Address();
        address.setAddress(this.editAddressView.getAddresDetail());
        address.setArea_name(this.editAddressView.getArea());
        address.setCard_no(this.editAddressView.getIdCard());
        address.setPerson_name(this.editAddressView.getUserName());
        address.setServ_num(this.editAddressView.getPhoneNumber());
        // The checkbox state becomes a string flag: "1" when marked as default, "0" otherwise.
        address.setFlag(this.editAddressView.getDefStatus() ? "1" : "0");
        this.editAddressModel.addAddress(this.editAddressView.getContext(), this, address);
    }

    public void modifyAddress()
    {
        Address address = new Address();

        // The id is set only when the view holds one. Integer.parseInt throws
        // NumberFormatException if the value is not a decimal integer, for example "12a". When the
        // id is empty, addr_id keeps the Address default.
        if (!BBCUtil.isEmpty(this.editAddressView.getAddressId()))
        {
            address.setAddr_id(Integer.parseInt(this.editAddressView.getAddressId()));
        }
        address.setAddress(this.editAddressView.getAddresDetail());
        address.setArea_name(this.editAddressView.getArea());
        address.setCard_no(this.editAddressView.getIdCard());
        address.setPerson_name(this.editAddressView.getUserName());
        address.setServ_num(this.editAddressView.getPhoneNumber());
        address.setFlag(this.editAddressView.getDefStatus() ? "1" : "0");
        this.editAddressModel.modifyAddress(this.editAddressView.getContext(), this, address);
    }

    @Override
    public void onFailure(String msg)
    {
        ToastUtil.show(this.editAddressView.getContext(), msg);
    }

    @Override
    public void getAddressSuccess(Address data)
    {
        this.editAddressView.initAddress(data);
    }

    @Override
    public void submitAddressSuccess(String msg)
    {
        // The message is shown with the view's context first, and then the view is told the submit
        // finished.
        ToastUtil.show(this.editAddressView.getContext(), msg);
        this.editAddressView.submitSuccess();
    }
}
