/*
 * Shows a full-screen dialog with three radio choices and reports the chosen one to the caller's
 * Handler. Creating an instance inflates and binds the layout, checks the third option and shows
 * the dialog straight away. Each radio click stores its case number in flag. The confirm button
 * logs an analytics event, sends a message with what 15 and flag in arg1, then dismisses. The
 * close button dismisses without sending anything.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.util.BBCUtil;
import com.umeng.analytics.MobclickAgent;

public class ActivityCloudStoreDialog {
    private Dialog dialog;
    private Handler handler;
    private Activity activity;
    /**
     * Starts at 3 to match rbCase3 being checked in initView, so confirming without touching the
     * radios sends 3.
     */
    private int flag = 3;


    @BindView(R.id.rb_case1)
    RadioButton rbCase1;
    @BindView(R.id.rb_case2)
    RadioButton rbCase2;
    @BindView(R.id.rb_case3)
    RadioButton rbCase3;

    @OnClick({R.id.rb_case1,R.id.rb_case2,R.id.rb_case3,R.id.btn_login,R.id.iv_close})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_login:
                MobclickAgent.onEvent(activity, "cloudokbutton_click");
                // obtainMessage ties the message to this handler; arg1 carries the current choice,
                // 1, 2 or 3, and what is set to 15.
                Message message = handler.obtainMessage();
                message.arg1=flag;
                message.what= 15;
                handler.sendMessage(message);
                cancelDialog();
                break;
            case R.id.iv_close:
                cancelDialog();
                break;
            case R.id.rb_case1:flag=1;break;
            case R.id.rb_case2:flag=2;break;
            case R.id.rb_case3:flag=3;break;
        }
    }

    public ActivityCloudStoreDialog(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
        initView();
    }

    private void initView() {
        View view = View.inflate(activity, R.layout.dialog_activity_cloud_store, null);
        ButterKnife.bind(this,view);
        BBCUtil.getDisplayWidth(activity);
        dialog = new Dialog(activity, R.style.dialog_lhp);
        dialog.setContentView(view);
        rbCase3.setChecked(true);
        // The constructor calls this chain, so the dialog appears as soon as an instance is
        // created.
        showDialog();
    }

    public void showDialog() {
        if (null != dialog) {
            dialog.show();
            Window dialogWindow = dialog.getWindow();
            Display display = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            // The attributes are applied after show(), which stretches the window to the display's
            // full pixel width and height.
            lp.height =
                    display.getHeight();
            lp.width =
                    display.getWidth();
            dialogWindow.setAttributes(lp);
        }

    }

    public void cancelDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
