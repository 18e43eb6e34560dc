/*
 * Changes the account password. The three password fields feed infoMap through text watchers. On
 * submit, checkInput applies local rules: old password present and 8 to 16 characters, new
 * password 8 to 16 characters meeting two of three character checks, and confirmation equal to the
 * new one. The values are then MD5-hashed and RSA-encrypted with a server-supplied public key
 * before posting. The key is fetched in onCreate and again whenever submit finds it missing.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CleanableEditText;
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

public class ModifyPasswordActivity extends BaseActivity {

    /**
     * Keys into infoMap. Each field's watcher writes under its own key.
     */
    private static final int PASSWORD = 3;
    private static final int OLD_PWD = 2;
    private static final int CONFIRM_PWD = 4;

    /**
     * Latest non-empty text of each password field. A key is absent while its field is empty, so
     * infoMap.get returns null for an empty field.
     */
    private HashMap<Integer, String> infoMap;
    /**
     * Set asynchronously by getRsaKey. It stays null until a successful key response arrives.
     */
    private RSAPublicKey publicKey;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.et_password)
    CleanableEditText etPassword;
    @BindView(R.id.et_re_password)
    CleanableEditText etRePwd;
    @BindView(R.id.et_old_password)
    CleanableEditText etOldPwd;
    @BindView(R.id.btn_ok)
    Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_setting_restpassword);
        setStatusBar(1);
        initView();
        getRsaKey();
    }

    private void getRsaKey() {
        HttpU.getInstance().post(this, Constants.HOST +   "/getpublickey.shtml", null, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    if(JsonParseUtil.isSuccessResponse(response)) {
                        // The key is built from the "exponent" and "modulus" values inside the
                        // result JSON. A failed response leaves publicKey unchanged.
                        String exponent = JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(response), "exponent");
                        String modulus = JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(response), "modulus");
                        publicKey = RSAUtils.getRSAPublidKey(modulus,exponent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void initView() {

        tv_title.setText("修改密码");

        infoMap = new HashMap<>();
        addTextListener();

    }

    private void checkButton() {

    }

  

    private void addTextListener() {
        etOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing the key instead of storing "" makes an emptied field read back as null
                // in checkInput.
                if (s == null || s.length() == 0) {
                    infoMap.remove(OLD_PWD);
                } else {
                    infoMap.put(OLD_PWD, s.toString());
                }
                checkButton();
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.length() == 0) {
                    infoMap.remove(PASSWORD);
                } else {
                    infoMap.put(PASSWORD, s.toString());
                }
                checkButton();
            }
        });
        etRePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.length() == 0) {
                    infoMap.remove(CONFIRM_PWD);
                } else {
                    infoMap.put(CONFIRM_PWD, s.toString());
                }
                checkButton();
            }
        });


    }

    @OnClick(R.id.ll_back)
    public void goBack(){
        exitActivity();
    }
    @OnClick(R.id.btn_ok)
    public void next() {
        if (checkInput()) {
            submitModifyPwd();
        }
    }


    private void submitModifyPwd() {
        // Without a key nothing is sent. A new fetch starts and the user must press the button
        // again once it has arrived.
        if (publicKey == null) {
            getRsaKey();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Each field is MD5-hashed first and that hash is RSA-encrypted. The server receives only
        // the encrypted hashes, never the typed text.
        params.put("password", RSAUtils.encryptString(publicKey,EncryptUtil.md5(infoMap.get(OLD_PWD))));
        params.put("npassword", RSAUtils.encryptString(publicKey,EncryptUtil.md5(infoMap.get(PASSWORD))));
        params.put("confirm_password", RSAUtils.encryptString(publicKey,EncryptUtil.md5(infoMap.get(CONFIRM_PWD))));

        HttpU.getInstance().post(this, Constants.HOST + "/member/password/updatePwd.shtml", params, this, new HttpCallback() {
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
                        // Success opens CompleteActivity with flag 2. This screen stays on the
                        // stack and is not closed here.
                        Intent intent = new Intent(ModifyPasswordActivity.this, CompleteActivity.class);
                        intent.putExtra("flag", 2);
                        BBCUtil.start(ModifyPasswordActivity.this, intent);
                    } else {
                        String msg = JsonParseUtil.getMsgValue(response);
                        ToastUtil.show(ModifyPasswordActivity.this, msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        });
    }


    //检测输入
    private boolean checkInput() {
        // Each rule shows its own toast and stops at the first failure. The order matters: the
        // emptiness check runs before length() is read.
        if (BBCUtil.isEmpty(infoMap.get(OLD_PWD))) {
            ToastUtil.show(this, "请输入原密码！");
            return false;
        }
        // Length bounds are inclusive. For example, 7 characters fail, while 8 and 16 pass.
        if (infoMap.get(OLD_PWD).length() < 8 || infoMap.get(OLD_PWD).length() > 16) {
            ToastUtil.show(this,"请输入8-16位原密码！");
            return false;
        }
        if (BBCUtil.isEmpty(infoMap.get(PASSWORD))) {
            ToastUtil.show(this, "请输入新密码！");
            return false;
        }
        if (infoMap.get(PASSWORD).length() < 8 || infoMap.get(PASSWORD).length() > 16) {
            ToastUtil.show(this, "请输入8-16位新密码！");
            return false;
        }
        else{
            // Fails only when none of the three pairs both hold: checkTSZF with checkNumber,
            // checkTSZF with checkWord, or checkWord with checkNumber. For example, if only
            // checkNumber is true, every pair is false and the password is rejected.
            if (! (BBCUtil.checkTSZF(infoMap.get(PASSWORD)) && BBCUtil.checkNumber(infoMap.get(PASSWORD)))
                    && !(BBCUtil.checkTSZF(infoMap.get(PASSWORD)) && BBCUtil.checkWord(infoMap.get(PASSWORD)))
                    &&!(BBCUtil.checkWord(infoMap.get(PASSWORD)) && BBCUtil.checkNumber(infoMap.get(PASSWORD)))) {
                ToastUtil.show(this, "请输入数字、字母、特殊符号的密码（满足以上任意两种）！");
                return false;
            }

        }
        // PASSWORD is known to be non-empty here. An empty confirmation and a mismatch share the
        // same message.
        if (BBCUtil.isEmpty(infoMap.get(CONFIRM_PWD)) || !infoMap.get(PASSWORD).equals(infoMap.get(CONFIRM_PWD))) {
            ToastUtil.show(this, "两次输入的新密码不一致！");
            return false;
        }
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests registered under this activity, including a late key fetch.
        HttpU.getInstance().cancelTag(this);
    }
}
