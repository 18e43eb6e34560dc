/*
 * Runs the top-up flow: the user enters an amount, picks WeChat or Alipay and submits a charge
 * order to the server. The amount is tracked in infoMap by a text watcher. On submit, checkInput
 * validates it, next sets type, and submitChongzhi posts the order. Its response launches either
 * the WeChat SDK request or an Alipay PayTask on a worker thread, whose result comes back through
 * mHandler. A success leads to CompleteActivity with flag 3 and a failure with flag 4. A
 * "PAY_RESULT" broadcast closes the screen. A discount banner is first shown from a saved
 * preference, and then set from the server's answer.
 */
package com.ellanor.supply.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.PayOrder;
import com.ellanor.supply.model.dao.PayResult;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.NativeHelper;
import com.ellanor.supply.util.PreferencesUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:充值界面
 */
public class ChongzhiActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.rb_wxcheck)
    RadioButton rbWXPay;
    @BindView(R.id.rb_zfbcheck)
    RadioButton rbZFBPay;
    @BindView(R.id.btn_ok)
    Button btnNext;
    @BindView(R.id.tv_chongzhi_agreement)
    TextView tv_chongzhi_agreement;
    @BindView(R.id.tv_chongzhi_youhui)
    TextView tv_chongzhi_youhui;

    /**
     * Holds the entered amount under MONEY; the key is absent while the field is empty, so
     * infoMap.get(MONEY) returns null then.
     */
    private HashMap<Integer, String> infoMap;
    /**
     * Set by next just before submitChongzhi, and read by the response callback to choose the
     * payment route.
     */
    private String type;//类型 1 支付宝；2 微信
    /**
     * Both constants equal 1, but they live in separate spaces: MONEY is a key in infoMap and
     * SDK_PAY_FLAG is a Message.what value for mHandler.
     */
    private static final int MONEY = 1;
    private static final int SDK_PAY_FLAG = 1;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same app id is registered again in startWXPay right before each request is sent.
        api = WXAPIFactory.createWXAPI(this, NativeHelper.getWXAPPID());
        //把此activity放入application栈中管理
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.content_chongzhi);
        setStatusBar(1);
        tv_chongzhi_agreement = (TextView) findViewById(R.id.tv_chongzhi_agreement);
        //继续按钮是否可以点击的信息Map
        infoMap = new HashMap<>();
        initDate();
        SpannableString style = new SpannableString("点击充值，即表示已阅读与同意《充值协议》");
        ForegroundColorSpan spanDDD =  new ForegroundColorSpan(getResources().getColor(R.color.blue));
        // Index 14 is the first book-title bracket in the sentence, so only the bracketed
        // agreement title, through the end of the string, is coloured blue.
        style.setSpan(spanDDD,14 , style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_chongzhi_agreement.setText(style);
        //注册广播接收器，接收自定义广播
        registerReceiver(receiver, new IntentFilter("PAY_RESULT"));
        //显示充值优惠信息
        checkYH();
    }
    @OnClick(R.id.tv_chongzhi_agreement)
    public void userAgreement() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", Constants.HOST + "/html/help1/recharge-protocol.html");
        BBCUtil.start(this, intent);
    }

    /**
     * create the view, and set Listener for it
     */
    private void initDate() {
        //得到sp工具类
        FarmApplication.getInstance().getSpUtil();
        // A stored flag sets the banner's first visibility, before checkYH's server answer arrives
        // and may change it.
        if(PreferencesUtil.getBoolean(ChongzhiActivity.this, "preferences_bbc", Constants.isYH, false)){
            tv_chongzhi_youhui.setVisibility(View.VISIBLE);
        }else {
            tv_chongzhi_youhui.setVisibility(View.GONE);
        }
        tvTitle.setText("充值");
        addTextListener();
    }

    /**
     * 为EditText增加监听器
     */
    private void addTextListener() {
        //金额监听
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field removes the key instead of storing "", which checkInput then
                // treats as missing.
                if (s == null || s.length() == 0) {
                    infoMap.remove(MONEY);
                } else {
                    infoMap.put(MONEY, s.toString());
                }
                checkButton();
            }
        });
    }

    /**
     * 检测按钮是否可以点击
     */
    private void checkButton() {

    }

    /**
     * 检测输入框是否都输入正确
     *
     * @return
     */
    private boolean checkInput() {
        // A null or empty value means no amount was entered.
        if (BBCUtil.isEmpty(infoMap.get(MONEY))) {
            ToastUtil.show(ChongzhiActivity.this, "请输入金额！");
            return false;
        }
        // In debug builds the amount is neither parsed nor checked against the minimum. Otherwise
        // parseDouble throws NumberFormatException on input such as ".". That input is rejected
        // with a prompt.
        if (!Constants.IS_DEBUG) {
            double money;
            try {
                money = Double.parseDouble(infoMap.get(MONEY));
            } catch (NumberFormatException e) {
                ToastUtil.show(this, "请输入正确的金额！");
                return false;
            }
            // For example, "499.99" is rejected and "500" is accepted; the comparison is on the
            // parsed double.
            if (money < 500.0) {
                ToastUtil.show(this, "充值金额不能低于500元");
                return false;
            }
        }
        return true;
    }


    /**
     * 返回键
     */
    @OnClick(R.id.ll_back)
    public void backActivity() {
        exitActivity();
    }

    /**
     * 选择支付方式
     *
     * @param v
     */
    @OnClick({R.id.tr_wxline, R.id.tr_zfbline, R.id.rb_wxcheck, R.id.rb_zfbcheck})
    public void selectPayType(View v) {
        if (v.getId() == R.id.tr_wxline || v.getId() == R.id.rb_wxcheck) {
            rbZFBPay.setChecked(false);
            rbWXPay.setChecked(true);
        } else if (v.getId() == R.id.tr_zfbline || v.getId() == R.id.rb_zfbcheck) {
            rbZFBPay.setChecked(true);
            rbWXPay.setChecked(false);
        }
    }

    /**
     * 继续按钮
     */
    @OnClick(R.id.btn_ok)
    public void next() {
        if (checkInput()) {
            // Any state other than WeChat checked, including neither button checked, goes to
            // Alipay.
            if (!rbWXPay.isChecked()) {
                this.type = "1";
                submitChongzhi();
            } else {
                //判断用户手机上是否安装微信客户端
                if (BBCUtil.isWXAppInstalledAndSupported(this)) {
                    // WeChat is used only when the client is detected; otherwise nothing is sent
                    // and type stays at its previous value.
                    this.type = "2";
                    submitChongzhi();
                } else {
                    ToastUtil.show(this, "未检测到微信客户端，请安装");
                }
            }

        }
    }

    /**
     * 提交充值请求
     */
    private void submitChongzhi() {
        // The amount is sent as the raw text the user typed, not the parsed double.
        String url = Constants.HOST + "/member/pay/chargeOrder.shtml";
        Map<String, String> map = new HashMap<>();
        map.put("type", this.type);
        map.put("amount", infoMap.get(MONEY));
        // 1、支付宝充值请求返回值 result字符串 ；2、微信充值请求返回值 pay_order 对象
        HttpU.getInstance().post(this, url, map, this, new HttpCallback() {

            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        // The route follows the type sent with this request: "1" takes the Alipay
                        // result string and any other value takes the WeChat pay_order object.
                        if ("1".equals(type)) {
                            // 1、支付宝充值
                            startAlipay(JsonParseUtil.getResultJson(response));
                        } else {
                            // 2、微信充值
                            PayOrder order = JsonParseUtil.getPayOrder(response);
                            ToastUtil.show(ChongzhiActivity.this, "微信支付启动中，请稍候...");
                            startWXPay(order);
                        }
                    } else {
                        String msg = JsonParseUtil.getMsgValue(response);
                        ToastUtil.show(ChongzhiActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 启动微信支付
     *
     * @param order
     */
    private void startWXPay(PayOrder order) {
        // Each PayReq field is copied one-to-one from the server's order, including the sign, so
        // the client sends exactly the parameters the server signed.
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepay_id();
        req.nonceStr = order.getNonce_str();
        req.timeStamp = order.getTimestamp();
        req.packageValue = order.getPackageDto();
        req.sign = order.getSign();
        // Marks this request as a top-up, so the handler of the WeChat result can tell it apart
        // from other payments.
        req.extData = "chongzhi";
        api.registerApp(NativeHelper.getWXAPPID());
        api.sendReq(req);
    }

    /**
     * 启动支付宝支付
     *
     * @param payInfo
     */
    private void startAlipay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a separate thread; the
        // result is handed back through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ChongzhiActivity.this);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The raw result string goes in msg.obj, and mHandler parses it on the main
                // thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 接收消息
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Parses the Alipay result string and acts on its status code.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // "9000" counts as success. "8000" only reports that the result is still being
                    // confirmed and opens no follow-up screen. Any other status, including a user
                    // cancel, is handled as a failure.
                    String resultStatus = payResult.getResultStatus();
                    // 判断返回结果
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                        Toast.makeText(ChongzhiActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(ChongzhiActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(ChongzhiActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        // The failure toast is shown first; the result screen opens 500 ms later.
                        payFailure();
                    }
                    break;
                }

                default:
                    break;
            }
        }

        ;
    };

    /**
     * 销毁后关闭所有请求
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpU.getInstance().cancelTag(this);
        unregisterReceiver(receiver);
    }

    /**
     * 支付失败时的界面显示
     */
    private void payFailure() {
        // CompleteActivity is started with flag 4 after a 500 ms delay. It is a plain start, so
        // nothing comes back to onActivityResult.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ChongzhiActivity.this, CompleteActivity.class);
                intent.putExtra("flag", 4);
                BBCUtil.start(ChongzhiActivity.this, intent);
            }
        }, 500);
    }

    /**
     * 支付成功时的界面显示
     */
    private void paySuccess() {
        // Flag 3 is started for a result with request code 200, which onActivityResult waits for.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ChongzhiActivity.this, CompleteActivity.class);
                intent.putExtra("flag", 3);
                BBCUtil.startResult(ChongzhiActivity.this, intent, 200);
            }
        }, 500);
    }

    /**
     * 支付成功结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when the success screen returns result code 200 does this screen close. The same
        // code is passed back, together with the intent that started it.
        if (requestCode == 200 && resultCode == 200) {
            //充值成功，返回我的页面
            BBCUtil.exitResult(this, getIntent(), resultCode);
        }
    }

    /**
     * 收到支付结果广播后关闭界面
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "PAY_RESULT" broadcast finishes the screen, whatever its extras; it is
            // registered in onCreate and unregistered in onDestroy.
            finish();
        }

    };

    /**
     * 充值优惠信息请求
     */
    private void checkYH(){
        // The request is posted with no parameters. It overrides the visibility set from
        // preferences in initDate, because its answer arrives later.
        String url  = Constants.HOST +"/member/pay/getPreferentialStatus.shtml";
        HttpU.getInstance().post(this, url, null,this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        // Only the exact result string "false" hides the banner; any other result
                        // shows it. A failed response shows its message and leaves the banner as
                        // it was.
                        if (JsonParseUtil.getResultJson(response).equals("false")){
                            tv_chongzhi_youhui.setVisibility(View.GONE);
                        }else{
                            tv_chongzhi_youhui.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String msg = JsonParseUtil.getMsgValue(response);
                        ToastUtil.show(ChongzhiActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
