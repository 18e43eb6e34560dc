/*
 * Leave-payment confirmation built on the handler form of ConfirmDialog: ok posts the caller's
 * what, and both labels are replaced right after the parent has shown the dialog.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.os.Handler;

/**
 * Asks whether to leave the payment screen with the order unpaid. It shows itself when
 * constructed; ok sends the given what to the handler, cancel stays on the payment.
 */
public class ConfirmDialog2 extends ConfirmDialog {

    public ConfirmDialog2(Activity context, Handler handler, int what) {
        super(context, handler, "订单还未支付，确定要离开吗？", what);
        setCancelTitle("继续支付");
        setOkTitle("确定离开");
    }
}
