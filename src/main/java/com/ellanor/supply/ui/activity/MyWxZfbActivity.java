/*
 * Lets the user bind a payout account and chooses one of three modes from the "type" intent extra.
 * Mode "1" collects an Alipay account and real name. Mode "2" runs WeChat authorization to fill
 * the openid, nickname and avatar, then sends them with a typed name and ID number. Mode "3" shows
 * an existing WeChat binding read-only and routes to a safety check. In mode "2" two routes fill
 * the same headImg, oppenId and nick fields before bindingWX reads them: the UMeng callback, and
 * the WX_AUTH broadcast followed by two WeChat HTTP calls.
 */
package com.ellanor.supply.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.UserAccountIncome;
import com.ellanor.supply.ui.widget.CircleImageView;
import com.ellanor.supply.ui.widget.CleanableEditText;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.IDCardUtil;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.NativeHelper;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class MyWxZfbActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.tv_item1)
    TextView tvItem1;
    @BindView(R.id.et_value1)
    CleanableEditText etValue1;
    @BindView(R.id.tv_item2)
    TextView tvItem2;
    @BindView(R.id.et_value2)
    CleanableEditText etValue2;
    @BindView(R.id.btn_ok)
    Button btnOk;
    // from：1 我的支付宝  2 我的微信  3 更换微信
    private String type;

    /**
     * Only set in mode "3", from the "income" extra; the other modes leave it null.
     */
    private UserAccountIncome income;

    /**
     * headImg, oppenId and nick are written by whichever WeChat lookup completes last, and
     * bindingWX sends their current values.
     */
    private String headImg;
    private String oppenId;
    private String nick;

    /**
     * Holds the last OAuth code received by the broadcast receiver; while it is empty, the next
     * non-empty code starts a token exchange.
     */
    private String tmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with MyActivityManager lets bindingWX later close this screen with
        // finishActivity(MyWxZfbActivity.class).
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_my_wx);
        setStatusBar(1);
        // Any value other than "1", "2" or "3" keeps the layout's default texts, and the OK button
        // then does nothing.
        type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {            // 我的支付宝
            tvTitle.setText("我的支付宝");
            llUserInfo.setVisibility(View.GONE);

            tvItem1.setText("支付宝帐号");
            tvItem2.setText("真实姓名");
            etValue1.setHint("请输入支付宝帐号");
            etValue2.setHint("请输入支付宝绑定姓名");

        } else if ("2".equals(type)) {      // 我的微信

            // Registered before auth() starts so the code broadcast is not missed; onDestroy
            // unregisters under the same "2" check, and the two conditions must stay in step
            // because Android throws when unregistering a receiver that was never registered.
            registerReceiver(receiver, new IntentFilter("WX_AUTH"));

            auth();

            tvTitle.setText("我的微信");
            llUserInfo.setVisibility(View.VISIBLE);

            tvItem1.setText("微信认证姓名");
            tvItem2.setText("身份证号");
            etValue1.setHint("请输入微信认证姓名");
            etValue2.setHint("请输入微信认证身份证号");

            // Shows the locally stored user name and avatar until a WeChat lookup replaces them
            // with WeChat data.
            String nickname = FarmApplication.getInstance().getSpUtil().getString(MyWxZfbActivity.this, "preferences_bbc", "userName");
            String headImage = FarmApplication.getInstance().getSpUtil().getString(MyWxZfbActivity.this, "preferences_bbc", "headImage");
            ImageLoader.getInstance().displayImage(headImage, profileImage, FarmApplication.BOUTIQUE_OPTIPON);
            tvUsername.setText(nickname);
        } else if ("3".equals(type)) {      // 更换微信
            // The caller must supply a UserAccountIncome under "income", because the lines below
            // dereference it without a check.
            income = (UserAccountIncome) getIntent().getExtras().get("income");
            etValue1.setText(income.getWxName());
            // Both inputs are disabled because this mode only displays the current binding; the
            // button leads to a safety check instead of resubmitting.
            etValue1.setEnabled(false);
            etValue2.setText(income.getCardId());
            etValue2.setEnabled(false);

            tvTitle.setText("我的微信");
            tvUsername.setText(income.getWxNick());
            ImageLoader.getInstance().displayImage(income.getWxHead(), profileImage, FarmApplication.BOUTIQUE_OPTIPON);
            llUserInfo.setVisibility(View.VISIBLE);

            tvItem1.setText("微信认证姓名");
            tvItem2.setText("身份证号");
            etValue1.setHint("请输入微信认证姓名");
            etValue2.setHint("请输入微信认证身份证号");
            btnOk.setText("更换微信");
        }
    }

    /**
     * Receives the WeChat OAuth code broadcast under "WX_AUTH" and only runs while registered in
     * mode "2".
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("code");
            Log.i("lhpwx", "receiver调用");
            // A broadcast with a missing or empty code closes the screen.
            if (BBCUtil.isEmpty(code)) {
                exitActivity();
            } else {
                // Only the first code triggers an exchange: on code "A", tmp is empty, so
                // getAccessToken("A") runs and tmp becomes "A"; a later code "B" is skipped and
                // only overwrites tmp.
                if (BBCUtil.isEmpty(tmp)) {
                    getAccessToken(code);
                }
                tmp = code;
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if ("2".equals(type)) {
            unregisterReceiver(receiver);
        }

        // Cancels HTTP requests tagged with this activity, which every post call here passes in.
        HttpU.getInstance().cancelTag(this);
    }

    /**
     * Trades the OAuth code for an access_token and openid, stores the openid in oppenId, and then
     * chains to getUserInfo(access_token, openid).
     */
    private void getAccessToken(String code) {
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("code", code);
        mapParam.put("appid", NativeHelper.getWXAPPID());
        mapParam.put("secret", NativeHelper.getWXAPPKEY());
        mapParam.put("grant_type", "authorization_code");
        HttpU.getInstance().post(MyWxZfbActivity.this, "https://api.weixin.qq.com/sns/oauth2/access_token", mapParam, MyWxZfbActivity.this, new HttpCallback() {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // There is no onAfter here, so on success the dialog stays open and getUserInfo's
                // onAfter closes it.
                showWaitDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    String access_token = JsonParseUtil.getStringValue(response, "access_token");
                    oppenId = JsonParseUtil.getStringValue(response, "openid");
                    Log.i("lhpwx", "getAccessToken调用");
                    // Both values are needed for the next request; without them no follow-up call
                    // is made, so the dialog has to be closed here.
                    if (!BBCUtil.isEmpty(access_token) && !BBCUtil.isEmpty(oppenId)) {
                        getUserInfo(access_token, oppenId);
                    } else {
                        dismissWaitDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure also ends the chain, so the dialog is closed here as well.
                    dismissWaitDialog();
                }
            }
        });
    }

    /**
     * Fetches the WeChat profile and overwrites headImg and nick; oppenId was already set by
     * getAccessToken.
     */
    private void getUserInfo(String access_token, String openID) {
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("access_token", access_token);
        mapParam.put("openid", openID);
        HttpU.getInstance().post(this, "https://api.weixin.qq.com/sns/userinfo", mapParam, this, new HttpCallback() {

            @Override
            public void onAfter() {
                super.onAfter();
                // Closes the wait dialog that getAccessToken opened.
                dismissWaitDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.i("lhpwx", "getUserInfo调用：" + response);
                headImg = JsonParseUtil.getStringValue(response, "headimgurl");
                nick = JsonParseUtil.getStringValue(response, "nickname");
                tvUsername.setText(nick);
                ImageLoader.getInstance().displayImage(headImg, profileImage, FarmApplication.HEAD_IMAGE);
            }
        });
    }

    // 授权
    private void auth() {
        // Starts UMeng's WeChat OAuth flow; its result comes back through onActivityResult, which
        // passes it to UMShareAPI.
        UMShareAPI.get(this).doOauthVerify(MyWxZfbActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

            //授权开始的回调
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Calls the no-argument overload, which asks UMeng for the profile rather than
                // calling the WeChat HTTP API.
                getUserInfo();
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(MyWxZfbActivity.this, "取消授权", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 获取用户信息
    private void getUserInfo() {
        // Reads the WeChat profile through UMeng and fills the same three fields as the HTTP
        // route.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Log.i("", "");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // When data is null the fields keep their earlier values and only a toast is
                // shown.
                if (data != null) {
                    headImg = data.get("profile_image_url");
                    oppenId = data.get("openid");
                    nick = data.get("screen_name");
                    tvUsername.setText(nick);
                    ImageLoader.getInstance().displayImage(headImg, profileImage, FarmApplication.HEAD_IMAGE);
                } else {
                    ToastUtil.show(MyWxZfbActivity.this, "未获取到用户信息");
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.i("", "");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.i("", "");
            }
        });
    }

    /**
     * Sends the WeChat identity held in the shared fields together with the typed name (etValue1)
     * and ID number (etValue2).
     */
    private void bindingWX() {
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("openId", oppenId);
        mapParam.put("wxHead", headImg);
        mapParam.put("wxNick", nick);
        mapParam.put("wxName", etValue1.getText().toString());
        mapParam.put("cardId", etValue2.getText().toString());
        HttpU.getInstance().post(this, Constants.HOST + "/member/income/wxBind.shtml", mapParam, this, new HttpCallback() {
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
                        // The UPDATE_WX_ZFB broadcast lets other screens refresh their binding
                        // state before this screen is closed through MyActivityManager.
                        Intent intent = new Intent("UPDATE_WX_ZFB");
                        sendBroadcast(intent);
                        MyActivityManager.getInstance().finishActivity(MyWxZfbActivity.class);
                    } else {
                        ToastUtil.show(MyWxZfbActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 绑定支付宝账号
    private void bindingZFB() {
        Map<String, Object> mapParam = new HashMap<>();
        // The mapping follows the mode "1" labels: etValue1 holds the account and etValue2 holds
        // the real name.
        mapParam.put("aliName", etValue2.getText().toString());
        mapParam.put("aliAccount", etValue1.getText().toString());
        HttpU.getInstance().post(this, Constants.HOST + "/member/income/aliBind.shtml", mapParam, this, new HttpCallback() {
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
                        Intent intent = new Intent("UPDATE_WX_ZFB");
                        sendBroadcast(intent);
                        // Closes any MyZfbActivity still in the manager's stack, then exits this
                        // screen.
                        MyActivityManager.getInstance().finishActivity(MyZfbActivity.class);
                        exitActivity();
                    } else {
                        ToastUtil.show(MyWxZfbActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.btn_ok, R.id.ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.btn_ok:

                if ("1".equals(type)) {     // 绑定支付宝
                    // Both fields must be non-empty before the Alipay binding request is sent.
                    if (BBCUtil.isEmpty(etValue1.getText().toString()) || BBCUtil.isEmpty(etValue2.getText().toString())) {
                        ToastUtil.show(this, "请输入支付宝帐号和绑定的姓名");
                        return;
                    } else {
                        bindingZFB();
                    }

                } else if ("2".equals(type)) {  // 绑定微信
                    if (BBCUtil.isEmpty(etValue1.getText().toString()) || BBCUtil.isEmpty(etValue2.getText().toString())) {
                        ToastUtil.show(this, "请输入微信绑定姓名和身份证号");
                    } else if (!IDCardUtil.IDCardValidate(etValue2.getText().toString())) {
                        ToastUtil.show(this, "身份证格式不正确");
                    } else {
                        bindingWX();
                    }
                } else if ("3".equals(type)) {  // 更换微信
                    // Mode "3" passes "2" to SafetyCheckActivity, while MyZfbActivity passes "1"
                    // for the Alipay case.
                    Intent intent = new Intent();
                    intent.setClass(MyWxZfbActivity.this, SafetyCheckActivity.class);
                    intent.putExtra("type", "2");
                    BBCUtil.start(this, intent);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is required for UMShareAPI to deliver the doOauthVerify result to the
        // listener in auth().
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
