/*
 * Runs the withdrawal screen. It reads a UserAccountIncome from the launching intent, shows its
 * current balance with a tappable "withdraw all" link, and keeps typed amounts to two decimals
 * while warning when they pass the balance. The chosen channel in type starts at 0 and changes
 * only through SelectPaywayActivity's result. Submitting validates the amount, shows a wait dialog
 * and fetches a token, then posts the withdrawal with that token. On success
 * IncomeUnionashActivityFinish opens and this screen exits; amount and income are shared by the
 * text watcher, the submit check and both requests.
 */
package com.ellanor.supply.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.UserAccountIncome;
import com.ellanor.supply.myinterface.NoDoubleClickListener;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.HashMap;
import java.util.Map;

/**
 *     提现
 */

public class IncomeUnionashActivity extends BaseActivity{

    /**
     * Account snapshot passed in under the "income" extra; its current balance bounds every amount
     * check, and its Alipay account or WeChat nickname fills the account line.
     */
    private UserAccountIncome income;
    /**
     * Withdrawal channel, 0 until onActivityResult changes it; it picks the per-channel limits on
     * submit and is sent as the request's type.
     */
    private Integer type = 0;
    /**
     * Last value parsed by the text watcher; it stays null until a non-empty entry is parsed, and
     * emptying the field keeps the previous value.
     */
    private Double amount;

    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.tv_cash_tip)
    TextView tv_cash_tip;//全部提现
    @BindView(R.id.et_unionash_cash)
    EditText et_unionash_cash;//焦点
    @BindView(R.id.iv_unionash_logo)
    ImageView ivUnionashLogo;//图标型号

    @BindView(R.id.tv_cash_company)
    TextView tvCashCompany;//微信 , 支付宝

    @BindView(R.id.tv_cash_card)
    TextView tvCashCard;//账号
    @BindView(R.id.btn_submit)
    Button btnSubmit;//提交按钮

    /**
     * Kept in a field so the watcher can put the styled tip back after the over-balance warning
     * has replaced it.
     */
    SpannableStringBuilder ssb ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_income_unionash);
        setStatusBar(1);


        // The "income" extra is required: a missing extras bundle fails here, and a missing entry
        // fails in initView, which reads the balance at once.
        income = (UserAccountIncome)getIntent().getExtras().get("income");
        initView();
    }

    public void initView(){

        // The default display is the balance channel, matching type 0; onActivityResult switches
        // it to another channel.
        tvCashCard.setVisibility(View.GONE);
        tvCashCompany.setText("账户余额");
        ivUnionashLogo.setImageResource(R.mipmap.balance_select);
        tv_title.setText("提现");

        /**
         * 全部提现
         */
        String tip = "可提现金额"+ BBCUtil.getTaxFormat(income.getCurrentBalance()) +"元, 全部提现";
        // The link is the last four characters of tip ("全部提现"). Both the colour span and the click
        // span run from tip.length()-4 to the end, so changing the trailing wording means changing
        // these offsets too.
        ssb = new SpannableStringBuilder(tip);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue2));
        ssb.setSpan(foregroundColorSpan, tip.length()- 4 , tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        MyClickableSpan clickableSpan = new MyClickableSpan(this, tip);
        ssb.setSpan(clickableSpan, tip.length()- 4 , tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_cash_tip.setText(ssb);
        //设置点击事件生效
        tv_cash_tip.setMovementMethod(LinkMovementMethod.getInstance());


        // Runs after every edit. Changing editable inside afterTextChanged fires the watcher
        // again, so each branch that edits returns and lets the next call finish the checks.
        et_unionash_cash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String content = et_unionash_cash.getText().toString().trim();
                // An empty field returns early, leaving the tip and amount as they were.
                if (TextUtils.isEmpty(content)) {
                    return;
                } else {
                    // A leading point clears the whole field rather than being prefixed with 0.
                    if (editable.toString().startsWith(".")) {
                        editable.clear();
                        return;
                    }
                    if (editable.toString().contains(".")) {
                        // This catches more than two digits after the point. For "1.234" the test
                        // is 5 - 1 = 4 > 3, so delete(3, 4) removes the '3' and leaves "1.24".
                        if (editable.length() - editable.toString().indexOf(".") > 3) {
                            editable.delete(editable.length() - 2, editable.length() - 1);
                            return;
                        }
                    }
                    // The value is parsed only once both reformat checks have let the text through
                    // unchanged.
                    amount = Double.parseDouble(content);
                    // Over the balance, the link gives way to a plain warning in the order_dot
                    // colour. The else branch restores black text and ssb, so the link comes back
                    // once the entry fits.
                    if (amount > income.getCurrentBalance()) {
                        tv_cash_tip.setText("金额已超过可提现金额");
                        tv_cash_tip.setTextColor(getResources().getColor(R.color.order_dot));
                    } else {
                        tv_cash_tip.setTextColor(getResources().getColor(R.color.colorBlack));
                        tv_cash_tip.setText(ssb);
                    }
                }
            }
        });

        btnSubmit.setOnClickListener(noDoubleClickListener);
    }

    /**
     * Handles taps on btnSubmit, which initView attaches.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View v) {
            int vId = v.getId();
            if (vId == R.id.btn_submit) {
                // A request goes out only when all three hold: a non-empty field, amount within
                // the balance, and a positive value parsed from the current text. Otherwise a
                // single prompt is shown, and the balance channel (type 0) has no further bounds.
                if(et_unionash_cash.getText().length() > 0 && amount <= income.getCurrentBalance() && Double.parseDouble(et_unionash_cash.getText().toString())>0){
                    // Alipay and WeChat cap one withdrawal at 200, with minimums of 0.1 and 1. For
                    // example, type 2 with 0.5 is refused by the WeChat branch, while type 0 with
                    // 0.5 goes straight to the request.
                    if((type==1 || type==2) && amount> 200){
                        ToastUtil.show(IncomeUnionashActivity.this, "单笔提现限额200元");
                        return;
                    }else if( type==1 && amount< 0.1){
                        ToastUtil.show(IncomeUnionashActivity.this, "支付宝提现必须大于等于0.1元");
                        return;
                    }else if( type==2 && amount< 1){
                        ToastUtil.show(IncomeUnionashActivity.this, "微信提现必须大于等于1元");
                        return;
                    }else if((type==1 || type==2) && amount> 200){
                        ToastUtil.show(IncomeUnionashActivity.this, "支付宝微信单次提现不能大于200元");
                        return;
                    }
                    // The wait dialog is dismissed in submitTX's onAfter, or in getToken when
                    // parsing throws or no withdrawal request is sent.
                    showWaitDialog();
                    //提现
                    getToken();
                } else {
                    ToastUtil.show(IncomeUnionashActivity.this, "请输入可以提现的金额");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests registered under this activity, the same reference each post passes as
        // its fourth argument.
        HttpU.getInstance().cancelTag(this);
    }

//----------------------------http----------------------------

    private void getToken(){
        // First of two requests: it posts with no parameters and, on a success response, passes
        // the result JSON string to submitTX as the token.
        HttpU.getInstance().post(IncomeUnionashActivity.this, Constants.HOST + "/member/income/getToken.shtml", null, IncomeUnionashActivity.this,new HttpCallback() {
            // Set just before submitTX runs, so this call's onAfter leaves the wait dialog open
            // for the second request to close. On an error response it stays false and onAfter
            // closes the dialog.
            private boolean submitted;

            @Override
            public void onAfter() {
                super.onAfter();
                if (!submitted) {
                    dismissWaitDialog();
                }
            }

            @Override
            public void onResponse(String susjson) {
                try {
                    if (JsonParseUtil.isSuccessResponse(susjson)) {
                        String result = JsonParseUtil.getResultJson(susjson);
                        submitted = true;
                        submitTX(result);
                    } else {
                        // The server message is shown and submitTX is not reached; onAfter then
                        // dismisses the dialog.
                        ToastUtil.show(IncomeUnionashActivity.this, JsonParseUtil.getMsgValue(susjson));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissWaitDialog();
                }
            }
        });
    }

    /**
     * Second request: it sends type, amount and the token, and on success passes the same amount,
     * channel and income to the finish screen.
     */
    private void submitTX(String token){
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);//类型（0 账户余额， 1 支付宝， 2微信）
        map.put("amount",amount);
        map.put("token",token);
        map.put("wxType",2);
        HttpU.getInstance().post(IncomeUnionashActivity.this, Constants.HOST + "/member/income/enchashment.shtml", map, IncomeUnionashActivity.this,new HttpCallback() {
            @Override
            public void onAfter() {
                super.onAfter();
                // Closes the dialog that the token step left open.
                dismissWaitDialog();
            }

            @Override
            public void onResponse(String susjson) {
                try {
                    if (JsonParseUtil.isSuccessResponse(susjson)) {
                        Intent finishIntent = new Intent(IncomeUnionashActivity.this, IncomeUnionashActivityFinish.class);
                        finishIntent.putExtra("money",amount);
                        finishIntent.putExtra("type",type);
                        finishIntent.putExtra("income",income);
                        BBCUtil.start(IncomeUnionashActivity.this, finishIntent);
                        // The form exits only on success; an error response keeps it open with the
                        // toast so the user can try again.
                        exitActivity();
                    } else {
                        ToastUtil.show(IncomeUnionashActivity.this, JsonParseUtil.getMsgValue(susjson));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

//--------------------------------------------------------------------------

    @OnClick(R.id.rl_unionash_cash)
    public void goUnion(){
        // Opens the channel picker with the current type and income; request code 100 must match
        // the check in onActivityResult.
        Intent unionIntent = new Intent(this, SelectPaywayActivity.class);
        unionIntent.putExtra("type",type);
        unionIntent.putExtra("income",income);
        BBCUtil.startResult(this, unionIntent,100);
    }

    @OnClick(R.id.ll_back)
    public void goBack(){
        exitActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result code 200 is handled; any other result, including a cancel,
        // leaves type and the views unchanged.
        if(requestCode == 100 && resultCode == 200){
            // A missing "type" extra falls back to 0, the balance channel.
            type = data.getIntExtra("type",0);
            if(type == 1){
                tvCashCard.setVisibility(View.VISIBLE);
                ivUnionashLogo.setImageResource(R.mipmap.zhifubao_select);
                tvCashCompany.setText("支付宝");
                tvCashCard.setText(income.getAliAccount());
            }else if(type == 2){
                tvCashCard.setVisibility(View.VISIBLE);
                ivUnionashLogo.setImageResource(R.mipmap.wx_select);
                tvCashCompany.setText("微信");
                tvCashCard.setText(income.getWxNick());
            }else {
                tvCashCard.setVisibility(View.GONE);
                ivUnionashLogo.setImageResource(R.mipmap.balance_select);
                tvCashCompany.setText("账户余额");
            }
        }
    }

//---------------------------------ClickSpan------------------------------------------

    class MyClickableSpan extends ClickableSpan {

        private Context context;
        private String text;

        public MyClickableSpan(Context context, String text) {
            this.context = context;
            this.text = text;
        }

        /**
         * The empty override skips the default link colour and underline, so the blue
         * ForegroundColorSpan alone styles the link.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(View widget) {
            // Fills the field with the formatted balance; this fires the text watcher, which
            // parses it into amount and checks it against the balance.
            et_unionash_cash.setText(BBCUtil.getTaxFormat(income.getCurrentBalance()));
        }
    }
}
