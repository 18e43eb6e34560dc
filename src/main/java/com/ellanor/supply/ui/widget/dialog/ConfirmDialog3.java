package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.myinterface.ConfirmOKI;

/**
 * Shown when the registration payment failed. It shows itself when constructed; ok (give up)
 * calls the ConfirmOKI, cancel closes it so the user can pay again.
 */
public class ConfirmDialog3 {
    private Activity context;
    private Dialog overdialog;
    private ConfirmOKI confirmOKI;

    public ConfirmDialog3(Activity context, ConfirmOKI confirmOKI) {
        this.context = context;
        this.confirmOKI = confirmOKI;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_confirm, null);
        TextView textTip = (TextView) view.findViewById(R.id.TextTip);
        Button dialogCancelBtn = (Button) view.findViewById(R.id.dialog_cancel_btn);
        Button dialogOkBtn = (Button) view.findViewById(R.id.dialog_ok_btn);
        textTip.setText("支付失败，确定放弃支付吗？");
        dialogCancelBtn.setText("重新支付");
        dialogOkBtn.setText("放弃支付");
        dialogCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });
        dialogOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmOKI.executeOk();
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
