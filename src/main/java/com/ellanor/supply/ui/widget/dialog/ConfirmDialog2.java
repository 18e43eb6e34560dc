package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ellanor.supply.R;

/**
 * Asks whether to leave the payment screen with the order unpaid. It shows itself when
 * constructed; ok sends the given what to the handler, cancel stays on the payment.
 */
public class ConfirmDialog2 {
    private Activity context;
    private Dialog overdialog;
    private Handler handler;
    private int what;

    public ConfirmDialog2(Activity context, Handler handler, int what) {
        this.context = context;
        this.handler = handler;
        this.what = what;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_confirm, null);
        TextView textTip = (TextView) view.findViewById(R.id.TextTip);
        Button dialogCancelBtn = (Button) view.findViewById(R.id.dialog_cancel_btn);
        Button dialogOkBtn = (Button) view.findViewById(R.id.dialog_ok_btn);
        textTip.setText("订单还未支付，确定要离开吗？");
        dialogCancelBtn.setText("继续支付");
        dialogOkBtn.setText("确定离开");
        dialogCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });
        dialogOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(what);
                cancelDialog();
            }
        });
        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setContentView(view);
        showDialog();
    }

    public void showDialog() {
        if (overdialog != null) {
            overdialog.show();
            Window window = overdialog.getWindow();
            WindowManager windowManager = context.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            lp.width = (int) (display.getWidth() * 0.8);
            window.setAttributes(lp);
        }
    }

    public void cancelDialog() {
        if (overdialog != null) {
            overdialog.dismiss();
        }
    }

}
