/*
 * Payment-failed confirmation built on the ConfirmOKI form of ConfirmDialog; its labels are set
 * after the parent has shown the dialog, and no handler message is ever sent.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;

import com.ellanor.supply.myinterface.ConfirmOKI;

/**
 * Shown when the registration payment failed. It shows itself when constructed; ok (give up)
 * calls the ConfirmOKI, cancel closes it so the user can pay again.
 */
public class ConfirmDialog3 extends ConfirmDialog {

    public ConfirmDialog3(Activity context, ConfirmOKI confirmOKI) {
        super(context, confirmOKI, "支付失败，确定放弃支付吗？");
        setCancelTitle("重新支付");
        setOkTitle("放弃支付");
    }
}
