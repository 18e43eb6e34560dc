/*
 * Asks the user for a phone number for an arrival notice, pre-filled from saved preferences, and
 * hands a valid number back to the caller through its Handler. The constructor binds the views
 * with ButterKnife and shows the dialog at once. The OK button validates the input and posts a
 * message, while the cancel button only dismisses.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CleanableEditText;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.PreferencesUtil;
import com.ellanor.supply.util.ToastUtil;

/**
 * 门店到货提醒
 */
public class DaohuoTongzhiDialog {
    private Activity context;
    private Dialog overdialog;
    /**
     * These fields are package-private because the generated DaohuoTongzhiDialog_ViewBinding
     * assigns them directly.
     */
    @BindView(R.id.dialog_cancel_btn)
    Button dialogCancelBtn;
    @BindView(R.id.dialog_ok_btn)
    Button dialogOkBtn;
    @BindView(R.id.et_input_change_price)
    CleanableEditText etInputChangePrice;

    /**
     * The number arrives as a message with what 3, so the caller's handler must recognise that
     * code.
     */
    private Handler handler;

    public DaohuoTongzhiDialog(Activity context, Handler handler) {
        this.context = context;
        this.handler = handler;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_daohuotongzhi, null);
        ButterKnife.bind(this, view);

        FarmApplication.getInstance().getSpUtil();
        // A number saved under key phoneNumber in the preferences_bbc store fills the field, with
        // the cursor moved to its end so editing continues from there.
        String phoneNumber = PreferencesUtil.getString(context,
                "preferences_bbc", "phoneNumber");
        if (!BBCUtil.isEmpty(phoneNumber)) {
            etInputChangePrice.setText(phoneNumber);
            etInputChangePrice.setSelection(phoneNumber.length());
        }

        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setContentView(view);
        overdialog.show();
        Window window = overdialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    /**
     * 取消 dialog
     */
    public void cancelDialog() {
        if (overdialog != null) {
            overdialog.dismiss();
        }
    }


    @OnClick({R.id.dialog_cancel_btn, R.id.dialog_ok_btn})
    public void onClick(View view) {
        Message msg;
        switch (view.getId()) {
            case R.id.dialog_ok_btn:
                // Empty or malformed input shows a toast and keeps the dialog open; only a number
                // that passes isPhoneNumber is sent, after which the dialog closes.
                if (etInputChangePrice != null && !BBCUtil.isEmpty(etInputChangePrice.getText().toString())) {
                    // 判断手机号码是否正确
                    if (BBCUtil.isPhoneNumber(etInputChangePrice.getText().toString())) {
                        // 把手机号码发给handler
                        msg = handler.obtainMessage();
                        msg.what = 3;
                        msg.obj = etInputChangePrice.getText().toString();
                        handler.sendMessage(msg);

                        cancelDialog();
                    } else {
                        ToastUtil.show(context, "请输入正确的手机号码！");
                    }
                } else {
                    ToastUtil.show(context, "请输入手机号码！");
                }
                break;

            case R.id.dialog_cancel_btn:
                cancelDialog();
                break;
        }
    }

}
