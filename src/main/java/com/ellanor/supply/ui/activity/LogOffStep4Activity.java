/*
 * Confirms the account owner by SMS code before the account is closed. onCreate reads the stored
 * phone number, shows it masked, requests a code from /logoutUserSendSms and focuses the code
 * input with the keyboard raised. The input listener keeps the finished code in vcode and toggles
 * btn_next. btn_next opens ConfirmDialog6, whose cancel callback runs logoff. logoff posts the
 * code and the saved LOGOFF_REASON and, on success, opens LogOffStep5Activity. After a successful
 * send, a worker thread counts down from 60 and passes each value to the main-thread handler,
 * which locks tv_send_msg until the count reaches 0.
 */
package com.ellanor.supply.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.longer.verifyedittext.IPhoneCode;
import com.longer.verifyedittext.PhoneCode;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.myinterface.ConfirmOKI2;
import com.ellanor.supply.ui.widget.dialog.ConfirmDialog6;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.PreferencesUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 注销账户-step4
 */
public class LogOffStep4Activity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_send_msg)
    TextView tvSendMsg;
    @BindView(R.id.vt_phone_code)
    PhoneCode phonecode;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.btn_next)
    TextView btn_next;

    /**
     * phone is read once in onCreate and reused on every resend. vcode keeps the last completed
     * code even after the input becomes incomplete again; btn_next is made unclickable at that
     * point.
     */
    private String phone;
    private String vcode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_log_off_step4);
        tvTitle.setText("注销账户");

        FarmApplication.getInstance().getSpUtil();
        phone = PreferencesUtil.getString(this,"preferences_bbc","phoneNumber");
        if(!BBCUtil.isEmpty(phone)){
            // Hides the digits at indexes 3 to 6. For example, 12345678901 gives prefix 123 and
            // suffix 8901, displayed as 123****8901.
            String phonePrefix = phone.substring(0,3);
            String phoneSuffix = phone.substring(7,phone.length());
            tvPhone.setText("请输入" + phonePrefix + "****" + phoneSuffix  +"收到的短信验证码");
        }

        //发验证码
        sendMsg();

        //输入验证码
        phonecode.hideKeyboard();
        phonecode.setOnVCodeCompleteListener(new IPhoneCode.OnVCodeInputListener() {
            @Override
            public void vCodeComplete(String code) {
                vcode = code;
                // A completed code turns btn_next yellow and clickable. Any later incomplete state
                // turns it grey and unclickable again.
                btn_next.setBackgroundResource(R.drawable.bg_rect_yellow_15dp);
                btn_next.setClickable(true);
            }

            @Override
            public void vCodeIncomplete(String code) {
                btn_next.setBackgroundResource(R.drawable.bg_rect_grey_20dp);
                btn_next.setClickable(false);

                // The tip is visible only when the input is fully cleared. It is hidden while a
                // partial code is typed.
                if(BBCUtil.isEmpty(code)){
                    tv_tip.setVisibility(View.VISIBLE);
                }else{
                    tv_tip.setVisibility(View.INVISIBLE);
                }
            }
        });
        //自动弹出键盘
        EditText editText = phonecode.editText;
        // The input must hold focus before showSoftInput, because the input method shows the
        // keyboard only for the focused view. SHOW_IMPLICIT is a request that the system may
        // decline.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Posts the stored mobile number with a wait dialog shown around the request. On success it
     * shows a toast and starts the countdown; otherwise it shows the server's msg. Parse
     * exceptions are printed and swallowed, so a malformed reply shows no message.
     */
    private void sendMsg() {
        Map<String,String> body = new HashMap<>();
        body.put("mobile", phone);
        HttpU.getInstance().post(this, Constants.HOST + "/logoutUserSendSms", body, this, new HttpCallback() {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                showWaitDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }

            @Override
            public void onResponse(String s) {
                try {
                    boolean isSuccessResponse = JsonParseUtil.isSuccessResponse(s);
                    if (isSuccessResponse) {
                        ToastUtil.show(LogOffStep4Activity.this, "短信发送成功！");
                        // The countdown starts only once the server confirms the send, so a
                        // rejected request leaves tv_send_msg in its current state.
                        new Thread(timeTask).start();
                    } else {
                        String msg = JsonParseUtil.getMsgValue(s);
                        ToastUtil.show(LogOffStep4Activity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick({R.id.ll_back, R.id.tv_send_msg, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Back goes to SettingActivity through MyActivityManager's exitToActivity instead
                // of returning to the previous step.
                MyActivityManager.getInstance().exitToActivity(this, SettingActivity.class);
                break;
            case R.id.tv_send_msg:
                sendMsg(); //发短信
                break;
            case R.id.btn_next:
                // The labels are crossed: the cancel-side button reads "确认注销" and its
                // execiteCancel calls logoff(), while the ok button "不注销了" returns to settings.
                new ConfirmDialog6(this, "示例供应链账户将无法恢复是否真的要注销？", "确认注销", "不注销了", new ConfirmOKI2() {
                    @Override
                    public void executeOk() {
                        MyActivityManager.getInstance().exitToActivity(LogOffStep4Activity.this, SettingActivity.class);
                    }

                    @Override
                    public void execiteCancel() {
                        logoff();
                    }
                });

                break;
        }
    }

    /**
     * Sends the closing request. cancelRemark is read from the LOGOFF_REASON preference, and
     * smsCode is the last code completed in the input. It uses the same wait-dialog wrapping and
     * error toast as sendMsg.
     */
    private void logoff() {
        Map<String, String> body = new HashMap<>();
        FarmApplication.getInstance().getSpUtil();
        body.put("cancelRemark", PreferencesUtil.getString(this,"preferences_bbc","LOGOFF_REASON"));
        body.put("smsCode", vcode);
        HttpU.getInstance().post(this, Constants.HOST + "/member/logout/LogOutUser", body,this, new HttpCallback() {
            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                showWaitDialog();
            }

            @Override
            public void onResponse(String s) {
                try {
                    boolean isSuccessResponse = JsonParseUtil.isSuccessResponse(s);
                    if (isSuccessResponse) {
                        // Only a success response moves on to step 5, which clears the local login
                        // data.
                        Intent intent = new Intent(LogOffStep4Activity.this, LogOffStep5Activity.class);
                        BBCUtil.start(LogOffStep4Activity.this, intent);
                    } else {
                        String msg = JsonParseUtil.getMsgValue(s);
                        ToastUtil.show(LogOffStep4Activity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on its own thread so the one-second sleeps do not block the UI. It sends 61 messages
     * with arg1 from 60 down to 0, so tv_send_msg stays locked for about 60 seconds.
     */
    private Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            for (int i = 60; i >= 0; i--) {
                try {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = i;
                    handler.sendMessage(msg);
                    // An interrupt is only logged and the loop carries on, so the countdown still
                    // reaches 0.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * A Handler built without a Looper uses the creating thread's looper. Here that is the main
     * thread, because the field is set while the activity is constructed, so the view updates
     * below are on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (tvSendMsg != null) {
                    // For example, arg1 45 shows "重新获取（45s）" in footer_line colour and
                    // unclickable. arg1 0 restores the plain label, black text and clickability.
                    if (msg.arg1 > 0) {
                        tvSendMsg.setClickable(false);
                        tvSendMsg.setText("重新获取" + "（" + msg.arg1 + "s" + "）");
                        tvSendMsg.setTextColor(getResources().getColor(R.color.footer_line));
                    } else {
                        tvSendMsg.setText("重新获取");
                        tvSendMsg.setTextColor(getResources().getColor(R.color.colorBlack));
                        tvSendMsg.setClickable(true);
                    }
                }
            }
        }
    };
}
