/*
 * Sets a six-digit payment password. Both fields must match and hold exactly six digits; the
 * password is then MD5-hashed, RSA-encrypted with the public key cached on FarmApplication, and
 * posted to updatePayPwd. The key's modulus and exponent are shared static state. onCreate fetches
 * them only when either one is empty, and checkInput fetches again and refuses to submit while
 * they are missing, so submit only runs with both set. Success closes the screen and failure shows
 * the server message; onDestroy cancels pending requests tagged with this activity.
 */
package com.ellanor.supply.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.RSAUtils;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.EncryptUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Description: 设置支付密码（手机号已在 CheckPhoneActivity 校验过），6位数字，发送 RSA(md5(密码))
 */
public class SetPayPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPwd;
    private EditText etPwd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_set_pay_pwd);

        ((TextView) findViewById(R.id.tv_title)).setText("设置支付密码");
        etPwd = (EditText) findViewById(R.id.et_pay_pwd);
        etPwd2 = (EditText) findViewById(R.id.et_pay_pwd2);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        // The key is fetched in the background while the user types, so it is usually ready by
        // submit time; a key cached by an earlier screen is reused.
        if (BBCUtil.isEmpty(FarmApplication.modulus) || BBCUtil.isEmpty(FarmApplication.exponent)) {
            getRsaKey();
        }
    }

    private void getRsaKey() {
        // No parameters are sent, and the result object holds modulus and exponent. An error or a
        // non-success response leaves the cached values unchanged.
        HttpU.getInstance().post(this, Constants.HOST + "/getpublickey.shtml", null, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        String result = JsonParseUtil.getResultJson(response);
                        FarmApplication.modulus = JsonParseUtil.getStringValue(result, "modulus");
                        FarmApplication.exponent = JsonParseUtil.getStringValue(result, "exponent");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean checkInput() {
        String pwd = etPwd.getText().toString().trim();
        // The pattern must match the whole string, so "12345" and "1234567" both fail and only
        // exactly six digits pass.
        if (!pwd.matches("\\d{6}")) {
            ToastUtil.show(this, "请输入6位数字支付密码");
            return false;
        }
        // The confirmation is trimmed the same way, so trailing spaces in either field do not
        // cause a mismatch.
        if (!pwd.equals(etPwd2.getText().toString().trim())) {
            ToastUtil.show(this, "两次输入的密码不一致");
            return false;
        }
        // A missing key starts a new fetch and asks the user to tap again. This returns false at
        // once and does not wait for the fetch.
        if (BBCUtil.isEmpty(FarmApplication.modulus) || BBCUtil.isEmpty(FarmApplication.exponent)) {
            getRsaKey();
            ToastUtil.show(this, "获取加密信息失败，请重试");
            return false;
        }
        return true;
    }

    private void submit() {
        RSAPublicKey publicKey = RSAUtils.getRSAPublidKey(FarmApplication.modulus, FarmApplication.exponent);
        Map<String, String> map = new HashMap<>();
        // The field is read again here rather than passed in. checkInput has just verified it, so
        // it holds the same six digits.
        map.put("payPassWord", RSAUtils.encryptString(publicKey, EncryptUtil.md5(etPwd.getText().toString().trim())));
        HttpU.getInstance().post(this, Constants.HOST + "/member/password/updatePayPwd", map, this, new HttpCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // onBefore and onAfter pair the wait dialog with the request, so the dialog closes
                // on both success and failure.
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
                        ToastUtil.show(SetPayPwdActivity.this, "支付密码设置成功");
                        exitActivity();
                    } else {
                        ToastUtil.show(SetPayPwdActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.btn_submit:
                if (checkInput()) {
                    submit();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpU.getInstance().cancelTag(this);
    }
}
