/*
 * Collects a real name and an ID card number in a bottom-anchored dialog and hands them to the
 * caller's Handler. initView inflates and binds the layout and sizes the window, but does not show
 * it; the caller must call showDialog. Submit first runs checkInput. Only valid input produces a
 * message with what 9 and a map of the two trimmed values, after which the dialog closes. Close
 * just dismisses.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CleanableEditText;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.IDCardUtil;
import com.ellanor.supply.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AuthUserInfoDialog {
    @BindView(R.id.et_idcard)
    CleanableEditText et_idcard;
    @BindView(R.id.et_real_name)
    CleanableEditText et_real_name;

    private Activity context;
    private Handler handler;
    private Dialog overdialog;

    public AuthUserInfoDialog(Activity context, Handler handler) {
        this.context = context;
        this.handler = handler;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_auth_userinfo, null);
        ButterKnife.bind(this, view);

        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setContentView(view);
        Window dialogWindow = overdialog.getWindow();
        // Bottom gravity, MATCH_PARENT width and WRAP_CONTENT height make the dialog a full-width
        // sheet at the bottom of the screen, set before it is ever shown.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Checks run in order: name present, ID number present, then ID number format. The first
     * failure shows one toast and returns false. Text is trimmed first, so input made only of
     * spaces counts as empty.
     */
    private boolean checkInput() {
        if (BBCUtil.isEmpty(et_real_name.getText().toString().trim())) {
            ToastUtil.show(context, "请输入您的真实姓名");
            return false;
        }
        if (BBCUtil.isEmpty(et_idcard.getText().toString().trim())) {
            ToastUtil.show(context, "请输入您的身份证号码");
            return false;
        }
        if(!IDCardUtil.IDCardValidate(et_idcard.getText().toString().trim())){
            ToastUtil.show(context, "请输入正确的身份证号码");
            return false;
        }

        return true;
    }

    @OnClick(R.id.btn_submit)
    public void ok() {
        if (checkInput()) {
            Message msg = handler.obtainMessage();
            msg.what = 9;
            // The values are trimmed again here, matching exactly what checkInput validated.
            Map<String, String> map = new HashMap<>();
            map.put("idCard", et_idcard.getText().toString().trim());
            map.put("realName", et_real_name.getText().toString().trim());
            msg.obj = map;
            handler.sendMessage(msg);
            // Dismissal happens only after a message is sent; on invalid input the dialog stays
            // open for correction.
            cancelDialog();
        }
    }

    @OnClick(R.id.iv_close)
    public void cancel() {
        cancelDialog();
    }

    public void showDialog() {
        if (null != overdialog) {
            overdialog.show();
            Window dialogWindow = overdialog.getWindow();
            Display display = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            // Height stays WRAP_CONTENT and width is the display's pixel width, repeating the
            // full-width layout set in initView now that the window is shown.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = display.getWidth();
            dialogWindow.setAttributes(lp);
        }
    }

    public void cancelDialog() {
        if (overdialog != null) {
            overdialog.dismiss();
        }
    }

}
