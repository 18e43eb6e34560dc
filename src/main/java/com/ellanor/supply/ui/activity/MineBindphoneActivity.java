/*
 * Changes the phone number bound to the account in two SMS-verified steps, and returns RESULT_OK
 * once the new number is saved. The step field chooses the number, the send endpoint and the
 * submit endpoint used by sendMessageCode and submit. A successful step 1 submit calls showStep2,
 * which switches the form. Each SMS send starts a background countdown thread that posts to the
 * handler. The handler updates the send button only while the message's id matches timerId, so
 * showStep2 cuts off a running countdown by incrementing timerId.
 */
package com.ellanor.supply.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ellanor.supply.R;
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
 * 手机绑定：第一步用短信校验原手机号（"Mobile"，为空时跳过），第二步用短信绑定新手机号；
 * 成功后写入 phoneNumber 并返回 RESULT_OK
 */
public class MineBindphoneActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTip;
    private TextView tvPhone;
    private EditText etNewPhone;
    private EditText etCode;
    private TextView tvSendMsg;
    private Button btnNext;

    /**
     * Holds the "Mobile" extra. When it is empty, the screen starts directly at step 2 and this
     * field is not used.
     */
    private String oldMobile;
    // 1 校验原手机号，2 绑定新手机号
    private int step;
    // 每次切换步骤加一，旧步骤的倒计时不再改按钮
    private int timerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_mine_bindphone);

        ((TextView) findViewById(R.id.tv_title)).setText("手机绑定");
        tvTip = (TextView) findViewById(R.id.tv_bind_tip);
        tvPhone = (TextView) findViewById(R.id.tv_bind_phone);
        etNewPhone = (EditText) findViewById(R.id.et_bind_phone);
        etCode = (EditText) findViewById(R.id.et_bind_code);
        tvSendMsg = (TextView) findViewById(R.id.tv_send_msg);
        btnNext = (Button) findViewById(R.id.btn_bind_next);
        findViewById(R.id.ll_back).setOnClickListener(this);
        tvSendMsg.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        oldMobile = getIntent().getStringExtra("Mobile");
        // With no current number there is nothing to verify, so step 1 is skipped.
        if (BBCUtil.isEmpty(oldMobile)) {
            showStep2();
        } else {
            step = 1;
            tvTip.setText("为了您的账户安全，请先验证当前绑定的手机号");
            // Masks the middle digits when the number is longer than seven characters, so
            // "12345678901" shows as "123****8901"; shorter numbers appear in full.
            tvPhone.setText(oldMobile.length() > 7
                    ? oldMobile.substring(0, 3) + "****" + oldMobile.substring(7) : oldMobile);
            // In step 1 the number comes from the extra, so the entry field is hidden.
            etNewPhone.setVisibility(View.GONE);
            btnNext.setText("下一步");
        }
    }

    private void showStep2() {
        step = 2;
        // Invalidates the step 1 countdown: its later messages carry the old id, and the handler
        // drops them.
        timerId++;
        tvTip.setText("请输入新的手机号");
        tvPhone.setVisibility(View.GONE);
        etNewPhone.setVisibility(View.VISIBLE);
        // Clears the step 1 code and makes the send button usable again, so the new number can get
        // its own code at once.
        etCode.setText("");
        tvSendMsg.setText("获取验证码");
        tvSendMsg.setClickable(true);
        btnNext.setText("确定");
    }

    private String getMobile() {
        // Step 1 always uses the number passed in; step 2 reads the trimmed entry field at the
        // moment of the call.
        return step == 1 ? oldMobile : etNewPhone.getText().toString().trim();
    }

    /**
     * 发送验证码：第一步发到原手机号，第二步发到新手机号
     */
    private void sendMessageCode() {
        // Only the typed number in step 2 is validated, because the step 1 number comes from the
        // extra.
        if (step == 2 && !BBCUtil.isPhoneNumber(getMobile())) {
            ToastUtil.show(this, "请输入正确的手机号");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", getMobile());
        String url = step == 1 ? "/member/updateMobileSendSms.shtml" : "/member/updateMobileSendSmsTwo.shtml";
        HttpU.getInstance().post(this, Constants.HOST + url, map, this, new HttpCallback() {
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
                        ToastUtil.show(MineBindphoneActivity.this, "短信发送成功！");
                        // The countdown starts only after the server accepts the send, and it
                        // takes the timerId that is current when the response arrives.
                        new Thread(new TimeTask(timerId)).start();
                        BBCUtil.setFocus(etCode);
                    } else {
                        ToastUtil.show(MineBindphoneActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交验证码：第一步校验原手机号，第二步修改为新手机号
     */
    private void submit() {
        if (step == 2 && !BBCUtil.isPhoneNumber(getMobile())) {
            ToastUtil.show(this, "请输入正确的手机号");
            return;
        }
        if (BBCUtil.isEmpty(etCode.getText().toString().trim())) {
            ToastUtil.show(this, "请输入验证码");
            return;
        }
        // Captured before the request, so the number saved on success is exactly the one that was
        // submitted, even if the field is edited in the meantime.
        final String mobile = getMobile();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("phone_code", etCode.getText().toString().trim());
        String url = step == 1 ? "/member/user/updateMobileNext.shtml" : "/member/user/updateMobile.shtml";
        HttpU.getInstance().post(this, Constants.HOST + url, map, this, new HttpCallback() {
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
                        // step is read when the response arrives. A step 1 success switches to the
                        // new-number form; a step 2 success stores the number under phoneNumber
                        // and closes with RESULT_OK.
                        if (step == 1) {
                            showStep2();
                        } else {
                            PreferencesUtil.putString(MineBindphoneActivity.this, "preferences_bbc", "phoneNumber", mobile);
                            ToastUtil.show(MineBindphoneActivity.this, "手机号修改成功");
                            BBCUtil.exitResult(MineBindphoneActivity.this, getIntent(), RESULT_OK);
                        }
                    } else {
                        ToastUtil.show(MineBindphoneActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private class TimeTask implements Runnable {
        private final int id;

        TimeTask(int id) {
            this.id = id;
        }

        @Override
        public void run() {
            // Sends 61 messages, counting from 60 down to 0 about one second apart. Each message
            // carries the count in arg1 and its timer id in arg2, and the handler decides whether
            // to use it.
            for (int i = 60; i >= 0; i--) {
                try {
                    handler.sendMessage(handler.obtainMessage(1, i, id));
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ignores messages from an outdated countdown and messages that arrive after isDestroy
            // is set. While the count is above zero the button shows, for example, "42S" and
            // cannot be clicked; at zero it resets.
            if (msg.what == 1 && msg.arg2 == timerId && !isDestroy) {
                if (msg.arg1 > 0) {
                    tvSendMsg.setClickable(false);
                    tvSendMsg.setText(msg.arg1 + "S");
                } else {
                    tvSendMsg.setText("获取验证码");
                    tvSendMsg.setClickable(true);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.tv_send_msg:
                sendMessageCode();
                break;
            case R.id.btn_bind_next:
                submit();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity. Countdown messages that arrive later are
        // covered by the handler's isDestroy check.
        HttpU.getInstance().cancelTag(this);
    }
}
