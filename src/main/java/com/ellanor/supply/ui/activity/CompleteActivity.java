/*
 * Shows a result page whose title, message, button text and image depend on the integer "flag"
 * extra, which initDate reads once. The OK button then opens the login screen or returns to the
 * caller, depending on the same flag. For flag 1 the page also shows a notice in which the account
 * name is a recoloured, tappable span, and tapping it copies that name to the clipboard.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;

public class CompleteActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_complate_tip)
    TextView tvComplateTip;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_complate_tip2)
    TextView tvComplateTip2;
    @BindView(R.id.tv_register_success_tip)
    TextView tvRegisterSuccessTip;
    @BindView(R.id.iv_result)
    ImageView ivResult;

    /**
     * 1：成功提交申请，返回登录页面；2:修改密码之后返回，登录页面;3:充值成功;4:充值失败
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.content_complete_to_login);
        setStatusBar(1);
        initDate();
    }

    private void initDate() {
        // A missing extra counts as 1, the submitted-application case. A value outside 1–4 keeps
        // the layout's own texts and image, with both tip views hidden.
        flag = getIntent().getIntExtra("flag", 1);
        btnOk.setBackgroundResource(R.drawable.bg_rect_yellow_15dp);
        tvComplateTip2.setVisibility(View.GONE);
        tvRegisterSuccessTip.setVisibility(View.GONE);
        if (flag == 1) {
            tvRegisterSuccessTip.setVisibility(View.VISIBLE);
            // Characters 8 to 12 of this text are exactly the name copied below, so both spans use
            // start 8 and an exclusive end of 13.
            SpannableString ss = new SpannableString("关注微信公众号：示例商贸行\n联系在线客服，可更快速的通过审核~");
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    BBCUtil.copy("示例商贸行", CompleteActivity.this);
                    ToastUtil.show(CompleteActivity.this, "已经复制到剪切板");
                }
            }, 8, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue2)), 8, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
            tvRegisterSuccessTip.setMovementMethod(LinkMovementMethod.getInstance());
            tvTitle.setText("完成");
            tvComplateTip.setText("提交成功");
            btnOk.setText("关闭");
            btnOk.setBackgroundResource(R.drawable.bg_rect_yellow_15dp);
            tvComplateTip2.setVisibility(View.VISIBLE);
            // The SpannableString is set as the text, so the spans go onto the TextView along with
            // it.
            tvRegisterSuccessTip.setText(ss);
        } else if (flag == 2) {
            tvTitle.setText("完成");
            tvComplateTip.setText("修改成功");
            btnOk.setText("立即登录");
        } else if (flag == 3) {
            tvTitle.setText("充值");
            tvComplateTip.setText("充值成功");
            btnOk.setText("完成");
            ivResult.setImageResource(R.mipmap.pay_success);
        } else if (flag == 4) {
            tvTitle.setText("充值");
            tvComplateTip.setText("充值失败，请重新充值");
            btnOk.setText("重新充值");
            ivResult.setImageResource(R.mipmap.pay_failure);
        }
    }

    @OnClick(R.id.ll_back)
    public void backActivity() {
        exitActivity();
    }

    @OnClick(R.id.btn_ok)
    public void goToLogin() {
        // Flags 1 and 2 both open a new login screen and close this page. Flags 3 and 4 pass the
        // launching intent and 200 to exitResult. Any other flag leaves the button without effect.
        if(flag == 1 || flag == 2) {
            BBCUtil.start(this, new Intent(this, LoginActivity.class));
            exitActivity();
        } else if(flag == 3 || flag == 4) {
            BBCUtil.exitResult(this, getIntent(), 200);
        }
    }
}
