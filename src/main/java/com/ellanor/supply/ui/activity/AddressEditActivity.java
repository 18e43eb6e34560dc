/*
 * Serves one form for both adding and editing an address, the mode being fixed in onCreate by
 * whether an "addressId" extra is present. This activity is the EditAddressView handed to
 * EditAddressP: its getters expose the trimmed form fields and addressId, initAddress fills the
 * form, and submitSuccess closes the screen with result 200. Input is checked here before any save
 * call, and the area field is set only by the region dialog.
 */
package com.ellanor.supply.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Address;
import com.ellanor.supply.presenter.EditAddressP;
import com.ellanor.supply.ui.view.EditAddressView;
import com.ellanor.supply.ui.widget.wheel.SelectAddressDialog;
import com.ellanor.supply.ui.widget.wheel.SelectAddressInterface;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.IDCardUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpU;

/**
 * description： 新增 / 编辑收货地址；带 "addressId" 为编辑模式，保存成功返回 result 200
 */
public class AddressEditActivity extends BaseActivity implements EditAddressView, View.OnClickListener {

    private TextView tvTitle;
    private EditText etName;
    private EditText etPhone;
    private TextView tvArea;
    private EditText etDetail;
    private EditText etIdCard;
    private CheckBox cbDefault;

    private EditAddressP editAddressP;
    private SelectAddressDialog addressDialog;
    /**
     * Null or empty selects add mode for both the title and the save; any other value selects edit
     * mode and is what getAddressId returns.
     */
    private String addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_address_edit);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        etName = (EditText) findViewById(R.id.et_address_name);
        etPhone = (EditText) findViewById(R.id.et_address_phone);
        tvArea = (TextView) findViewById(R.id.tv_address_area);
        etDetail = (EditText) findViewById(R.id.et_address_detail);
        etIdCard = (EditText) findViewById(R.id.et_address_idcard);
        cbDefault = (CheckBox) findViewById(R.id.cb_address_default);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_address_save).setOnClickListener(this);
        tvArea.setOnClickListener(this);

        editAddressP = new EditAddressP(this);
        addressId = getIntent().getStringExtra("addressId");
        if (BBCUtil.isEmpty(addressId)) {
            tvTitle.setText("新增收货地址");
        } else {
            tvTitle.setText("编辑收货地址");
            // Only edit mode loads the stored address; add mode starts from an empty form.
            editAddressP.getAddress();
        }
    }

    @Override
    public void initAddress(Address address) {
        // A null address leaves the form as it was, empty or as already typed.
        if (address == null) {
            return;
        }
        etName.setText(address.getPerson_name());
        etPhone.setText(address.getServ_num());
        tvArea.setText(address.getArea_name());
        etDetail.setText(address.getAddress());
        etIdCard.setText(address.getCard_no());
        // Only a flag of exactly "1" ticks the default box; any other value, null included, leaves
        // it unticked.
        cbDefault.setChecked("1".equals(address.getFlag()));
    }

    /**
     * 依次检查，遇到第一个不合格项提示并停止；身份证号可不填
     */
    private boolean checkInput() {
        // Worked order: with a name filled in but phone "123", the phone toast shows and area,
        // detail and ID number are not checked at all.
        if (BBCUtil.isEmpty(getUserName())) {
            ToastUtil.show(this, "请输入收货人姓名");
            return false;
        }
        if (!BBCUtil.isPhoneNumber(getPhoneNumber())) {
            ToastUtil.show(this, "请输入正确的手机号");
            return false;
        }
        if (BBCUtil.isEmpty(getArea())) {
            ToastUtil.show(this, "请选择所在地区");
            return false;
        }
        if (BBCUtil.isEmpty(getAddresDetail())) {
            ToastUtil.show(this, "请输入详细地址");
            return false;
        }
        // An empty ID number passes; a filled one must pass IDCardUtil.IDCardValidate, so a lone
        // stray digit blocks the save.
        if (!BBCUtil.isEmpty(getIdCard()) && !IDCardUtil.IDCardValidate(getIdCard())) {
            ToastUtil.show(this, "请输入正确的身份证号码");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.tv_address_area:
                // The dialog is built on the first tap and kept, so later taps reopen the same
                // instance.
                if (addressDialog == null) {
                    addressDialog = new SelectAddressDialog(this, new SelectAddressInterface() {
                        // The separate province, city and county values are ignored; only the
                        // combined text is kept, in tvArea.
                        @Override
                        public void setResult(String province, String city, String county) {
                        }

                        @Override
                        public void setAreaString(String areaString) {
                            tvArea.setText(areaString);
                        }
                    });
                }
                addressDialog.showDialog();
                break;
            case R.id.btn_address_save:
                // 失败时 EditAddressP 自己提示，不经过本页的 onFailure
                if (checkInput()) {
                    // The save choice uses the same addressId test as onCreate, so the title and
                    // the action always agree.
                    if (BBCUtil.isEmpty(addressId)) {
                        editAddressP.addAddress();
                    } else {
                        editAddressP.modifyAddress();
                    }
                }
                break;
        }
    }

    @Override
    public void submitSuccess() {
        // Returns the launching intent itself with result 200, which the address list treats as
        // its cue to reload.
        BBCUtil.exitResult(this, getIntent(), 200);
    }

    @Override
    public String getAddressId() {
        return addressId;
    }

    @Override
    public String getUserName() {
        // Every getter trims, so "  abc " is read as "abc" and a field of only spaces counts as
        // empty in checkInput.
        return etName.getText().toString().trim();
    }

    @Override
    public String getPhoneNumber() {
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getArea() {
        return tvArea.getText().toString().trim();
    }

    @Override
    public String getAddresDetail() {
        return etDetail.getText().toString().trim();
    }

    @Override
    public String getIdCard() {
        return etIdCard.getText().toString().trim();
    }

    @Override
    public boolean getDefStatus() {
        return cbDefault.isChecked();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, so no reply reaches the destroyed form.
        HttpU.getInstance().cancelTag(this);
    }
}
