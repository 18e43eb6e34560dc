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
 * Asks before a cloud store category is deleted. It shows itself when constructed; ok sends the
 * given what to the handler, cancel only closes it.
 */
public class ConfirmDialog4 {
    private Activity context;
    private Dialog overdialog;
    private Handler handler;
    private int what;

    public ConfirmDialog4(Activity context, Handler handler, int what) {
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
        textTip.setText("确定删除该分类吗？");
        dialogOkBtn.setText("删除");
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
