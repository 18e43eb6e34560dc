/*
 * Handles payment callbacks on top of WXEntryActivity's intake: for a pay response it broadcasts
 * the outcome, then picks a result screen from the extData the payment request carried, and it
 * closes itself after every response.
 */
package com.ellanor.supply.wxapi;

import android.content.Intent;

import com.ellanor.supply.ui.activity.CompleteActivity;
import com.ellanor.supply.ui.activity.PayFinishActivity;
import com.ellanor.supply.util.BBCUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * 微信支付结果回调：广播 PAY_RESULT（"result" 为 "1" 成功，"0" 失败或取消），并按支付请求的
 * extData 打开结果页（"settlement" 订单支付 → PayFinishActivity，"chongzhi" 充值 →
 * CompleteActivity；"activation" 由 RegisterSettlementActivity 自己处理）。收到回调的方式同 WXEntryActivity
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as success; cancel and every error code count as failure.
            boolean success = resp.errCode == BaseResp.ErrCode.ERR_OK;
            Intent result = new Intent("PAY_RESULT");
            result.putExtra("result", success ? "1" : "0");
            sendBroadcast(result);

            // extData is read only from a PayResp; any other value, null included, opens no result
            // screen here.
            String extData = resp instanceof PayResp ? ((PayResp) resp).extData : null;
            if ("settlement".equals(extData)) {
                Intent intent = new Intent(this, PayFinishActivity.class);
                // PayFinishActivity gets "1" for success and "2" for failure; CompleteActivity
                // below gets 3 or 4.
                intent.putExtra("type", success ? "1" : "2");
                BBCUtil.start(this, intent);
            } else if ("chongzhi".equals(extData)) {
                Intent intent = new Intent(this, CompleteActivity.class);
                intent.putExtra("flag", success ? 3 : 4);
                BBCUtil.start(this, intent);
            }
        }
        finish();
    }
}
