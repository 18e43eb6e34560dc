/*
 * Asks for a six-digit balance payment password in a dialog that shows the amount to pay, and
 * reports the result to the caller's Handler. The constructor binds the layout, fills in the
 * amount and listens for the code widget to complete. It then focuses the widget's input, opens
 * the soft keyboard and shows the dialog. vcode holds the last completed code. Confirm sends what
 * 12 with that code when it has six characters, and reset sends what 13. Confirm, reset and close
 * all dismiss the dialog.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.longer.verifyedittext.IPhoneCode;
import com.longer.verifyedittext.PhoneCode;
import com.ellanor.supply.R;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.ToastUtil;

/**
 * 余额密码的校验
 */
public class BalancePwdDialog {
    private Dialog dialog;
    private Activity activity;
    private Handler handler;
    /**
     * Set only when the PhoneCode widget reports a complete code and null until then; a later
     * incomplete edit leaves it unchanged, because vCodeIncomplete does nothing.
     */
    private String vcode;
    private double payAmount;

    public BalancePwdDialog(Handler handler, Activity activity, double payAmount) {
        this.handler = handler;
        this.payAmount = payAmount;
        this.activity = activity;
        initView();
    }

    private void initView() {
        View view = View.inflate(activity, R.layout.dialog_balance_pwd, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(activity, R.style.dialog_lhp);
        dialog.setContentView(view);
        // The amount is shown with a yuan sign prefix, formatted by BBCUtil.getTaxFormat.
        tvPayAmount.setText("¥" + BBCUtil.getTaxFormat(payAmount));
        // The widget's own keyboard handling is hidden first; the soft keyboard is then requested
        // below for its inner EditText.
        phonecode.hideKeyboard();
        phonecode.setOnVCodeCompleteListener(new IPhoneCode.OnVCodeInputListener() {
            @Override
            public void vCodeComplete(String code) {
                vcode = code;
            }

            @Override
            public void vCodeIncomplete(String incompleteCode) {

            }
        });
        EditText et_vcode = phonecode.editText;
        // Focus is requested before showSoftInput, because the input method opens for a focused
        // view.
        et_vcode.requestFocus();
        InputMethodManager manager = ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.showSoftInput(et_vcode, InputMethodManager.SHOW_IMPLICIT);
        showDialog();
    }

    public void showDialog() {
        if (null != dialog) {
            dialog.show();
            Window dialogWindow = dialog.getWindow();
            Display display = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            // For example, a 1080-pixel-wide display gives 864; the int cast drops any fraction,
            // and the height keeps its current value.
            lp.width =
                    (int) (display.getWidth() * 0.8);// 宽度设置为屏幕的0.8
            dialogWindow.setAttributes(lp);
        }

    }

    public void cancelDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @OnClick({R.id.btn_rest_pwd, R.id.iv_close, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                cancelDialog();
                break;
            case R.id.btn_rest_pwd:
                // The dialog is dismissed before message 13 is sent, so it is already closing when
                // the handler receives the message.
                cancelDialog();
                Message msg = handler.obtainMessage();
                msg.what = 13;
                handler.sendMessage(msg);
                break;
            case R.id.btn_ok:
                // A missing code, or one that is not exactly six characters, shows a toast instead
                // of sending. The || stops before vcode.length() when isEmpty is true.
                if (BBCUtil.isEmpty(vcode) || vcode.length() != 6) {
                    ToastUtil.show(activity, "请输入支付密码");
                } else {
                    msg = handler.obtainMessage();
                    msg.what = 12;
                    msg.obj = vcode;
                    handler.sendMessage(msg);
                }
                // This runs on both branches, so the dialog closes even after the missing-password
                // toast.
                cancelDialog();
                break;
        }

    }

    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.vt_phone_code)
    PhoneCode phonecode;

}
