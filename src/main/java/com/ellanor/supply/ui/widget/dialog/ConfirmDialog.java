/*
 * Two-button confirmation whose ok action depends on the constructor used: a ConfirmOKI callback
 * or a Handler message with a given what. Both constructors store their arguments and call
 * initView. initView binds the views with ButterKnife, sets the message and shows the dialog at
 * 80% of the screen width. Subclasses change the button labels after super returns, which means
 * while the dialog is already showing.
 */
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.myinterface.ConfirmOKI;

/**
 * Confirm dialog with a message and cancel/ok buttons. It shows itself when constructed. Ok either
 * calls the ConfirmOKI or sends the given what to the handler; cancel only closes it.
 */
public class ConfirmDialog {
    private Activity context;
    private Dialog overdialog;
    private String title;
    private ConfirmOKI confirmOKI;
    private Handler handler;
    /**
     * Stays 0 when the ConfirmOKI constructor is used; it is read only when no ConfirmOKI is set.
     */
    private int what;
    @BindView(R.id.dialog_cancel_btn)
    Button dialogCancelBtn;
    @BindView(R.id.dialog_ok_btn)
    Button dialogOkBtn;
    @BindView(R.id.TextTip)
    TextView tvTitle;

    public ConfirmDialog(Activity context, ConfirmOKI confirmOKI, String title) {
        this.context = context;
        this.confirmOKI = confirmOKI;
        this.title = title;
        initView();
    }

    /**
     * Ok sends an empty message with this what to the handler.
     */
    public ConfirmDialog(Activity context, Handler handler, String title, int what) {
        this.context = context;
        this.handler = handler;
        this.title = title;
        this.what = what;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_confirm, null);
        // Binding must happen before tvTitle and the buttons are used; it also connects ok() and
        // cancel() to their buttons.
        ButterKnife.bind(this, view);
        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setContentView(view);
        tvTitle.setText(title);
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
            // On a display 1080 px wide the dialog is 864 px wide; the int cast drops any
            // fraction.
            lp.width = (int) (display.getWidth() * 0.8);
            window.setAttributes(lp);
        }
    }

    /**
     * Works only after construction, once ButterKnife has bound the buttons in initView.
     */
    public void setOkTitle(String okTitle) {
        dialogOkBtn.setText(okTitle);
    }

    public void setCancelTitle(String cancelTitle) {
        dialogCancelBtn.setText(cancelTitle);
    }

    @OnClick(R.id.dialog_ok_btn)
    public void ok() {
        // The ConfirmOKI takes precedence when set; with neither set, ok only closes the dialog.
        // In every case the dialog closes after the action.
        if (confirmOKI != null) {
            confirmOKI.executeOk();
        } else if (handler != null) {
            handler.sendEmptyMessage(what);
        }
        cancelDialog();
    }

    @OnClick(R.id.dialog_cancel_btn)
    public void cancel() {
        cancelDialog();
    }

    public void cancelDialog() {
        if (overdialog != null) {
            overdialog.dismiss();
        }
    }

}
