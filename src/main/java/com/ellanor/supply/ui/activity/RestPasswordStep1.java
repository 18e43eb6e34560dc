/*
 * Runs a single-screen password reset: the phone number, SMS code and new password are mirrored
 * from their fields into infoMap by text watchers. On creation it fetches an RSA public key. The
 * send-code button posts the phone number and, on success, starts a 60-second countdown that a
 * background thread drives through the handler. The confirm button runs checkInput, and then
 * submitMobile MD5-hashes the password, RSA-encrypts the hash with the fetched key and posts it
 * with the phone and code. On success it opens CompleteActivity with flag 2.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.myinterface.InputChangeCallback;
import com.ellanor.supply.ui.widget.CleanableEditText;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.InputChangeListener;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.RSAUtils;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.EncryptUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class RestPasswordStep1 extends BaseActivity {
	/**
	 * These three constants are used only as keys into infoMap, one per input field; their values
	 * just need to be distinct.
	 */
	private static final int PHONE_NUMBER = 1;
	private static final int PASSWORD = 3;
	private static final int MESSAGE_CODE = 6;
	@BindView(R.id.et_phone_number)
	EditText etPhoneNumber;
	@BindView(R.id.btn_ok)
	Button btnNext;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.ll_back)
	LinearLayout llBack;
	@BindView(R.id.et_message_code)
	CleanableEditText etMsgCode;
	@BindView(R.id.btn_send_msg)
	Button btnSendMsg;
	@BindView(R.id.et_password)
	CleanableEditText etPassword;
	
	private InputChangeListener inputChangeListener;
	/**
	 * Holds the current text of each input only while that text is non-empty, so get returns null
	 * for an empty field.
	 */
	private HashMap<Integer, String> infoMap;
	
	/**
	 * Stays null until a getpublickey response succeeds; submitMobile will not encrypt or submit
	 * while it is null.
	 */
	private RSAPublicKey publicKey;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyActivityManager.getInstance().pushOneActivity(this);
		setContentView(R.layout.activity_rest_password_step1);
		setStatusBar(1);
		infoMap = new HashMap<>();
		initDate();
		// The key request starts here; a tap on the confirm button while no key is held requests
		// it again instead of submitting.
		getRsaKey();
	}
	
	/**
	 * Posts with no parameters, reads modulus and exponent from the result JSON and builds the key
	 * from them. On a failed response or an exception, publicKey keeps whatever value it had
	 * before.
	 */
	private void getRsaKey(){
		HttpU.getInstance().post(this, Constants.HOST+"/getpublickey.shtml", null, this, new HttpCallback() {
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
			public void onResponse(String arg0) {
				try {
					if(JsonParseUtil.isSuccessResponse(arg0)){
						String exponent= JsonParseUtil.getStringValue(
								JsonParseUtil.getResultJson(arg0), "exponent");
						String  modulus= JsonParseUtil.getStringValue(
								JsonParseUtil.getResultJson(arg0), "modulus");
						publicKey = RSAUtils.getRSAPublidKey(modulus, exponent);
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void initDate() {
		tvTitle.setText("重置密码");
		addTextListener();
	}
	
	/**
	 * The InputChangeListener switches the confirm button between yellow and grey from the
	 * completeness it reports for the three fields. The separate watchers below only keep infoMap
	 * in step with the text.
	 */
	private void addTextListener() {
		inputChangeListener = new InputChangeListener(new InputChangeCallback() {
			@Override
			public void setComplete(boolean isComplete) {
				if(isComplete){
					btnNext.setBackgroundResource(R.drawable.bg_rect_yellow_15dp);
				}else {
					btnNext.setBackgroundResource(R.drawable.bg_rect_grey_20dp);
				}
			}
		});
		inputChangeListener.add(etPhoneNumber);
		inputChangeListener.add(etPassword);
		inputChangeListener.add(etMsgCode);
		inputChangeListener.init();
		etPhoneNumber.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			
			@Override
			public void afterTextChanged(Editable s) {
				// Removing the entry instead of storing an empty string means later checks see
				// null for a cleared field.
				if (s == null || s.length() == 0) {
					infoMap.remove(PHONE_NUMBER);
				} else {
					infoMap.put(PHONE_NUMBER, s.toString());
				}
			}
		});
		
		etMsgCode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s == null || s.length() == 0) {
					infoMap.remove(MESSAGE_CODE);
				} else {
					infoMap.put(MESSAGE_CODE, s.toString());
				}
			}
		});
		
		etPassword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s == null || s.length() == 0) {
					infoMap.remove(PASSWORD);
				} else {
					infoMap.put(PASSWORD, s.toString());
				}
			}
		});
	}
	
	@OnClick(R.id.btn_send_msg)
	public void sendMessageCode(){
		// The number is read from infoMap, so an empty field passes null to isPhoneNumber.
		if(BBCUtil.isPhoneNumber(infoMap.get(PHONE_NUMBER))){
			SendMessage();
		}else{
			ToastUtil.show(RestPasswordStep1.this,"正确的手机号码！");
		}
	}
	
	/**
	 * Sends the phone number as "mobile". Only on success does the button turn grey, the countdown
	 * start and focus move to the code field; otherwise the server's message is toasted.
	 */
	private void SendMessage(){
		Map<String, String> map = new HashMap<>();
		map.put("mobile", infoMap.get(PHONE_NUMBER));
		HttpU.getInstance().post(this, Constants.HOST + "/findPwdSendSms.shtml", map, this, new HttpCallback() {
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
			public void onResponse(String arg0) {
				try {
					if(JsonParseUtil.isSuccessResponse(arg0)){
						btnSendMsg.setBackgroundResource(R.drawable.msg_code_button_circle_unclick);
						btnSendMsg.setTextColor(getResources().getColor(R.color.colorHint));
						ToastUtil.show(RestPasswordStep1.this,"短信发送成功！");
						// The countdown runs on its own thread and hands each tick to the handler,
						// which changes the button on the thread that owns the handler.
						new Thread(timeTask).start();
						BBCUtil.setFocus(etMsgCode);
					}else {
						String msg = JsonParseUtil.getMsgValue(arg0);
						ToastUtil.show(RestPasswordStep1.this,msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private Runnable timeTask = new Runnable() {
		
		@Override
		public void run() {
			// Sends 61 messages, 60 down to 0, one per second. Ticks 60..1 show "60S".."1S", and
			// tick 0 restores the button after about 60 seconds.
			for(int i=60;i>=0;i--){
				try {
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = i;
					handler.sendMessage(msg);
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * Created without an explicit Looper, so it runs on the thread that constructs the activity.
	 * The null check skips updates once the binding has cleared btnSendMsg.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1 && btnSendMsg != null){
				if(msg.arg1>0){
					btnSendMsg.setClickable(false);
					btnSendMsg.setText(msg.arg1+"S");
				}else {
					btnSendMsg.setText("获取验证码");
					btnSendMsg.setClickable(true);
					btnSendMsg.setTextColor(getResources().getColor(R.color.colorOrg));
					btnSendMsg.setBackgroundResource(R.drawable.msg_code_button_circle);
				}
			}
		};
	};
	
	@OnClick(R.id.ll_back)
	public void backActivity() {
		exitActivity();
	}
	
	@OnClick(R.id.btn_ok)
	public void next() {
		if(checkInput()) {
			submitMobile();
		}
	}
	
	/**
	 * The map is filled before the key check. If no key is held yet, it only requests one and
	 * returns, so the user has to tap confirm again.
	 */
	private void submitMobile() {
		Map<String, String> map = new HashMap<>();
		map.put("mobile", infoMap.get(PHONE_NUMBER));
		map.put("phone_code", infoMap.get(MESSAGE_CODE));
		if (publicKey == null) {
			getRsaKey();
			return;
		}
		// The plain password never goes into the request: the server receives the RSA encryption
		// of its MD5 hash.
		String newPwd = RSAUtils.encryptString(publicKey,EncryptUtil.md5(infoMap.get(PASSWORD)));
		map.put("password", newPwd);
		HttpU.getInstance().post(this, Constants.HOST + "/user/forgotpassword/stepFirst.shtml", map, this, new HttpCallback() {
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
			public void onResponse(String arg0) {
				try {
					if(JsonParseUtil.isSuccessResponse(arg0)){
						Intent intent = new Intent(RestPasswordStep1.this, CompleteActivity.class);
						intent.putExtra("flag", 2);
						BBCUtil.start(RestPasswordStep1.this, intent);
					}else {
						String msg = JsonParseUtil.getMsgValue(arg0);
						ToastUtil.show(RestPasswordStep1.this,msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Checks run in this order: phone present, code present, phone format, password present,
	 * length 8 to 16 inclusive, then character classes. For example, a 7-character password stops
	 * at the length toast.
	 */
	private boolean checkInput() {
		if(BBCUtil.isEmpty(infoMap.get(PHONE_NUMBER))){
			ToastUtil.show(RestPasswordStep1.this,"请输入手机号！");
			return false;
		}else if(BBCUtil.isEmpty(infoMap.get(MESSAGE_CODE))){
			ToastUtil.show(RestPasswordStep1.this,"请输入短信验证码！");
			return false;
		} else if(!BBCUtil.isPhoneNumber(infoMap.get(PHONE_NUMBER))){
			ToastUtil.show(RestPasswordStep1.this,"请输入正确的手机号！");
			return false;
		}else if(BBCUtil.isEmpty(infoMap.get(PASSWORD))){
			ToastUtil.show(RestPasswordStep1.this,"请输入新密码！");
			return false;
		} else if(!(infoMap.get(PASSWORD).length() >= 8 && infoMap.get(PASSWORD).length() <= 16)){
			ToastUtil.show(RestPasswordStep1.this,"请输入8-16位密码");
			return false;
		} else if(BBCUtil.checkTSZF(infoMap.get(PASSWORD)) && BBCUtil.checkNumber(infoMap.get(PASSWORD))
				|| BBCUtil.checkTSZF(infoMap.get(PASSWORD)) && BBCUtil.checkWord(infoMap.get(PASSWORD))
				 || BBCUtil.checkWord(infoMap.get(PASSWORD)) && BBCUtil.checkNumber(infoMap.get(PASSWORD))) {
			return true;
		}else {
			ToastUtil.show(RestPasswordStep1.this,"请输入数字、字母、特殊符号的密码（满足以上任意两种）！");
			return false;
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks HttpU to cancel the requests tagged with this activity.
		HttpU.getInstance().cancelTag(this);
	}
}
