/*
 * Shows a share dialog straight from its constructor. Building it copies content to the clipboard
 * and shows a toast before the dialog appears, so the text is copied even if the user closes the
 * dialog at once. The dialog is sized like the consent dialog, at 80% of the display width. Unlike
 * the consent dialog, it keeps Dialog's default of closing on back and outside taps. Its two image
 * buttons either open WeChat or just close.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.NativeHelper;
import com.ellanor.supply.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 图文推广: the caller has saved the official pictures to the share folder; this copies the
 * share text (description + link) to the clipboard and offers to open WeChat to post them. It
 * shows itself when constructed.
 */
public class TWTGDialog {
    private Activity context;
    private Dialog overdialog;
    private String content;

    public TWTGDialog(Activity context, String content) {
        this.context = context;
        this.content = content;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_twtg, null);
        // Binding only wires onViewClicked; this class has no bound fields.
        ButterKnife.bind(this, view);
        // The copy happens on every construction, so each new dialog puts content on the clipboard
        // again.
        BBCUtil.copy(content, context);
        ToastUtil.show(context, "文案已复制，图片已保存");

        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setContentView(view);
        showDialog();
    }

    public void showDialog() {
        if (overdialog != null) {
            overdialog.show();
            Window window = overdialog.getWindow();
            Display display = context.getWindowManager().getDefaultDisplay();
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

    @OnClick({R.id.iv_wx, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wx:
                // WeChat has no API for posting several pictures with text, so it is only opened;
                // the user pastes the copied text there.
                if (BBCUtil.isWXAppInstalledAndSupported(context)) {
                    // The API object is created each time with the app id from NativeHelper, and
                    // it is used only to launch the app.
                    IWXAPI api = WXAPIFactory.createWXAPI(context, NativeHelper.getWXAPPID());
                    api.openWXApp();
                } else {
                    ToastUtil.show(context, "未检测到微信客户端，请安装");
                }
                // The dialog closes whether WeChat opened or the not-installed toast was shown.
                cancelDialog();
                break;
            case R.id.iv_close:
                cancelDialog();
                break;
        }
    }
}
