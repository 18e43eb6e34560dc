/*
 * Shows an order-confirmation screen for the cart items passed in the "carts" extra, then creates
 * the trade and pays for it by WeChat, Alipay or account balance. onCreate fetches an RSA public
 * key into static FarmApplication fields and calls reqSettlementInfo, which fills the screen and
 * sets address, authInfo and productPrice, then calls getDefPayway to preselect a payment button.
 * On submit, submitOrder creates the trade; for balance payment, getIsSetPwd opens
 * BalancePwdDialog, whose handler message 12 calls submitPay with the password, and the other
 * methods call submitPay directly. WeChat results arrive as a "PAY_RESULT" broadcast, Alipay
 * results as handler message SDK_PAY_FLAG, and both end in paySuccess or payFailure.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Address;
import com.ellanor.supply.model.dao.AuthInfo;
import com.ellanor.supply.model.dao.PayOrder;
import com.ellanor.supply.model.dao.PayResult;
import com.ellanor.supply.model.dao.SettlementInfo;
import com.ellanor.supply.model.dao.Trade;
import com.ellanor.supply.model.dao.TradeGoodsCar;
import com.ellanor.supply.myinterface.ConfirmOKI;
import com.ellanor.supply.ui.widget.dialog.AuthUserInfoDialog;
import com.ellanor.supply.ui.widget.dialog.BalancePwdDialog;
import com.ellanor.supply.ui.widget.dialog.ConfirmDialog3;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.NativeHelper;
import com.ellanor.supply.util.PreferencesUtil;
import com.ellanor.supply.util.RSAUtils;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.EncryptUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Implements ConfirmOKI so that the dialog opened by payFailure can call executeOk, which closes
 * this screen.
 */
