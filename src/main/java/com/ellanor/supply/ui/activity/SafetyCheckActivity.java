/*
 * Runs a verification step before the screen that MyWxZfbActivity shows. It displays the stored
 * phone number with its middle masked and, on request, asks the server to send an SMS code; that
 * request carries no parameters. It then posts the entered code for validation. On success it
 * opens MyWxZfbActivity with the same "type" extra it was started with and then calls
 * exitActivity. The send-code countdown works like the password reset screen's: a background
 * thread posts one tick per second to a handler that updates tvSendMsg.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.FarmApplication;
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

public class SafetyCheckActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_send_msg)
    TextView tvSendMsg;
    @BindView(R.id.et_msg_code)
    EditText etMsgCode;
    /**
     * Read from the "preferences_bbc" store under "phoneNumber"; type comes from the starting
     * intent and is passed on unchanged.
     */
    private String phone;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_safety_check);
        setStatusBar(1);
        tvTitle.setText("安全校验");
        type =getIntent().getStringExtra("type");
        FarmApplication.getInstance().getSpUtil();
        phone = PreferencesUtil.getString(this,"preferences_bbc","phoneNumber");
        // Mask the middle four digits of the phone number
        tvPhone.setText(phone.substring(0,3)+"****"+phone.substring(7));
    }

    /**
     * A single handler serves three views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.ll_back,R.id.tv_send_msg,R.id.btn_ok})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.tv_send_msg:
                sendMessageCode();
                break;
            case R.id.btn_ok:
                // Only emptiness is checked here; whether the code is correct is decided by the
                // validation response.
                if(!BBCUtil.isEmpty(etMsgCode.getText().toString())){
                    submitCheck();
                }else {
                    ToastUtil.show(this,"请输入验证码");
                }
                break;
        }
    }
    /**
     * Starts the next screen with the same type, then calls exitActivity, the same call the back
     * view uses.
     */
    private void goWxZfb(){
        Intent intent = new Intent(SafetyCheckActivity.this,MyWxZfbActivity.class);
        intent.putExtra("type",type);
        BBCUtil.start(SafetyCheckActivity.this,intent);
        exitActivity();
    }
    /*提交验证*/
    private void submitCheck(){
        Map<String,String> map = new HashMap<>();
        map.put("phoneCode",etMsgCode.getText().toString());
        // Sends the code as "phoneCode". Unlike the SMS request, it shows no wait dialog. A
        // failure toasts the server's message and leaves the screen in place.
        HttpU.getInstance().post(SafetyCheckActivity.this, Constants.HOST
                        + "/member/income/aliBindCodeValide.shtml", map, SafetyCheckActivity.this,
                new HttpCallback() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            if(JsonParseUtil.isSuccessResponse(s)){
                                goWxZfb();
                            }else {
                                ToastUtil.show(SafetyCheckActivity.this,JsonParseUtil.getMsgValue(s));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取验证码
     */
    public void sendMessageCode() {
        // Passes null parameters, so the phone number shown on screen is not part of this request.
        HttpU.getInstance().post(this, Constants.HOST + "/member/updateAliAccountSms.shtml",null,this, new HttpCallback() {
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
            public void onResponse(String arg0) {
                try {
                    if(JsonParseUtil.isSuccessResponse(arg0)){
                        tvSendMsg.setBackgroundResource(R.drawable.msg_code_button_circle_unclick);
                        tvSendMsg.setTextColor(getResources().getColor(R.color.colorHint));
                        ToastUtil.show(SafetyCheckActivity.this,"短信发送成功！");
                        // This is the same hand-off as in the reset screen: the thread only
                        // produces ticks, and the handler applies them to the view.
                        new Thread(timeTask).start();
                        BBCUtil.setFocus(etMsgCode);
                    }else {
                        String msg = JsonParseUtil.getMsgValue(arg0);
                        ToastUtil.show(SafetyCheckActivity.this,msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            // This produces 61 ticks from 60 to 0, one second apart. Only tick 0 makes tvSendMsg
            // clickable again and restores its text and colours.
            for (int i = 60; i >= 0; i--) {
                try {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = i;
                    handler.sendMessage(msg);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The null check skips ticks that arrive after tvSendMsg has been cleared.
            if (msg.what == 1 && tvSendMsg != null) {
                if (msg.arg1 > 0) {
                    tvSendMsg.setClickable(false);
                    tvSendMsg.setText(msg.arg1 + "S");
                } else {
                    tvSendMsg.setText("获取验证码");
                    tvSendMsg.setClickable(true);
                    tvSendMsg.setTextColor(getResources().getColor(R.color.colorOrg));
                    tvSendMsg.setBackgroundResource(R.drawable.msg_code_button_circle);
                }
            }
        }

        ;
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests posted with this activity as their tag.
        HttpU.getInstance().cancelTag(this);

    }
}
