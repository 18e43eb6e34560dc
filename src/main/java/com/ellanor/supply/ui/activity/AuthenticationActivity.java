/*
 * Lets the user enter a real name and an ID card number, checks them on the device, and sends them
 * to the server either as a new record or as an update of the record passed in. onCreate reads the
 * optional AuthInfo extra once into authInfo. That one field then decides the title, whether the
 * boxes are prefilled, which endpoint saveAuthInfo posts to and whether an id goes along. A submit
 * click runs checkInput first and calls saveAuthInfo only when every check passes. A success reply
 * closes the screen through BBCUtil.exitResult; any other reply shows the server's message.
 */
package com.ellanor.supply.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.AuthInfo;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.IDCardUtil;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * description： 添加 / 编辑实名认证信息；带 "authinfo" 为编辑，保存成功返回 result 200
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

    private EditText etRealName;
    private EditText etIdCard;

    /**
     * Null when adding. Otherwise it holds the record being edited, whose id is what tells the
     * update call which record to change.
     */
    private AuthInfo authInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_authentication);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        etRealName = (EditText) findViewById(R.id.et_auth_name);
        etIdCard = (EditText) findViewById(R.id.et_auth_idcard);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_auth_submit).setOnClickListener(this);

        authInfo = (AuthInfo) getIntent().getSerializableExtra("authinfo");
        if (authInfo == null) {
            tvTitle.setText("添加实名认证");
        } else {
            tvTitle.setText("编辑实名认证");
            // Prefilling means an untouched edit still passes checkInput and is saved with the
            // same values.
            etRealName.setText(authInfo.getRealName());
            etIdCard.setText(authInfo.getIdCard());
        }
    }

    /**
     * The checks run in order and stop at the first failure, so only one toast shows: an empty
     * name, then an empty number, then a number IDCardUtil.IDCardValidate rejects. The text is
     * trimmed first, so a name of only spaces counts as empty.
     */
    private boolean checkInput() {
        if (BBCUtil.isEmpty(etRealName.getText().toString().trim())) {
            ToastUtil.show(this, "请输入您的真实姓名");
            return false;
        }
        if (BBCUtil.isEmpty(etIdCard.getText().toString().trim())) {
            ToastUtil.show(this, "请输入您的身份证号码");
            return false;
        }
        if (!IDCardUtil.IDCardValidate(etIdCard.getText().toString().trim())) {
            ToastUtil.show(this, "请输入正确的身份证号码");
            return false;
        }
        return true;
    }

    /**
     * 新增走 insertUserIdCard，编辑带 id 走 updateUserIdCard
     */
    private void saveAuthInfo() {
        Map<String, Object> params = new HashMap<>();
        // The values are trimmed again here, the same way checkInput saw them, so surrounding
        // spaces never reach the server.
        params.put("realName", etRealName.getText().toString().trim());
        params.put("idCard", etIdCard.getText().toString().trim());
        String url;
        if (authInfo == null) {
            url = Constants.HOST + "/userIdCard/insertUserIdCard";
        } else {
            params.put("id", authInfo.getId());
            url = Constants.HOST + "/userIdCard/updateUserIdCard";
        }
        HttpU.getInstance().uploadImgAndParameter(this, params, url, new HttpCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The wait dialog opens in onBefore and closes in onAfter, so it covers the whole
                // request.
                showWaitDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }

            @Override
            public void onResponse(String response) {
                // A reply that cannot be parsed is only logged. The screen stays open with the
                // inputs kept, so the user can try again.
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        ToastUtil.show(AuthenticationActivity.this, "保存成功");
                        BBCUtil.exitResult(AuthenticationActivity.this, getIntent(), 200);
                    } else {
                        ToastUtil.show(AuthenticationActivity.this, JsonParseUtil.getMsgValue(response));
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
            case R.id.btn_auth_submit:
                if (checkInput()) {
                    saveAuthInfo();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called with this activity, the same object the save request was started with.
        HttpU.getInstance().cancelTag(this);
    }
}
