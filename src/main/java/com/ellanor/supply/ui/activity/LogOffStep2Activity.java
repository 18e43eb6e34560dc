/*
 * Collects the reason for closing the account and moves on to the agreement screen. The reason is
 * the checked radio button's label, or the free text when the other option is checked. It is saved
 * to shared preferences before step 3 opens with the agreement page URL.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.PreferencesUtil;
import com.ellanor.supply.util.ToastUtil;

/**
 * 注销账户-step2：选择注销原因（存入 LOGOFF_REASON，step4 提交），然后阅读注销协议（step3）
 */
public class LogOffStep2Activity extends BaseActivity implements View.OnClickListener {

    private RadioGroup rgReason;
    private EditText etOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_log_off_step2);

        ((TextView) findViewById(R.id.tv_title)).setText("注销账户");
        rgReason = (RadioGroup) findViewById(R.id.rg_logoff_reason);
        etOther = (EditText) findViewById(R.id.et_logoff_other);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.btn_next:
                int checkedId = rgReason.getCheckedRadioButtonId();
                // -1 means no radio button is checked, so nothing is saved and the screen stays
                // open.
                if (checkedId == -1) {
                    ToastUtil.show(this, "请选择注销原因");
                    return;
                }
                String reason = ((RadioButton) findViewById(checkedId)).getText().toString();
                String other = etOther.getText().toString().trim();
                // The text field is read on every tap but used only with the other option. In that
                // case an empty trimmed entry is rejected, and a non-empty entry replaces the
                // button label as the reason.
                if (checkedId == R.id.rb_logoff_other) {
                    if (BBCUtil.isEmpty(other)) {
                        ToastUtil.show(this, "请填写注销原因");
                        return;
                    }
                    reason = other;
                }
                // Stored under LOGOFF_REASON in the "preferences_bbc" file, overwriting any
                // earlier value, so the latest choice wins if the user comes back to this step.
                PreferencesUtil.putString(this, "preferences_bbc", Constants.LOGOFF_REASON, reason);
                Intent intent = new Intent(this, LogOffStep3Activity.class);
                intent.putExtra("url", Constants.HOST + "/html/help1/loginout.html");
                BBCUtil.start(this, intent);
                break;
        }
    }
}
