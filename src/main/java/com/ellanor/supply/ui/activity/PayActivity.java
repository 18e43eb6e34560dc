/*
 * Lets the user pick balance, WeChat or Alipay payment for one order and submits it. onCreate
 * reads the order number, order type and total from the Intent. It fetches the server's RSA key
 * parts into FarmApplication when either is empty, and asks the server for a default payment way,
 * which it applies by clicking a radio button. Confirming with balance checked calls getIsSetPwd,
 * which builds a BalancePwdDialog holding the handler, and message 12 on that handler passes a
 * password to submitPay; other ways call submitPay directly. The server reply then starts the
 * matching payment SDK or opens the finish screen, and results from the SDK thread and delayed
 * steps all pass through the one handler.
 */
package com.ellanor.supply.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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
import com.ellanor.supply.ui.widget.dialog.BalancePwdDialog;
import com.ellanor.supply.ui.widget.dialog.ConfirmDialog2;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.NativeHelper;
import com.ellanor.supply.util.RSAUtils;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.EncryptUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class PayActivity extends BaseActivity {
	/**
	 * WeChat API handle made in onCreate with the app id; startWXPay registers the app and sends
	 * the request through it.
	 */
	private IWXAPI api;
	@BindView(R.id.tv_price)
	TextView tvPrice;
	@BindView(R.id.rb_balance)
	RadioButton rbBalance;
	@BindView(R.id.rb_wxcheck)
	RadioButton rbWxcheck;
	@BindView(R.id.rb_zfbcheck)
	RadioButton rbZfbcheck;
	/**
	 * Payment way code sent as "type": 5 for balance, 3 for WeChat, 4 for Alipay, as set in
	 * onClick; it starts at 5 to match balance.
	 */
	private int type=5;
	/**
	 * Order number from the Intent; submitPay overwrites it with the tradeNo the server returns.
	 */
	private String orderNo;
	private String orderType;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	/**
	 * Order total from the Intent, 0.0 when absent; it is shown as the price, sent to
	 * getDefaultPayType and handed to the password dialog.
	 */
	private Double totalPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, NativeHelper.getWXAPPID());
		MyActivityManager.getInstance().pushOneActivity(this);
		setContentView(R.layout.activity_pay);
		tvTitle.setText("选择支付方式");
		// The caller must put the extras orderNo, orderType and totalPrice; a missing string extra
		// comes back null.
		orderNo=getIntent().getStringExtra("orderNo");
		orderType=getIntent().getStringExtra("orderType");
		totalPrice=getIntent().getDoubleExtra("totalPrice",0.0);
		tvPrice.setText("¥"+BBCUtil.getTaxFormat(totalPrice));
		// Any "PAY_RESULT" broadcast finishes this screen; onDestroy unregisters the receiver, so
		// these two calls must stay paired.
		registerReceiver(receiver, new IntentFilter("PAY_RESULT"));
		// The key parts live on FarmApplication, so they are fetched only while either is still
		// empty; balance payment in onClick refuses to go on until both are set.
		if(BBCUtil.isEmpty(FarmApplication.modulus)||BBCUtil.isEmpty(FarmApplication.exponent)){
			getRsaKey();
		}
		getDefPayway();
	}
	/**
	 * Fetches the server's RSA public key as exponent and modulus strings and stores them on
	 * FarmApplication. On a failed response or a parse error it leaves them unchanged, so the
	 * balance button keeps showing the wait toast.
	 */
	private void getRsaKey() {
		String url = Constants.HOST + "/getpublickey.shtml";
		HttpCallback httpBack = new HttpCallback() {
			@Override
			public void onResponse(String response) {
				try {
					if (JsonParseUtil.isSuccessResponse(response)) {
						String exponent = JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(response), "exponent");
						String modulus = JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(response), "modulus");
						FarmApplication.modulus = modulus;
						FarmApplication.exponent = exponent;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};

		HttpU.getInstance().post(this, url, null, this, httpBack);
	}

	/**
	 * Asks the server for the default payment way for this price and applies it by clicking the
	 * matching radio button, so onClick sets type and the checks as a tap would. Result 0 picks
	 * balance and 2 picks Alipay; any other value keeps the current choice, and a parse error
	 * falls back to balance.
	 */
	private void getDefPayway() {
		String url =Constants.HOST + "/member/tradeFour/getDefaultPayType.shtml";
		Map<String, Object> condition = new HashMap<String, Object>();
		condition.put("price", totalPrice);
		HttpCallback httpBack = new HttpCallback() {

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
						// The result field is read as a plain int from the top level of the
						// response.
						int paytype=JsonParseUtil.getIntValue(response, "result");
						switch (paytype){
							case 0:
								rbBalance.performClick();
								break;
							case 2:
								rbZfbcheck.performClick();
								break;
						}
					} else {
						ToastUtil.show(PayActivity.this, JsonParseUtil.getMsgValue(response));
					}
				} catch (Exception e) {
					e.printStackTrace();
					rbBalance.performClick();
				}

			}
		};

		HttpU.getInstance().post(this, url, condition, this, httpBack);
	}
	/**
	 * Keeps the three radio buttons exclusive by hand; each row (tr_*) shares a case with its
	 * button. For example, tapping tr_wxline sets type 3, checks WeChat and unchecks the other
	 * two.
	 */
	@OnClick({ R.id.ll_back,R.id.rb_balance,R.id.tr_balance,R.id.rb_wxcheck,R.id.tr_wxline,R.id.rb_zfbcheck,R.id.tr_zfbline,R.id.btn_ok})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			exitActivity();
			break;
		case R.id.rb_balance:
		case R.id.tr_balance:
			type = 5;
			rbWxcheck.setChecked(false);
			rbZfbcheck.setChecked(false);
			rbBalance.setChecked(true);
			break;
		case R.id.rb_wxcheck:
		case R.id.tr_wxline:
			type = 3;
			rbWxcheck.setChecked(true);
			rbZfbcheck.setChecked(false);
			rbBalance.setChecked(false);
			break;
		case R.id.rb_zfbcheck:
		case R.id.tr_zfbline:
			type = 4;
			rbWxcheck.setChecked(false);
			rbZfbcheck.setChecked(true);
			rbBalance.setChecked(false);
			break;
		case R.id.btn_ok:
			MobclickAgent.onEvent(getContext(),"paybutton_click");
			// Balance payment needs the RSA key to encrypt the password, so it waits for
			// getRsaKey. The other ways submit at once with an empty password, which submitPay
			// leaves out of the request.
			if(rbBalance.isChecked()){
				if(BBCUtil.isEmpty(FarmApplication.modulus)||BBCUtil.isEmpty(FarmApplication.exponent)){
					ToastUtil.show(this, "支付准备中，请稍后。。");
				}else{
					getIsSetPwd();
				}
			}else{
				submitPay("");
			}
			break;
		}

	}
	/**
	 * Posts the order number, payment type and order type to get payment info. A non-empty pwd is
	 * hashed with MD5 and then RSA-encrypted with the key built from FarmApplication's modulus and
	 * exponent. On success it keeps the returned tradeNo and branches on type: 4 starts Alipay, 3
	 * starts WeChat if the client is installed, and any other type counts as paid at once. A parse
	 * error sends message 11 after 300 ms, which opens the failure screen.
	 */
	private void submitPay(String pwd) {
		String url= Constants.HOST + "/newPay/getPayInfo";
		Map<String, Object> condition = new HashMap<String, Object>();
		condition.put("tradeNo", orderNo);
		condition.put("type",type);
		condition.put("orderType",orderType);
		RSAPublicKey publicKey = RSAUtils.getRSAPublidKey(FarmApplication.modulus, FarmApplication.exponent);
		if(!BBCUtil.isEmpty(pwd)){
			condition.put("payPassWord", RSAUtils.encryptString(publicKey, EncryptUtil.md5(pwd)));
		}
		HttpCallback httpBack = new HttpCallback() {

			@Override
			public void onResponse(String response) {
				try {
					if (JsonParseUtil.isSuccessResponse(response)) {
						orderNo=JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(response), "tradeNo");
						if(type==4){
							// The Alipay order string is the result field nested inside the outer
							// result object.
							startAlipay(JsonParseUtil.getResultJson(JsonParseUtil.getResultJson(response)));
						}else if(type==3){
							if(BBCUtil.isWXAppInstalledAndSupported(PayActivity.this)){
								PayOrder order = JsonParseUtil.getPayOrder(JsonParseUtil.getResultJson(response));
								//调起微信支付界面
								ToastUtil.show(PayActivity.this, "微信支付启动中，请稍候...");
								startWXPay(order);
							}else{
								ToastUtil.show(PayActivity.this, "未检测到微信客户端，请安装");
							}
						}else{
							paySuccess();
						}
					} else {
						String msg = JsonParseUtil.getMsgValue(response);
						ToastUtil.show(PayActivity.this, msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessageDelayed(11, 300);
				}
			}
		};
		HttpU.getInstance().post(this, url, condition, this, httpBack);
	}
	/**
	 * Checks with the server whether balance payment can go ahead. On success it builds a
	 * BalancePwdDialog with the handler and total. Otherwise it shows the server message, and code
	 * 2001 also opens CheckPhoneActivity. A parse error clicks the balance button again.
	 */
	private void getIsSetPwd(){
		String url= Constants.HOST + "/newPay/payBeforeCheck";
		HttpCallback httpBack = new HttpCallback() {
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
						BalancePwdDialog dialog=new BalancePwdDialog(handler,PayActivity.this,totalPrice);
					} else {
						int code=JsonParseUtil.getIntValue(response, "code");
						if(code==2001){
							Intent intent=new Intent(PayActivity.this, CheckPhoneActivity.class);
							BBCUtil.start(PayActivity.this, intent);
						}
						ToastUtil.show(PayActivity.this, JsonParseUtil.getMsgValue(response));
					}
				} catch (Exception e) {
					e.printStackTrace();
					rbBalance.performClick();
				}

			}
		};

		HttpU.getInstance().post(this, url, null, this, httpBack);
	}
	/**
	 * Copies the server's WeChat order fields into a PayReq one to one before sending.
	 */
	private void startWXPay(PayOrder order) {

		PayReq request = new PayReq();
		request.appId = order.getAppid();
		request.partnerId = order.getPartnerid();
		request.prepayId = order.getPrepay_id();
		request.nonceStr = order.getNonce_str();
		request.timeStamp = order.getTimestamp();
		request.packageValue = order.getPackageDto();
		request.sign = order.getSign();
		request.extData = "settlement"; // optional
		// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
		api.registerApp(NativeHelper.getWXAPPID());
		api.sendReq(request);
	}
	/**
	 * The what code for Alipay results; it must stay distinct from 1, 10, 11, 12 and 13, which
	 * handler uses for other steps.
	 */
	private static final int SDK_PAY_FLAG =2;
	/**
	 * PayTask.pay blocks, so it runs on a new thread. The raw result string is posted to handler
	 * with SDK_PAY_FLAG and handled on the main thread.
	 */
	private void startAlipay(final String payInfo) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	/**
	 * Cancels pending requests tagged with this activity so their callbacks no longer reach the
	 * closed screen, and unregisters the receiver from onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HttpU.getInstance().cancelTag(this);
		unregisterReceiver(receiver);
	}

	/**
	 * Created on the main thread, so messages from the Alipay thread run here on the UI thread. It
	 * routes by what: SDK_PAY_FLAG parses an Alipay result, 1 leaves for the order list, 12
	 * submits with the password in obj, 10 and 11 open the success or failure screen, and 13 opens
	 * CheckPhoneActivity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what){
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((String) msg.obj);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// The toast below shows first; 300 ms later message 10 runs paySuccess,
						// which finishes this screen.
						handler.sendEmptyMessageDelayed(10, 300);
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
						Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					} else {
						// 判断resultStatus 为非"9000"则代表可能支付失败
						// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							// The pending case only shows a toast and stays on this screen; no
							// finish screen opens.
							Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
							handler.sendEmptyMessageDelayed(11, 300);

						}
					}

					break;
				}

				case 1:
					Intent intent=new Intent(PayActivity.this, OrderListActivity.class);
					BBCUtil.start(PayActivity.this, intent);
					// Calls the base exitActivity directly, because the override here opens the
					// confirm dialog again instead of leaving.
					PayActivity.super.exitActivity();
					break;

				case 12:
					// obj must hold the password string; toString throws if obj is null.
					submitPay(msg.obj.toString());
					break;

				case 11:
					payFailure();
					break;

				case 10:
					paySuccess();
					break;
				case 13:
					Intent inten=new Intent(PayActivity.this, CheckPhoneActivity.class);
					BBCUtil.start(PayActivity.this, inten);
					break;
			}
		}
	};

	/**
	 * Back asks for confirmation through ConfirmDialog2, passing the handler and 1; case 1 in
	 * handler is the path that opens the order list and leaves.
	 */
	@Override
	public void exitActivity() {
		ConfirmDialog2 dialog=new ConfirmDialog2(PayActivity.this,this.handler,1);
	}

	/**
	 * Opens the finish screen with type "2" and leaves this screen open underneath, so the user
	 * can come back and pay again.
	 */
	private void payFailure() {
		Intent intent=new Intent(PayActivity.this, PayFinishActivity.class);
		intent.putExtra("type", "2");
		BBCUtil.start(PayActivity.this, intent);
	}

	/**
	 * Opens the finish screen with type "1" and finishes this one, so back does not return to
	 * payment.
	 */
	private void paySuccess() {
		Intent intent=new Intent(PayActivity.this, PayFinishActivity.class);
		intent.putExtra("type", "1");
		BBCUtil.start(PayActivity.this, intent);
		PayActivity.this.finish();
	}

	/**
	 * Finishes on any PAY_RESULT broadcast without reading its extras.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			PayActivity.this.finish();
		}
	};//获取支付成功与否信号

}
