/*
 * Verifies the stored phone number by sending it an SMS code and then posting that code back to
 * the server, before it moves on to the pay-password screen. onCreate reads the number from
 * preferences and shows it masked. The send button calls SendMessage, and a successful send starts
 * a 60-second countdown: a worker thread posts one message per second to the handler, which
 * updates the button on the main thread. The submit button runs checkInput and then checkPhone.
 * Both requests are passed this activity, the same object that onDestroy hands to cancelTag.
 */
package com.ellanor.supply.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CleanableEditText;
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
 * Description: 验证手机号
 */


public class CheckPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_msg)
    CleanableEditText etMsg;
    @BindView(R.id.btn_send_msg)
    TextView btnSendMsg;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.view_top_line)
    View view_top_line;
    /**
     * Read once in onCreate and sent as the mobile parameter by both requests; it may be null or
     * empty if no number was saved.
     */
    private String phone;// 号码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_phone);

        //把此activity放入application栈中管理
        MyActivityManager.getInstance().pushOneActivity(this);
        view_top_line.setVisibility(View.GONE);

        //得到sp工具类
        FarmApplication.getInstance().getSpUtil();
        phone =  PreferencesUtil.getString(CheckPhoneActivity.this, "preferences_bbc", "phoneNumber");
        if (!BBCUtil.isEmpty(phone)){
            // The middle digits are masked, so 12345678901 becomes 123****8901. substring(7) needs
            // the stored value to have at least seven characters.
            String startPhone = phone.substring(0, 3);
            String endPhone=phone.substring(7, phone.length());
            String lastPhone=startPhone+"****"+endPhone;
            tvPhone.setText(lastPhone);

            // Only the submit button's background changes, grey when the code field is empty and
            // yellow otherwise. The button stays clickable either way, so checkInput still guards
            // empty input.
            etMsg.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s == null || s.length() == 0 ) {
                        btnSubmit.setBackgroundResource(R.drawable.bg_rect_grey_20dp);
                    } else {
                        btnSubmit.setBackgroundResource(R.drawable.bg_rect_yellow_15dp);
                    }
                }
            });
        }else {
            // The text watcher is not attached in this branch, so the submit button keeps the
            // background set by the layout.
            tvPhone.setText("无法获取手机号");
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // The views may already be unbound if the countdown thread outlives the
                    // activity, so late messages are dropped.
                    if (btnSendMsg == null) {
                        return;
                    }
                    int time = msg.arg1;
                    // A positive count shows "nS" and blocks clicks; the final message carries 0,
                    // which restores the label and makes the button clickable again.
                    if (time > 0) {
                        btnSendMsg.setClickable(false);
                        btnSendMsg.setText(time + "S");
                    } else {
                        btnSendMsg.setText("获取验证码");
                        btnSendMsg.setClickable(true);
                    }
                }
                break;
            }
        }
    };

    /**
     * Runs on its own thread, started after each successful SMS send.
     */
    private Runnable timeTask = new Runnable() {

        @Override
        public void run() {
            int time = 60;
            // It posts 61 messages, from 60 down to 0, with a one-second sleep after each one, so
            // the button unlocks about a minute after the send.
            while (time >= 0) {
                try {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = time;
                    handler.sendMessage(msg);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop still decrements and keeps counting
                    // down.
                    e.printStackTrace();
                }
                time--;
            }
        }
    };

    @OnClick({R.id.ll_back, R.id.btn_send_msg, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back://退出界面
                exitActivity();
                break;
            case R.id.btn_send_msg://发送短信
                SendMessage();
                break;
            case R.id.btn_submit: //提交校验手机号是否正确
                // The server check runs only when a code has been entered; otherwise checkInput
                // shows a prompt.
                if (checkInput()) {
                    checkPhone();
                }
                break;
        }
    }

    /**
     * 校验手机号是否一致
     */
    private void checkPhone() {
        // The server compares phone_code with the code it sent to mobile. Only a success response
        // leads on to SetPayPwdActivity; any other response shows its message and keeps the user
        // here.
        String url = Constants.HOST + "/member/password/checkMobileCode";
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("phone_code", etMsg.getText().toString().trim());

        // The wait dialog is shown in onBefore and dismissed in onAfter. Any exception thrown
        // while the response is handled is caught and printed, which leaves the screen as it was.
        HttpU.getInstance().post(this, url, map, this, new HttpCallback() {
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
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        Intent intent = new Intent(CheckPhoneActivity.this, SetPayPwdActivity.class);
                        BBCUtil.start(CheckPhoneActivity.this, intent);
                        // Removing this activity from the manager's stack after starting the next
                        // screen means that back from SetPayPwdActivity does not return to this
                        // check.
                        MyActivityManager.getInstance().popOneActivity(CheckPhoneActivity.this);
                    } else {
                        String msg = JsonParseUtil.getMsgValue(response);
                        ToastUtil.show(CheckPhoneActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取短信
     */
    private void SendMessage() {
        // The countdown starts only after a success response, so a failed send leaves the button
        // clickable for an immediate retry.
        String url = Constants.HOST + "/setPayPwdSendSms";
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        HttpU.getInstance().post(this, url, map, this, new HttpCallback() {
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
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        ToastUtil.show(CheckPhoneActivity.this, "短信发送成功！");
                        // Each success starts a new countdown thread.
                        new Thread(timeTask).start();
                        // Focus moves to the code field so the user can type the received code at
                        // once.
                        BBCUtil.setFocus(etMsg);
                    } else {
                        String msg = JsonParseUtil.getMsgValue(response);
                        ToastUtil.show(CheckPhoneActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判断验证码是否已输入
     */
    private boolean checkInput() {
        // A value made only of spaces trims to empty and is rejected.
        String msg = etMsg.getText().toString().trim();
        if (BBCUtil.isEmpty(msg)) {
            ToastUtil.show(this, "请输入验证码！");
            return false;
        }
        return true;
    }

    /**
     * 销毁后关闭所有请求
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests tagged with this activity are cancelled, so their callbacks do not
        // reach a destroyed screen.
        HttpU.getInstance().cancelTag(this);
    }
}