public class RegisterSettlementActivity extends BaseActivity implements ConfirmOKI{
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_name_phone)
	TextView tvNamePhone;
	@BindView(R.id.tv_address)
	TextView tvAddress;
	@BindView(R.id.ll_edit_address)
	LinearLayout llEditAddress;
	@BindView(R.id.tv_add_address)
	TextView tvAddAddress;
	@BindView(R.id.iv_product)
	ImageView ivProduct;
	@BindView(R.id.tv_product_name)
	TextView tvProductName;
	@BindView(R.id.tv_product_no)
	TextView tvProductNo;
	@BindView(R.id.tv_cart_price)
	TextView tvCartPrice;
	@BindView(R.id.tv_warehouse_name)
	TextView tvWarehouseName;
	@BindView(R.id.tv_sum_price)
	TextView tvSumPrice;
	@BindView(R.id.tv_price)
	TextView tvPrice;
	@BindView(R.id.tv_auth)
	TextView tvAuth;
	@BindView(R.id.tv_tip)
	TextView tvTip;
	@BindView(R.id.rb_wxcheck)
	RadioButton rbWXPay;
	@BindView(R.id.rb_zfbcheck)
	RadioButton rbZFBPay;
	@BindView(R.id.rb_balance)
	RadioButton rbBalance;
	@BindView(R.id.ll_buy_tip)
	LinearLayout ll_buy_tip;
	@BindView(R.id.ll_auth)
	LinearLayout llAuth;
	/**
	 * submitPay sends this value as the "type" parameter and branches its response handling on it,
	 * so it must match the checked radio button.
	 */
	private int type = 3;//微信支付3，支付宝支付4，余额支付5
	/**
	 * Read once from the intent and reused by both reqSettlementInfo and submitOrder, so the
	 * priced items and the ordered items are always the same list.
	 */
	private List<TradeGoodsCar> cartitemlist;
	/**
	 * Stays null until the first successful tradeInfo response; the purchase-tip link in onClick
	 * reads it.
	 */
	private SettlementInfo settlementInfo;
	/**
	 * Set either from the server's settlement response or from the address picker; submitting is
	 * refused while it is null.
	 */
	private Address address;
	private IWXAPI api;
	/**
	 * Holds rcvTotal of the first goods group of the settlement; it is sent to the
	 * default-pay-type request and shown in the balance password dialog.
	 */
	private double productPrice;
	/**
	 * Holds the trade number only on the balance path; once set, later submits skip trade creation
	 * and go straight to payment.
	 */
	private String orderNo;
	/**
	 * The ID record for the buyer, from the server, the ID picker or saveAuthInfo; its id is sent
	 * as "idCradId".
	 */
	private AuthInfo authInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The WeChat API object must exist before startWXPay, which also registers the app id
		// again before each request.
		api = WXAPIFactory.createWXAPI(this, NativeHelper.getWXAPPID());
		MyActivityManager.getInstance().pushOneActivity(this);
		setContentView(R.layout.activity_register_settlement);
		tvTitle.setText("确认订单");
		cartitemlist = (List<TradeGoodsCar>) getIntent().getExtras().getSerializable("carts");
		// Listens for the "PAY_RESULT" broadcast carrying the WeChat payment outcome; onDestroy
		// unregisters it.
		registerReceiver(receiver, new IntentFilter("PAY_RESULT"));
		tvAuth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterSettlementActivity.this, AuthListActivity.class);
				intent.putExtra("type","1");
				// Request code 400 is matched in onActivityResult to take the chosen ID record.
				BBCUtil.startResult(RegisterSettlementActivity.this, intent, 400);
			}
		});
		// Both requests run at the same time; the balance path checks that modulus and exponent
		// have arrived before it asks for a password.
		getRsaKey();
		reqSettlementInfo();
	}
	/**
	 * Stores the server's RSA modulus and exponent in static FarmApplication fields used by
	 * submitPay; on a failed response or parse error they stay as they were.
	 */
	public void getRsaKey(){
		String url = Constants.HOST + "/getpublickey.shtml";
		HttpU.getInstance().post(this, url, null,this, new HttpCallback() {

			@Override
			public void onResponse(String json) {
				try {
					if (JsonParseUtil.isSuccessResponse(json)) {
						String exponent = JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(json), "exponent");
						FarmApplication.modulus= JsonParseUtil.getStringValue(
								JsonParseUtil.getResultJson(json), "modulus");
						FarmApplication.exponent = exponent;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取默认支付方式
	 */
	private void getDefPayway() {
		// Asks the server for a default payment method for productPrice; result 0 clicks balance,
		// 2 clicks Alipay, and 1 or any other value keeps the WeChat default.
		String url = Constants.HOST + "/member/tradeFour/getDefaultPayType.shtml";
		Map<String, Object> params = new HashMap<>();
		params.put("price", productPrice);
		HttpU.getInstance().post(this, url, params, this,new HttpCallback() {

			@Override
			public void onResponse(String arg0) {
				try {
					if (JsonParseUtil.isSuccessResponse(arg0)) {
						int result = JsonParseUtil.getIntValue(arg0, "result");
						switch (result) {
							case 1:
								break;
							case 0:
								// performClick goes through the @OnClick handler because the radio
								// ids are bound there, so type and the checked states change
								// together.
								rbBalance.performClick();
								break;
							case 2:
								rbZFBPay.performClick();
								break;
						}
					} else {
						ToastUtil.show(
								RegisterSettlementActivity.this,
								JsonParseUtil.getMsgValue(arg0));
					}
				} catch (Exception e) {
					e.printStackTrace();
					// On a parse error the code falls back to selecting balance payment.
					rbBalance.performClick();
				}
			}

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
		});
	}

	/**
	 * 支付失败
	 */
	private void payFailure() {
		// The dialog receives this activity as its ConfirmOKI, so confirming it ends in executeOk
		// and exitActivity.
		new ConfirmDialog3(this,this);
	}

	/**
	 * 支付成功
	 */
	private void paySuccess() {
		FarmApplication.getInstance().getSpUtil();
		// Marks the user as logged in before the success screen opens.
		PreferencesUtil.putBoolean(this, "preferences_bbc","isLogin", true);
		// ActivationSuccessActivity is started after a 500 ms delay on a main-thread Handler.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(RegisterSettlementActivity.this,ActivationSuccessActivity.class);
				BBCUtil.start(RegisterSettlementActivity.this, intent);
			}
		}, 500);
	}
	/**
	 * Each payment row id and its radio button id share a case, so tapping the row or the button
	 * has the same effect.
	 */
	@OnClick({ R.id.ll_back, R.id.ll_address_info,R.id.rb_zfbcheck,R.id.tr_zfbline,R.id.rb_wxcheck,R.id.tr_wxline, R.id.tr_balance,R.id.rb_balance
			, R.id.tv_submit, R.id.tv_buytip })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_back:
				exitActivity();
				break;
			case R.id.tv_buytip:
				Intent intent6 = new Intent(this, WebViewActivity.class);
				// settlementInfo must already be loaded; the page title comes from the link's
				// "title" query parameter when present.
				String parma = BBCUtil.getUrlParma(settlementInfo.getLinkUrl(),"title");
				if(!BBCUtil.isEmpty(parma))intent6.putExtra("title",parma);
				intent6.putExtra("url", settlementInfo.getLinkUrl());
				BBCUtil.start(this,intent6);
				break;
			case R.id.ll_address_info: //编辑收货地址
				Intent intent4 = new Intent(this, AddressManageActivity.class);
				intent4.putExtra("type","1");
				// Request code 200 is matched in onActivityResult to take the chosen address.
				BBCUtil.startResult(this, intent4, 200);
				break;
			case R.id.tr_zfbline:
			case R.id.rb_zfbcheck:
				// The three radio buttons are not grouped, so each case unchecks the other two by
				// hand and sets type to match.
				type = 4;
				rbBalance.setChecked(false);
				rbZFBPay.setChecked(true);
				rbWXPay.setChecked(false);
				break;
			case R.id.tr_wxline:
			case R.id.rb_wxcheck:
				type = 3;
				rbZFBPay.setChecked(false);
				rbBalance.setChecked(false);
				rbWXPay.setChecked(true);
				break;
			case R.id.tr_balance:
			case R.id.rb_balance:
				type = 5;
				rbWXPay.setChecked(false);
				rbZFBPay.setChecked(false);
				rbBalance.setChecked(true);
				break;
			case R.id.tv_submit:
				// With no orderNo the trade is created first; with one, only payment is retried,
				// through the password check for balance or directly otherwise.
				if(address!=null) {
					if(BBCUtil.isEmpty(orderNo)) {
						submitOrder();
					}else {
						if(rbBalance.isChecked()){
							// Without the RSA key the password cannot be encrypted, so the user is
							// asked to wait.
							if(BBCUtil.isEmpty(FarmApplication.modulus) || BBCUtil.isEmpty(FarmApplication.exponent)){
								ToastUtil.show(RegisterSettlementActivity.this,"支付准备中，请稍后。。");
								return;
							}
							getIsSetPwd();
						}else{
							submitPay( orderNo,"");
						}
					}
				}else {
					ToastUtil.show(this, "请填写收货地址");
				}
				break;
		}
	}

	/**
	 * 生成订单
	 */
	private void submitOrder() {
		// Builds the trade body; carId is added only when nonzero, and count and skuId are always
		// sent.
		List<Map<String, Object>> list = new ArrayList<>();
		for(TradeGoodsCar cart:cartitemlist) {
			Map<String, Object> car = new HashMap<>();
			car.put("count", cart.getCount());
			car.put("skuId", cart.getSkuId());
			if(cart.getCarId()!=0) {
				car.put("carId", cart.getCarId());
			}
			list.add(car);
		}
		String url = Constants.HOST + "/newTrade/createTrade";
		Map<String, Object> params = new HashMap<>();
		params.put("addrId", address.getAddr_id());
		params.put("ifActivityTrade",true);
		// When the ID section is shown and no ID record exists, the request is not sent; the
		// dialog gets the handler, and its message 9 leads to saveAuthInfo, which calls
		// submitOrder again.
		if(llAuth.getVisibility()==View.VISIBLE && authInfo==null){
			new AuthUserInfoDialog(this, handler).showDialog();
			return;
		}
		// The key "idCradId" is sent as spelled; reqSettlementInfo uses the same key.
		if(authInfo!=null)params.put("idCradId",authInfo.getId());
		params.put("tradeCreateVo", JSON.toJSONString(list));
		HttpU.getInstance().post(this, url, params, this,new HttpCallback() {


			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
				showWaitDialog();
			}

			@Override
			public void onResponse(String json) {
				try {
					if (JsonParseUtil.isSuccessResponse(json)) {
						// Tells other screens to reload the cart once the trade is created.
						sendBroadcast(new Intent("UPDATE_CART_LIST"));//提交成功后刷新购物车
						Trade mTrade = JsonParseUtil.parseTrade(json);
						if(mTrade!=null) {
							// The payment path follows the radio state when the response arrives,
							// not when submit was pressed.
							if(rbBalance.isChecked()){
								//余额支付
								orderNo = mTrade.getTradeNo();
								if(BBCUtil.isEmpty(FarmApplication.modulus) || BBCUtil.isEmpty(FarmApplication.exponent)){
									ToastUtil.show(RegisterSettlementActivity.this,"支付准备中，请稍后。。");
									return;
								}
								getIsSetPwd();
							}else{
								//支付宝微信支付
								submitPay( mTrade.getTradeNo(),"");
							}
						}else {
							ToastUtil.show(RegisterSettlementActivity.this, "未获取到订单信息");
						}
					} else {
						ToastUtil.show(RegisterSettlementActivity.this, JsonParseUtil.getMsgValue(json));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onAfter() {
				super.onAfter();
				dismissWaitDialog();
			}
		});
	}
	/**
	 * With an empty pwd no "payPassWord" is sent; otherwise the password is MD5-hashed, then
	 * RSA-encrypted with the stored key, and the result is sent.
	 */
	private void submitPay(String orderNo,String pwd) {
		String url = Constants.HOST + "/newPay/getPayInfo";
		Map<String, Object> params = new HashMap<>();
		params.put("tradeNo", orderNo);
		params.put("type", type);
		// orderType is always "2" from this screen.
		params.put("orderType", "2");
		RSAPublicKey publicKey = RSAUtils.getRSAPublidKey(FarmApplication.modulus,
				FarmApplication.exponent);
		if(!BBCUtil.isEmpty(pwd)){
			String md5password =  EncryptUtil.md5(pwd);
			params.put("payPassWord",RSAUtils.encryptString(publicKey, md5password));
		}
		HttpU.getInstance().post(this, url, params,this, new HttpCallback() {

			@Override
			public void onResponse(String json) {
				try {
					if (JsonParseUtil.isSuccessResponse(json)) {
						// Alipay needs the nested result string, passed straight to the SDK;
						// WeChat needs a PayOrder parsed from the result; balance payment is
						// already final on success.
						if (type == 4) {
							String dataJson = JsonParseUtil.getResultJson(JsonParseUtil.getResultJson(json));
							startAlipay(dataJson);
						} else if (type == 3) {
							// Without a usable WeChat client no request is sent and only a toast
							// is shown.
							if (BBCUtil.isWXAppInstalledAndSupported(RegisterSettlementActivity.this)) {
								PayOrder pay = JsonParseUtil.getPayOrder(JsonParseUtil.getResultJson(json));
								ToastUtil.show(RegisterSettlementActivity.this, "微信支付启动中，请稍候...");

								startWXPay(pay);

							} else {
								ToastUtil.show(RegisterSettlementActivity.this, "未检测到微信客户端，请安装");
							}
						} else {
							//余额直接成功
							paySuccess();
						}
					} else {
						String msg = JsonParseUtil.getMsgValue(json);
						ToastUtil.show(RegisterSettlementActivity.this, msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessageDelayed(11,300);
				}
			}

		});
	}
	//查询余额密码设置状态
	private void getIsSetPwd() {
		// A successful check opens BalancePwdDialog with the handler and productPrice; code 2001
		// opens CheckPhoneActivity and shows the server message; any other failure only shows the
		// message.
		String url = Constants.HOST+"/newPay/payBeforeCheck";
		HttpU.getInstance().post(this, url, null, this, new HttpCallback() {

			@Override
			public void onResponse(String json) {
				try {
					if (JsonParseUtil.isSuccessResponse(json)) {
						new BalancePwdDialog(handler,RegisterSettlementActivity.this,productPrice);
					} else if(JsonParseUtil.getIntValue(json, "code") == 2001) {
						Intent intent = new Intent(RegisterSettlementActivity.this, CheckPhoneActivity.class);
						BBCUtil.start(RegisterSettlementActivity.this, intent);
						ToastUtil.show(RegisterSettlementActivity.this,JsonParseUtil.getMsgValue(json)
						);
					} else {
						ToastUtil.show(RegisterSettlementActivity.this,JsonParseUtil.getMsgValue(json));
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A parse error re-selects balance payment and does not open the password
					// dialog.
					rbBalance.performClick();
				}
			}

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
		});

	}
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the extra value "1" counts as success; any other value, including a missing
			// extra, goes to payFailure.
			if ("1".equals(intent.getStringExtra("result"))) {
				paySuccess();
			} else {
				payFailure();
			}
		}
	};
	/**
	 * Copies the server's prepay fields into a PayReq; the result returns through the "PAY_RESULT"
	 * broadcast, not through this method.
	 */
	private void startWXPay(PayOrder pay) {
		PayReq req = new PayReq();
		req.appId = pay.getAppid();
		req.partnerId = pay.getPartnerid();
		req.prepayId = pay.getPrepay_id();
		req.nonceStr = pay.getNonce_str();
		req.timeStamp = pay.getTimestamp();
		req.packageValue = pay.getPackageDto();
		req.sign = pay.getSign();
		// extData tags the request with "activation" so it travels with the payment request and
		// response.
		req.extData = "activation";
		api.registerApp(NativeHelper.getWXAPPID());
		api.sendReq(req);
	}

	/**
	 * Must equal case 2 in handler, which parses Alipay results.
	 */
	private static final int SDK_PAY_FLAG = 2;

	/**
	 * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, and its result
	 * string is posted to handler for main-thread handling.
	 */
	private void startAlipay(final String payInfo) {
		final Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(RegisterSettlementActivity.this);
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
	 * Created as a field on the main thread, so every message, including the Alipay result from
	 * the worker thread, is handled on the UI thread; it is also handed to AuthUserInfoDialog and
	 * BalancePwdDialog.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2:
					String strRet = (String) msg.obj;
					// PayResult splits the raw SDK string into result and status.
					PayResult payResult = new PayResult(strRet);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为 "9000"则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						// Only "9000" reaches paySuccess; "8000" only shows a toast and leaves the
						// screen open.
						paySuccess();
						Toast.makeText(RegisterSettlementActivity.this, "支付成功",
								Toast.LENGTH_SHORT).show();
					} else {
						// 判断resultStatus 为非"9000"则代表可能支付失败
						// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(RegisterSettlementActivity.this, "支付结果确认中",
									Toast.LENGTH_SHORT).show();

						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(RegisterSettlementActivity.this, "支付失败",
									Toast.LENGTH_SHORT).show();
							payFailure();
						}
					}
					break;
				// Message 1 closes the screen.
				case 1:
					exitActivity();
					break;
				case 9:
					// Message 9 carries the form map from AuthUserInfoDialog, uploaded as is by
					// saveAuthInfo.
					Map<String, Object> param = (Map<String, Object>) msg.obj;
					saveAuthInfo(param);
					break;
				case 12:
					//使用输入的余额密码支付
					submitPay(orderNo, msg.obj.toString());
					break;
				case 13:
					//密码不存在
					Intent intent1 = new Intent(RegisterSettlementActivity.this, CheckPhoneActivity.class);
					BBCUtil.start(RegisterSettlementActivity.this, intent1);
					break;
			}
		};
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picked address is stored and the settlement is requested again with its addrId, so
		// totals are recalculated; the response then sets address from getUserAddr.
		if (requestCode == 200 && resultCode == 200) {//收货地址
				address = (Address)data.getExtras().get("address");
				reqSettlementInfo();
		}
		if (requestCode == 400 && resultCode == 200) {//保税区购买人的身份信息
			if(data!=null){
				authInfo = (AuthInfo) data.getExtras().get("authinfo");
				if(authInfo!=null){
					// Masks the ID number as its first three characters, eleven asterisks, then
					// everything from index 14; an 18-character number shows characters 0 to 2 and
					// 14 to 17.
					tvAuth.setText(authInfo.getRealName()+"　"+authInfo.getIdCard().substring(0,3)+"***********"+authInfo.getIdCard().substring(14));
					tvAuth.setTextColor(getResources().getColor(R.color.colorBlack));
				}
			}

		}
	}

	/**
	 * On success the result string becomes the id of a new AuthInfo, and submitOrder runs again,
	 * now passing its ID check.
	 */
	private void saveAuthInfo(Map<String, Object> param) {
		String url =Constants.HOST+"/userIdCard/insertUserIdCard";
		HttpU.getInstance().uploadImgAndParameter(this, param, url,  new HttpCallback() {

			@Override
			public void onResponse(String json) {
				try {
					if (JsonParseUtil.isSuccessResponse(json)) {
						authInfo = new AuthInfo();
						authInfo.setId(JsonParseUtil.getResultJson(json));
						submitOrder();
					} else {
						ToastUtil.show(RegisterSettlementActivity.this, JsonParseUtil.getMsgValue(json));
					}
				} catch (Exception e) {
					e.printStackTrace();

				}
			}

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
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this activity so their callbacks do not touch a destroyed
		// screen.
		HttpU.getInstance().cancelTag(this);
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(receiver);
	}

	@Override
	public void executeOk() {
		exitActivity();
	}

	/**
	 * Uses the same items as submitOrder but without carId; addrId and idCradId are sent only when
	 * already known, so the first call relies on the server's default address.
	 */
	private void reqSettlementInfo() {
		String url = Constants.HOST + "/newTrade/tradeInfo";
		Map<String, Object> params = new HashMap<>();
		List<Map<String, Object>> list = new ArrayList<>();
		for(TradeGoodsCar cart:cartitemlist) {
			Map<String, Object> car = new HashMap<>();
			car.put("skuId", cart.getSkuId());
			car.put("count", cart.getCount());
			list.add(car);
		}
		if(address!=null)params.put("addrId", address.getAddr_id());

		if(authInfo!=null)params.put("idCradId",authInfo.getId());
		params.put("tradeCreateVo", JSON.toJSONString(list));
		HttpU.getInstance().post(this, url, params, this,new HttpCallback() {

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
			public void onResponse(String json) {
				try {
					if (JsonParseUtil.isSuccessResponse(json)) {
						settlementInfo = JsonParseUtil.parseSettlementInfo(JsonParseUtil.getResultJson(json));
						if(settlementInfo!=null) {
							// The product card is filled only when the first group and its first
							// item exist; the rest of the screen updates either way.
							if(settlementInfo.getTradeGoodsList()!=null && settlementInfo.getTradeGoodsList().size()>0
									&& settlementInfo.getTradeGoodsList().get(0).getGoodsList()!=null && settlementInfo.getTradeGoodsList().get(0).getGoodsList().size()>0) {
								// Example: a first group with rcvTotal 99.5 sets productPrice to
								// 99.5, shown in the price fields and later sent to getDefPayway.
								productPrice = settlementInfo.getTradeGoodsList().get(0).getRcvTotal();
								tvSumPrice.setText("¥" + BBCUtil.getTaxFormat(productPrice));
								tvPrice.setText("¥" + BBCUtil.getTaxFormat(productPrice));
								tvWarehouseName.getPaint().setFakeBoldText(true);
								// Delivery codes 1, 2, 4 and 5 set a label; any other code leaves
								// the warehouse text unchanged.
								switch (settlementInfo.getTradeGoodsList().get(0).getDelivery()) {
									case 1:
										tvWarehouseName.setText("保税区邮");
										break;
									case 2:
										tvWarehouseName.setText("香港直邮");
										break;
									case 4:
										tvWarehouseName.setText("海外直邮");
										break;
									case 5:
										tvWarehouseName.setText("国内发货");
										break;
								}
								ImageLoader.getInstance().displayImage(settlementInfo.getTradeGoodsList().get(0).getGoodsList().get(0).
										getSkuImgUrl(), ivProduct, FarmApplication.BOUTIQUE_OPTIPON);
								tvProductName.setText(settlementInfo.getTradeGoodsList().get(0).getGoodsList().get(0).getGoodsName());
								tvProductNo.setText("规格：" + settlementInfo.getTradeGoodsList().get(0).getGoodsList().get(0).getSkuName());
								tvCartPrice.setText("¥" + BBCUtil.getTaxFormat(productPrice));
							}
							if(!BBCUtil.isEmpty(settlementInfo.getBootomStr())){
								tvTip.setVisibility(View.VISIBLE);
								tvTip.setText(settlementInfo.getBootomStr());
							}else{
								tvTip.setVisibility(View.GONE);
							}
							// The server's address replaces the local one, even right after the
							// user picked one.
							address = settlementInfo.getUserAddr();
							if (address == null) {
								llEditAddress.setVisibility(View.GONE);
								tvAddAddress.setVisibility(View.VISIBLE);
							} else {
								llEditAddress.setVisibility(View.VISIBLE);
								tvAddAddress.setVisibility(View.GONE);
								tvNamePhone.getPaint().setFakeBoldText(true);
								tvNamePhone.setText(address.getPerson_name() + " " + address.getServ_num());
								tvAddress.setText(address.getArea_name() + " " + address.getAddress());
							}
							// This visibility also decides whether submitOrder demands an ID
							// record.
							if(settlementInfo.isIfShowBuyUser()){
								llAuth.setVisibility(View.VISIBLE);
							}else{
								llAuth.setVisibility(View.GONE);
							}
							// A server ID record replaces any local authInfo; without one,
							// authInfo keeps its previous value and only the hint text is shown.
							if(settlementInfo.getUserIdCard()!=null){
								tvAuth.setTextColor(getResources().getColor(R.color.colorBlack));
								authInfo = settlementInfo.getUserIdCard();
								tvAuth.setText(authInfo.getRealName()+"　"+authInfo.getIdCard().substring(0,3)+"***********"+authInfo.getIdCard().substring(14));
							}else{
								tvAuth.setTextColor(getResources().getColor(R.color.colorHint));
								tvAuth.setText("请输入报关实名认证信息（仅用于海关报关使用）");
							}
							// Replaces the first-group total written above with the settlement's
							// overall rcvTotal.
							tvSumPrice.setText("¥" + BBCUtil.getTaxFormat(settlementInfo.getRcvTotal()));
							if(settlementInfo.isShowTitle()){
								ll_buy_tip.setVisibility(View.VISIBLE);
							}else{
								ll_buy_tip.setVisibility(View.GONE);
							}
							// Runs after productPrice is set, so the default-pay-type request
							// sends the current amount.
							getDefPayway();
						}else{
							showWaitDialog();
							ToastUtil.show(RegisterSettlementActivity.this, "请求错误");
						}
					} else {
						ToastUtil.show(RegisterSettlementActivity.this, JsonParseUtil.getMsgValue(json));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
