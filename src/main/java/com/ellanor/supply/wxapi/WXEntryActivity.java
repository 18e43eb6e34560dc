/*
 * Receives the SDK's callbacks in a short-lived screen: onCreate and onNewIntent pass the
 * launching intent to IWXAPI.handleIntent, which calls back onReq or onResp on this activity. The
 * screen closes after either callback, or at once when handleIntent returns false. For a login
 * response it broadcasts the authorization code to this app's own package. WXPayEntryActivity
 * inherits this intake and only overrides onResp.
 */
package com.ellanor.supply.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ellanor.supply.util.NativeHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录授权 / 分享的回调：授权结果以广播 WX_AUTH 发出，"code" 为授权码（失败或取消时为空）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api is created on every creation, so onNewIntent can rely on it being set.
        api = WXAPIFactory.createWXAPI(this, NativeHelper.getWXAPPID());
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // On error or cancel listeners get an empty string, never null.
            String code = "";
            if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
                code = ((SendAuth.Resp) resp).code;
            }
            Intent intent = new Intent("WX_AUTH");
            // setPackage limits delivery to receivers inside this app.
            intent.setPackage(getPackageName());
            intent.putExtra("code", code);
            sendBroadcast(intent);
        }
        // Every response ends the screen, whether it was a login or not.
        finish();
    }
}
