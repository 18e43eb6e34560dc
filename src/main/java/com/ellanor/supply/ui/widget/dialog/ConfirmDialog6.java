/*
 * Shows a modal confirm dialog with a message and two buttons as soon as it is constructed, sized
 * to 80% of the display width. Both constructors store the texts and callback, then initView
 * inflates the layout, binds the views through ButterKnife, fills in the texts and shows the
 * dialog. A click on either button first calls the matching ConfirmOKI2 method, if one was given,
 * and then dismisses. hiddenOkBtn and hiddenCancelBtn act on views bound during construction, so
 * they work only on a constructed instance.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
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
import com.ellanor.supply.myinterface.ConfirmOKI2;

public class ConfirmDialog6 {
    private Activity context;
    private Dialog overdialog;
    private String title;
    private String cancelBtn;
    private String okBtn;
    @BindView(R.id.dialog_cancel_btn)
    Button dialogCancelBtn;
    @BindView(R.id.dialog_ok_btn)
    Button dialogOkBtn;
    @BindView(R.id.TextTip)
    TextView TextTip;

    public ConfirmDialog6(Activity context, String title, String cancelBtn, String okBtn, ConfirmOKI2 confirmOKI) {
        this.title = title;
        this.cancelBtn = cancelBtn;
        this.okBtn = okBtn;
        this.context = context;
        this.confirmOKI = confirmOKI;
        initView();
    }

    /**
     * Same as the full constructor but with fixed default labels for the cancel and ok buttons.
     */
    public ConfirmDialog6(Activity context,String title,  ConfirmOKI2 confirmOKI) {
        this.title = title;
        this.cancelBtn = "取消";
        this.okBtn = "确定";
        this.context = context;
        this.confirmOKI = confirmOKI;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_confirm6, null);
        // Binding must come before the setText calls below; until it runs, TextTip and both
        // buttons are null.
        ButterKnife.bind(this, view);
        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setContentView(view);
        TextTip.setText(title);
        dialogCancelBtn.setText(cancelBtn);
        dialogOkBtn.setText(okBtn);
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
            // Width is 80% of the display width, truncated: a 1080-pixel display gives an
            // 864-pixel dialog. The height keeps whatever the window already has, and the
            // attributes are changed after show() so the window exists.
            lp.width = (int) (display.getWidth() * 0.8);
            window.setAttributes(lp);
        }
    }

    private ConfirmOKI2 confirmOKI;

    public void hiddenOkBtn(){
        dialogOkBtn.setVisibility(View.GONE);
    }

    public void hiddenCancelBtn(){
        // With the cancel button gone, the ok button gets a different background drawable.
        dialogOkBtn.setBackgroundResource(R.drawable.bg_rect_yellow_15dp_bottom);
        dialogCancelBtn.setVisibility(View.GONE);
    }

    @OnClick(R.id.dialog_ok_btn)
    public void ok() {
        // The callback is optional; with null the click only dismisses the dialog, and with a
        // callback it runs before the dismiss.
        if (confirmOKI != null) {
            confirmOKI.executeOk();
        }
        cancelDialog();
    }

    @OnClick(R.id.dialog_cancel_btn)
    public void cancel() {
        if (confirmOKI != null) {
            confirmOKI.execiteCancel();
        }
        cancelDialog();
    }

    public void cancelDialog() {
        if (overdialog != null) {
            overdialog.dismiss();
        }
    }

}
