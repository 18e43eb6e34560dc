/*
 * One-button notice: the constructor binds the layout with ButterKnife, puts the given text in
 * TextTip and shows the dialog at 80% of the screen width.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellanor.supply.R;

/**
 * Notice with one button that closes it. It shows itself when constructed.
 */
public class ConfirmDialog7 {
    private Activity context;
    private Dialog overdialog;
    /**
     * Shown as the message in TextTip.
     */
    private String title;
    @BindView(R.id.TextTip)
    TextView TextTip;

    public ConfirmDialog7(Activity context, String title) {
        this.context = context;
        this.title = title;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_confirm7, null);
        // ButterKnife.bind must run before TextTip is used; it also connects cancel() to
        // dialog_cancel_btn.
        ButterKnife.bind(this, view);
        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setContentView(view);
        TextTip.setText(title);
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

    /**
     * The single button uses the dialog_cancel_btn id, and tapping it only closes the dialog.
     */
    @OnClick(R.id.dialog_cancel_btn)
    public void cancel() {
        if (overdialog != null) {
            overdialog.dismiss();
        }
    }

}
