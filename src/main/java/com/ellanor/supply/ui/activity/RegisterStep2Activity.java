/*
 * Runs the second registration step, where the user enters phone, password, SMS code, user name
 * and shop name, then picks a contact type, a city, a three-level shop category and one
 * qualification image. Text watchers copy each non-empty text field into infoMap, and the next
 * button turns yellow only when all five are present. onCreate fetches the top category level and
 * an RSA public key, and each category choice fetches the next level. next() validates the input
 * and runs uploadTask on the HttpU executor, which compresses and uploads the image, then posts to
 * handler. On the main thread, handler calls submitRegisterInfo, which sends the password
 * MD5-hashed and then RSA-encrypted; handler also drives the SMS countdown and the camera or album
 * flow.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.NewZeroBean;
import com.ellanor.supply.myinterface.ConfirmOKI;
import com.ellanor.supply.ui.widget.CleanableEditText;
import com.ellanor.supply.ui.widget.dialog.ConfirmDialog;
import com.ellanor.supply.ui.widget.dialog.LookPicDialog;
import com.ellanor.supply.ui.widget.dialog.SelectTakephotoOrPictureDialog;
import com.ellanor.supply.ui.widget.wheel.SelectAddressDialog;
import com.ellanor.supply.ui.widget.wheel.SelectAddressInterface;
import com.ellanor.supply.ui.widget.wheel.WheelCommon;
import com.ellanor.supply.ui.widget.wheel.WheelCommonI;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.BitmapUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.DateUtil;
import com.ellanor.supply.util.FileUtil;
import com.ellanor.supply.util.ImageUtil;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.LocalImageHelper;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.PermissionsCheckerUtil;
import com.ellanor.supply.util.PicSelUtil;
import com.ellanor.supply.util.RSAUtils;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.EncryptUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.io.File;
import java.io.FileInputStream;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 
 *  注册第二步
 */
public class RegisterStep2Activity extends BaseActivity{

	/**
	 * next() stops with a toast unless this box is checked, before any other validation.
	 */
	@BindView(R.id.cb_agree_xy) CheckBox cb_agree_xy;

	@BindView(R.id.ll_shop_addr) LinearLayout ll_shop_addr;
	@BindView(R.id.et_phone_number) CleanableEditText etPhoneNumber;
	@BindView(R.id.et_password) CleanableEditText etPassword;
	@BindView(R.id.et_message_code) CleanableEditText etMsgCode;
	@BindView(R.id.btn_send_msg) Button btnSendMsg;
	@BindView(R.id.et_user_name) CleanableEditText etUserName;
	@BindView(R.id.et_shop_name) CleanableEditText etShopName;

	@BindView(R.id.tv_shoptype_1) TextView tv_shoptype_1;
	@BindView(R.id.tv_shoptype_2) TextView tv_shoptype_2;

	@BindView(R.id.iv_idcard_1) ImageView ivIdcard1;
	@BindView(R.id.iv_idcard_2) ImageView ivIdcard2;

	@BindView(R.id.btn_ok) Button btnNext;
	@BindView(R.id.tv_shoptype_3) TextView tv_shoptype_3;
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.ll_back) LinearLayout llBack;
	@BindView(R.id.tv_address) EditText tv_address;
	@BindView(R.id.et_shop_addr) EditText et_shop_addr;
	@BindView(R.id.tv_type_lianxi) EditText tv_type_lianxi;
	@BindView(R.id.tv_type_lianxi_content) CleanableEditText tv_type_lianxi_content;
	@BindView(R.id.tv_yhfwxy)TextView tv_yhfwxy;



	/**
	 * Keyed by the int constants below; a key is removed when its field becomes empty, so size()
	 * counts filled fields. submitRegisterInfo reads it with the literal keys 1, 5, 3, 6 and 2,
	 * which equal these constants.
	 */
	private HashMap<Integer, String> infoMap;
	/**
	 * The value 1 is also the handler message code for countdown ticks, which is why handler's
	 * first case is labelled PHONE_NUMBER.
	 */
	private static final int PHONE_NUMBER = 1;  //手机号
	private static final int SHOP_NAME = 2;  //店铺名
	private static final int PASSWORD = 3 ;  //密码
	private static final int CONFIRM_PWD = 4 ;  //确认密码
	private static final int USER_NAME =  5 ;  //用户名
	private static final int MESSAGE_CODE =  6 ;  //验证码
	/**
	 * Id of the chosen third-level type, sent as userCategory; reset to null whenever level 1 or 2
	 * changes, and submitRegisterInfo refuses to send while it is empty.
	 */
	private String userCategory;
	/**
	 * Set with city by the address dialog; sent as province and district respectively.
	 */
	private String provice;
	private String city;
	/**
	 * 1 WeChat, 2 QQ, 3 email, taken from the wheel index plus one; it stays 0 until chosen, and
	 * then a typed contact value makes submitRegisterInfo stop.
	 */
	private int contactType;

	private WheelCommon lxfsWheel;
	private SelectAddressDialog addrWheel;
	/**
	 * Set to 1 when the qualification card is tapped; setTmpPath only applies an image while it is
	 * 1.
	 */
	private int flag;//1:商家资质图
	/**
	 * Camera output path, remembered from takePhoto until onActivityResult, because the camera
	 * writes to the file rather than returning it.
	 */
	private String tmpPath;
	/**
	 * Null at first and "" after delete; checkInput requires it to be non-empty, and uploadTask
	 * opens this path.
	 */
	private String imagefileStr;//已选商家资质图片路径
	/**
	 * Chooses which placeholder drawable is restored when the chosen image is deleted.
	 */
	private boolean checkCompany = true;


	@BindView(R.id.iv_delete1) ImageView ivDelete1;
	@BindView(R.id.rl_card1) RelativeLayout rlCard1;
	@BindView(R.id.rl_card2) RelativeLayout rlCard2;

	/**
	 * Chosen second-level type: its image URL is the sample shown to the user, and its isShopUrl
	 * flag decides whether a shop address is shown and required.
	 */
	private NewZeroBean newZeroBean ;

	/**
	 * Filled by getTypeList responses and null until one arrives; the matching click handlers
	 * return silently while null.
	 */
	private List<NewZeroBean> shopType1List ;
	private List<NewZeroBean> shopType2List ;
	private List<NewZeroBean> shopType3List ;
	private String [] shopType1Arr ;
	private String [] shopType2Arr ;
	private String [] shopType3Arr ;
	/**
	 * Each wheel is built on first use and then refreshed with setData, since its list can be
	 * replaced between clicks.
	 */
	private WheelCommon shopTypeWheel1;
	private WheelCommon shopTypeWheel2;
	private WheelCommon shopTypeWheel3;

	/**
	 * Null until getRsaKey succeeds; next() fetches it again and returns when it is still missing.
	 */
	private RSAPublicKey publicKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyActivityManager.getInstance().pushOneActivity(this);
		setContentView(R.layout.activity_register_step2);
		setStatusBar(1);
		tvTitle.setText("注册新用户");

		// Must exist before addTextListener runs, because every watcher writes into it.
		infoMap = new HashMap<Integer, String>();

		//用户协议和隐私政策
		SpannableStringBuilder yhfw = new SpannableStringBuilder("勾选即代表您已同意《服务协议》和《隐私政策》");
		// Offsets count chars from 0 with the end exclusive: in this 22-char string, 9..15 covers
		// the first bracketed title (chars 9–14) and 16..22 the second (16–21), so changing the
		// text means recomputing both ranges.
		yhfw.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(RegisterStep2Activity.this, WebViewActivity.class);
				intent.putExtra("url", Constants.HOST+"/html/login-register/protocol1.html");
				BBCUtil.start(RegisterStep2Activity.this, intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) { // 改变字体颜色
				ds.setColor(getResources().getColor(R.color.color_yellow_text));
				ds.setUnderlineText(false); //不显示下划线
			}

		}, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个数是从第几个开始，第二个数是到第几个结束

		yhfw.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(RegisterStep2Activity.this, WebViewActivity.class);
				intent.putExtra("url", Constants.HOST+"/html/login-register/register-protocol.html");
				BBCUtil.start(RegisterStep2Activity.this, intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) { // 改变字体颜色
				ds.setColor(getResources().getColor(R.color.color_yellow_text));
				ds.setUnderlineText(false); //不显示下划线
			}

		}, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个数是从第几个开始，第二个数是到第几个结束

		tv_yhfwxy.setText(yhfw);

		tv_yhfwxy.setMovementMethod(LinkMovementMethod.getInstance());  //不设置则没有点击事件


		// handler cases 5 and 6 use this checker, so it must be set before the photo dialog can be
		// opened.
		mPermissionsChecker = new PermissionsCheckerUtil(this);

		initDate();


		// Fetched at start so the key is usually ready before next() needs it for encrypting the
		// password.
		getRsaKey();

	}

	/**
	 * Attaches the watchers, then asks for the top category level with parentId "0"; its children
	 * are fetched as each level is chosen.
	 */
	private void initDate() {
		addTextListener();

		//获取一级店铺类型
		getTypeList(1,"0");
	}

	/**
	 * Only compresses: BitmapUtil writes a copy under the app's own cache image directory with the
	 * same file name, passing 100, and the returned File points at that copy. uploadTask calls it
	 * repeatedly until the size is small enough.
	 */
	private File uploadFileInThreadByOkHttp(File file) {
		String picPath = BitmapUtil.compressImage(file.getAbsolutePath(),
				new File(StorageUtils.getOwnCacheDirectory(
						getApplicationContext(), Constants.imageDir), file
						.getName()).getAbsolutePath(), 100);

		File uplodfile = new File(picPath);
		return uplodfile;
	}

	private void addTextListener() {

		etPhoneNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Removing instead of storing "" keeps infoMap.size() equal to the number of
				// filled fields; the other four watchers follow the same pattern for their own
				// keys.
				if (s == null || s.length() == 0) {
					infoMap.remove(PHONE_NUMBER);
				} else {
					infoMap.put(PHONE_NUMBER, s.toString());
				}

				// Five means every watched field has text; this only changes the button's look,
				// and next() checks the size again itself.
				if(infoMap.size() == 5){
					btnNext.setBackgroundResource(R.drawable.bg_rect_yellow_15dp);
				}else{
					btnNext.setBackgroundResource(R.drawable.bg_rect_grey_20dp);
				}
			}
		});


		//密码
		etPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s == null || s.length() == 0) {
					infoMap.remove(PASSWORD);
				} else {
					infoMap.put(PASSWORD, s.toString());
				}

				if(infoMap.size() == 5){
					btnNext.setBackgroundResource(R.drawable.bg_rect_yellow_15dp);
				}else{
					btnNext.setBackgroundResource(R.drawable.bg_rect_grey_20dp);
				}
			}
		});

		//验证码
		etMsgCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s == null || s.length() == 0) {
					infoMap.remove(MESSAGE_CODE);
				} else {
					infoMap.put(MESSAGE_CODE, s.toString());
				}

				if(infoMap.size() == 5){
					btnNext.setBackgroundResource(R.drawable.bg_rect_yellow_15dp);
				}else{
					btnNext.setBackgroundResource(R.drawable.bg_rect_grey_20dp);
				}
			}
		});

		//用户名
		etUserName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s == null || s.length() == 0) {
					infoMap.remove(USER_NAME);
				} else {
					infoMap.put(USER_NAME, s.toString());
				}

				if(infoMap.size() == 5){
					btnNext.setBackgroundResource(R.drawable.bg_rect_yellow_15dp);
				}else{
					btnNext.setBackgroundResource(R.drawable.bg_rect_grey_20dp);
				}
			}
		});

		//店铺名
		etShopName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s == null || s.length() == 0) {
					infoMap.remove(SHOP_NAME);
				} else {
					infoMap.put(SHOP_NAME, s.toString());
				}

				if(infoMap.size() == 5){
					btnNext.setBackgroundResource(R.drawable.bg_rect_yellow_15dp);
				}else{
					btnNext.setBackgroundResource(R.drawable.bg_rect_grey_20dp);
				}
			}
		});
	}



	/**
	 * 获取rsa
	 */
	private void getRsaKey(){
		// The request carries no parameters; the reply holds the key parts.
		Map<String, String> map = null;
		String url = Constants.HOST+"/getpublickey.shtml";
		HttpU.getInstance().post(this, url, map, this, new HttpCallback() {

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
					if(JsonParseUtil.isSuccessResponse(response)){
						// Builds the public key from the result's modulus and exponent; on a
						// failed reply or exception publicKey keeps its previous value and the
						// error is only printed.
						String exponent = JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(response),"exponent");
						String modulus = JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(response), "modulus");
						publicKey = RSAUtils.getRSAPublidKey(modulus, exponent);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}
	//检测输入
	private boolean checkInput() {
		// Checks run in this order — phone format, password length 8–16, password character mix,
		// chosen image — and the first failure shows a toast and returns false. next() calls it
		// only when infoMap has five entries, so each get() here is non-null.
		if(!BBCUtil.isPhoneNumber(infoMap.get(PHONE_NUMBER))) {
			ToastUtil.show(RegisterStep2Activity.this, "手机号错误");
			return false;
		}

		//检测密码
		if(infoMap.get(PASSWORD).length() < 8 || infoMap.get(PASSWORD).length() > 16){
			ToastUtil.show(RegisterStep2Activity.this, "请输入8-16位密码");
			return false;
		}

		//数字、字母、特殊字符至少满足两种
		if((BBCUtil.checkTSZF(infoMap.get(PASSWORD)) && BBCUtil.checkNumber(infoMap.get(PASSWORD)))
				|| (BBCUtil.checkTSZF(infoMap.get(PASSWORD)) && BBCUtil.checkWord(infoMap.get(PASSWORD)))
				|| (BBCUtil.checkWord(infoMap.get(PASSWORD)) && BBCUtil.checkNumber(infoMap.get(PASSWORD)))
		){

		}else{
			// The password passes when at least two of the three BBCUtil checks hold together; one
			// check alone ends here.
			ToastUtil.show(RegisterStep2Activity.this, "请输入数字、字母、特殊符号的密码（满足以上任意两种）！");
			return false;
		}



		// Fails when nothing was picked and also after the delete icon cleared the choice.
		if(BBCUtil.isEmpty(imagefileStr)){
			ToastUtil.show(RegisterStep2Activity.this, "请上传商家资质");
			return false;
		}
		return true;

	}

	@OnClick(R.id.ll_back)
	public void backActivity(){
		// Only the OK button of the confirm dialog leaves the page; cancel keeps the form as it
		// is.
		ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmOKI() {
			@Override
			public void executeOk() {
				exitActivity();
			}
		},"返回后，需要重新注册及完成身份认证哦！确认要返回吗？");
		dialog.setOkTitle("去意已决");
		dialog.setCancelTitle("我再想想");
	}

	/**
	 * 发送验证码
	 */


	@OnClick(R.id.btn_send_msg)
	public void sendMessageCode(){
		// An empty phone field has no key, so get() yields null and the toast path is taken.
		if(BBCUtil.isPhoneNumber(infoMap.get(PHONE_NUMBER))){
			SendMessage();
		}else{
			ToastUtil.show(this, "请输入正确的手机号码！");
		}
	}

	/**
	 * 发送手机验证码
	 */
	private void SendMessage() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", infoMap.get(PHONE_NUMBER));

		String url = Constants.HOST + "/registerSendSms.shtml";
		HttpU.getInstance().post(this, url, map, this, new HttpCallback() {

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
						// On success the button is greyed and a countdown thread starts; the first
						// tick from timeTask makes the button unclickable.
						btnSendMsg.setBackgroundResource(R.drawable.msg_code_button_circle_unclick);
						btnSendMsg.setTextColor(getResources().getColor(R.color.colorHint));
						ToastUtil.show(RegisterStep2Activity.this, "短信发送成功！");
						new Thread(timeTask).start();
						// Moves the cursor to the code field so the user can type the code
						// straight away.
						BBCUtil.setFocus(etMsgCode);
					} else {
						String msg = JsonParseUtil.getMsgValue(response);
						ToastUtil.show(RegisterStep2Activity.this, msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	@OnClick(R.id.btn_ok)
	public void next(){
		if(!cb_agree_xy.isChecked()){
			ToastUtil.show(this, "请先同意页面下方的《服务协议》《隐私政策》");
			return;
		}
		// Fewer than five filled fields does nothing without a message; the grey button is the
		// only hint.
		if(infoMap.size() == 5){
			if(checkInput()){

				// Without a key the password can't be encrypted, so this asks for it again and
				// returns; the user must tap next once more.
				if (publicKey == null) {
					getRsaKey();
					return;
				}
				// Runs off the main thread because uploadTask reads files, compresses and uploads
				// with a blocking call; its result comes back through handler.
				HttpU.getInstance().getExecutorService().execute(uploadTask);
			}
		}
	}

	/**
	 * 	clickLianxiType 选择联系方式类型
	 */
	@OnClick(R.id.tv_type_lianxi)
	public void clickLianxiType(){
		if(lxfsWheel==null){
			// The wheel index maps to contactType as index+1, e.g. "QQ" at index 1 gives 2, which
			// submitRegisterInfo sends as qq.
			lxfsWheel = new WheelCommon(this, new String[]{"微信", "QQ", "邮箱"}, new WheelCommonI() {
				@Override
				public void selectStr(String str,int Type) {
					tv_type_lianxi.setText(str);
					contactType = Type+1;
				}
			});
		}
		lxfsWheel.showDialog();
	}

	/**
	 * 	clickAddress 	选择所在地址
	 */
	@OnClick(R.id.tv_address)
	public void clickAddress(){
		if(addrWheel==null){
			addrWheel = new SelectAddressDialog(this, new SelectAddressInterface() {
				@Override
				public void setResult(String province, String city, String county) {
					// Only province and city are kept; county is ignored.
					tv_address.setText(province+" "+city);
					provice = province;
					RegisterStep2Activity.this.city = city;
				}

				@Override
				public void setAreaString(String areaStr) {

				}
			});
			addrWheel.hiddenThree();
		}
		addrWheel.showDialog();
	}



	/**
	 * 	clickShopType1 	选择经营范围
	 */
	@OnClick(R.id.tv_shoptype_1)
	public void clickShopType1(){
		if(shopType1List == null ){
			return;
		}
		// The names are rebuilt on every click, because a later getTypeList response may have
		// replaced the list.
		shopType1Arr = changListToArr(shopType1List);
		if(shopType1Arr == null || shopType1Arr.length==0){
			return;
		}

		if(shopTypeWheel1 ==null){
			shopTypeWheel1 = new WheelCommon(this, shopType1Arr, new WheelCommonI() {
				@Override
				public void selectStr(String str, int type) {
					// Choosing level 1 loads its children and clears every dependent choice:
					// sample type, sample card, shop address row, level 2 text and level 3
					// category.
					getTypeList(2,shopType1List.get(type).getId());
					tv_shoptype_1.setText(shopType1List.get(type).getName());
					newZeroBean = null;
					rlCard2.setVisibility(View.GONE);
					ll_shop_addr.setVisibility(View.GONE);
					tv_shoptype_2.setText("");
					userCategory=null;
					tv_shoptype_3.setText("");
				}
			});
		}else{
			shopTypeWheel1.setData(shopType1Arr);
		}
		shopTypeWheel1.showDialog();
	}

	/**
	 * 	clickShopType2 	选择店铺分少类型
	 */
	@OnClick(R.id.tv_shoptype_2)
	public void clickShopType2(){
		if(shopType2List == null ){
			return;
		}
		shopType2Arr = changListToArr(shopType2List);
		if(shopType2Arr == null || shopType2Arr.length==0){
			return;
		}

		if(shopTypeWheel2 ==null){
			shopTypeWheel2 = new WheelCommon(this, shopType2Arr, new WheelCommonI() {
				@Override
				public void selectStr(String str, int type) {
					// Choosing level 2 loads level 3, shows this type's sample image and shows the
					// shop address row only when isShopUrl is true; the level 3 choice is cleared.
					newZeroBean = shopType2List.get(type);
					getTypeList(3,newZeroBean.getId());
					tv_shoptype_2.setText(shopType2List.get(type).getName());
					ImageLoader.getInstance().displayImage(newZeroBean.getImgUrl(), ivIdcard2, FarmApplication.ADV_OPTION);
					rlCard2.setVisibility(View.VISIBLE);
					if(newZeroBean.isShopUrl()){
						ll_shop_addr.setVisibility(View.VISIBLE);
					}else{
						ll_shop_addr.setVisibility(View.GONE);
					}
					userCategory=null;
					tv_shoptype_3.setText("");
				}
			});
		}else{
			shopTypeWheel2.setData(shopType2Arr);
		}
		shopTypeWheel2.showDialog();
	}

	/**
	 * 	clickShopType3 	选择具体类型
	 */
	@OnClick(R.id.tv_shoptype_3)
	public void clickShopType3(){
		if(shopType3List == null ){
			return;
		}
		shopType3Arr = changListToArr(shopType3List);
		if(shopType3Arr == null || shopType3Arr.length==0){
			return;
		}

		if(shopTypeWheel3 ==null){
			shopTypeWheel3 = new WheelCommon(this, shopType3Arr, new WheelCommonI() {
				@Override
				public void selectStr(String str, int type) {
					// Only the third level sets the id actually sent to the server.
					userCategory =  shopType3List.get(type).getId();//业务模式
					tv_shoptype_3.setText(shopType3List.get(type).getName());
				}
			});
		}else{
			shopTypeWheel3.setData(shopType3Arr);
		}
		shopTypeWheel3.showDialog();
	}

	@OnClick(R.id.tv_type_zhanshi)
	public void clickShili(){
		// There is no sample to show until a level 2 type is chosen.
		if(newZeroBean==null){
			return;
		}
		new LookPicDialog(this, newZeroBean.getImgUrl());

	}

	//上传图片并注册
	private Runnable uploadTask = new Runnable() {
		@Override
		public void run() {
			// content stays "" when the file is missing, so credentialsUrl is sent empty in that
			// case.
			String content = "";
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("credentialsType","2");

			File file = new File(imagefileStr);
			boolean imgResult = true;
			if(file.exists()){
				long length = 0;
				try {
					FileInputStream fis = new FileInputStream(file);
					// available() is used as the file size; if opening fails, length stays 0 and
					// compression is skipped.
					length = fis.available();
				} catch (Exception e) {
					e.printStackTrace();
				}
				//大于500K时压缩后再上传
				while(length > 500*1024){
					// Each pass compresses the latest copy and measures again until it is at most
					// 500*1024 = 512000 bytes; e.g. an 800 KB photo that compresses to 300 KB
					// leaves after one pass.
					file=uploadFileInThreadByOkHttp(file);
					try {
						FileInputStream fis1 = new FileInputStream(file);
						length = fis1.available();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Blocking upload on this worker thread; a null result marks failure, and
				// otherwise the returned text becomes credentialsUrl.
				String result = HttpU.getInstance().uploadImage(RegisterStep2Activity.this, file, Constants.HOST+"/register/upload.shtml");
				if(result==null){
					imgResult=false;
				}else {
					content+=result;
				}
			}

			params.put("credentialsUrl", content);

			// The form is submitted on the main thread through handler: what 7 carries params to
			// submitRegisterInfo, and what 9 shows the upload-failed toast.
			Message msg = handler.obtainMessage();
			msg.obj = params;
			if(imgResult){
				msg.what = 7;
				handler.sendMessage(msg);
			}else{
				msg.what = 9;
				handler.sendMessage(msg);
			}
		}
	};


	/**
	 * 提交信息
	 * @param params
	 */
	private void submitRegisterInfo(Map<String, Object> params){

		// Called from handler case 7 after the image upload, so the city and category checks below
		// happen only after uploading.
		String wechat = tv_type_lianxi_content.getText().toString();
		String address = tv_address.getText().toString();
		String shopUrl = et_shop_addr.getText().toString();
		if(BBCUtil.isEmpty(address)){
			ToastUtil.show(this, "请选择所在城市");
			return;
		}
		if(BBCUtil.isEmpty(userCategory)){
			ToastUtil.show(this, "请选择店铺类型");
			return;
		}
		params.put("mobile", infoMap.get(1));
		params.put("userName", infoMap.get(5));

		// The password is MD5-hashed, then RSA-encrypted with publicKey, which next() made sure
		// was non-null; the same value is sent as confirm_password.
		params.put("password",RSAUtils.encryptString(publicKey, EncryptUtil.md5(infoMap.get(3))));
		params.put("confirm_password",RSAUtils.encryptString(publicKey, EncryptUtil.md5(infoMap.get(3))));
		params.put("phone_code", infoMap.get(6));
		params.put("shopName",infoMap.get(2));

		// One text field is sent under the key for the chosen type; when no type is chosen
		// (contactType 0) the submit stops with a toast.
		if(!BBCUtil.isEmpty(wechat)){
			if(contactType==1){
				params.put("wechat", wechat);
			}else if(contactType==2){
				params.put("qq", wechat);
			}else if(contactType==3){
				params.put("email", wechat);
			}else{
				ToastUtil.show(this, "请选择其他联系方式类型");
				return;
			}
		}

		// A shop address is required only when the chosen level 2 type asks for one; otherwise it
		// is sent only if typed.
		if(newZeroBean!=null && newZeroBean.isShopUrl()){
			if(BBCUtil.isEmpty(shopUrl)){
				ToastUtil.show(this, "请填写网店网址/实体店地址");
				return;
			}
		}

		params.put("province", provice);
		params.put("district", city);
		params.put("userCategory", userCategory);
		if(!BBCUtil.isEmpty(shopUrl)){
			params.put("shopUrl", shopUrl);
		}

		String url = Constants.HOST+"/register/registerAll.shtml";
		HttpU.getInstance().post(this, url, params, this, new HttpCallback() {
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
					if(JsonParseUtil.isSuccessResponse(response)){

						// On success the completion page opens and this page exits; on failure the
						// server message is shown and the form stays.
						Intent intent = new Intent(RegisterStep2Activity.this,CompleteActivity.class);
						BBCUtil.start(RegisterStep2Activity.this, intent);
						exitActivity();

					}else{
						String msg = JsonParseUtil.getMsgValue(response);
						ToastUtil.show(RegisterStep2Activity.this, msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}


	/**
	 * 拍照
	 */
	public void takePhoto() {
		Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
		// Named from the current date and time in the external storage root; the path is kept
		// because the camera writes straight to it.
		File file = new File(Environment.getExternalStorageDirectory(), DateUtil.getNowDatetimeStr() + ".jpg");
		tmpPath = file.getPath();
		it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// FileUtil.file2Uri turns the file into the Uri given to the camera as its output target.
		it.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.file2Uri(this,file));
		startActivityForResult(it, REQUESTCODE_TAKE);
	}

	/**
	 * 相册
	 */
	public void selectPhoto() {
		// Lets the user pick from the shared image store; the result returns under
		// REQUESTCODE_PICK.
		Intent it = new Intent(Intent.ACTION_PICK, null);

		it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		it.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(it, REQUESTCODE_PICK);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUESTCODE_TAKE:
				// The camera case acts only on RESULT_OK; the pick case checks no result code, and
				// a NullPointerException from missing data is caught and printed.
				if (resultCode == RESULT_OK) {
					setTmpPath(tmpPath);
				}
				break;
			case REQUESTCODE_PICK:
				try {
					setPicToView(data);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * get picture url
	 * @param path
	 */
	private void setTmpPath(String path) {
		if (flag == 1) {
			ImageLoader.getInstance().displayImage(
					"file://" + path, ivIdcard1);
			imagefileStr=path;
			ivDelete1.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 相册选择相片返回
	 */
	private void setPicToView(Intent data) {
		// A null Uri or an unresolved file path leaves the current image unchanged.
		Uri uri = ImageUtil.getUri(data, getContentResolver());
		if (uri != null) {
			String path = BBCUtil.getFilePathFromContentUri(uri, getContentResolver());
			if (path != null) {
				setTmpPath(path);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each request here passes this activity as its tag, so this cancels any still in flight.
		HttpU.getInstance().cancelTag(this);
	}


	@OnClick({ R.id.rl_card1,R.id.iv_delete1 })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_card1:
				// The dialog is given handler with codes 5 and 6, which handler maps to camera and
				// album.
				flag = 1;
				SelectTakephotoOrPictureDialog d = new SelectTakephotoOrPictureDialog(
						this, handler, 5, 6);
				d.showDialog();
				break;
			case R.id.iv_delete1:
				if (checkCompany) {
					ivIdcard1.setImageResource(R.mipmap.upload_company_idcard);
				} else {
					ivIdcard1.setImageResource(R.mipmap.upload_idcard1);
				}
				// Clearing to "" makes checkInput ask for an image again.
				imagefileStr="";
				ivDelete1.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		doNext(requestCode,grantResults);
	}


	private void doNext(int requestCode, int[] grantResults) {
		// pop is the permission tip from showPermissionTip; it is closed whatever the outcome.
		if(pop!=null){
			if(pop.isShowing()){
				pop.dismiss();
			}
		}
		if(requestCode== 300){
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				LocalImageHelper.init(FarmApplication.getInstance());
			} else {
				ToastUtil.show(this, "请开启SD卡读写权限");
			}
		}

		// 200 comes from handler case 6 (album) and 100 from case 5 (camera).
		if(requestCode == 200){
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED ) {//  写文件
				selectPhoto();
			} else {
				ToastUtil.show(this, "请开启SD卡读写权限");
			}
		}
		if (requestCode == 100) {
			// Index 0 and 1 follow the order of PicSelUtil.TAKE_PHOTO_PERMISSIONS; the photo is
			// taken only when both are granted, otherwise the toast names what is still missing.
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				takePhoto();
			} else if(grantResults[1] == PackageManager.PERMISSION_GRANTED){
				ToastUtil.show(this, "请开启拍照权限");
			} else if(grantResults[0] == PackageManager.PERMISSION_GRANTED ){
				ToastUtil.show(this, "请开启SD卡读写权限");
			}else{
				ToastUtil.show(this, "请开启拍照和SD卡读写权限");
			}
		}

	}

	/**
	 * Returns null for a null or empty list so callers skip the dialog; names keep list order, so
	 * a wheel index maps back to the same list index.
	 */
	public String[] changListToArr(List<NewZeroBean> arrays){
		if(arrays == null || arrays.size() == 0){
			return  null;
		}
		String[] strings = new String[arrays.size()];
		for(int i =0 ; i< arrays.size();i++){
			strings[i] = arrays.get(i).getName();
		}
		return strings;
	}

	/**
	 * 		获取店铺类型列表
	 */
	private void getTypeList(final int type,String id){
		// type 1, 2 or 3 picks which list the reply replaces; a failed reply keeps the previous
		// list.
		Map<String, String> map = new HashMap<String, String>();
		map.put("parentId", id);
		String url = Constants.HOST+"/register/registerNewZero";
		HttpU.getInstance().post(this, url, map, this, new HttpCallback() {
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
					if(JsonParseUtil.isSuccessResponse(response)){
						if(type == 1 ){
							shopType1List = JsonParseUtil.getNewZeroList(response);
						}else if(type ==2){
							shopType2List = JsonParseUtil.getNewZeroList(response);
						}else if(type ==3){
							shopType3List = JsonParseUtil.getNewZeroList(response);

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Request codes for onActivityResult, matching startActivityForResult in selectPhoto and
	 * takePhoto.
	 */
	private static final int REQUESTCODE_PICK = 0;// 相册
	private static final int REQUESTCODE_TAKE = 1;// 拍照

	//等待时间
	private Runnable timeTask = new Runnable() {

		@Override
		public void run() {
			// Sends 61 ticks, 60 down to 0, about one second apart; handler re-enables the button
			// on the 0 tick.
			int time = 60;
			while(time >= 0 ){
				try {
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = time;
					handler.sendMessage(msg);
					time --;
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	};

	PermissionsCheckerUtil mPermissionsChecker;

	/**
	 * Created with the thread that builds the activity, so every case runs on the main thread;
	 * that is needed because timeTask and uploadTask post from background threads.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case PHONE_NUMBER:  //button 重置發送狀態
					// Checked because ticks can still arrive for up to 60 seconds after the send
					// button's tap.
					if(btnSendMsg != null){
						if(msg.arg1 > 0){
							btnSendMsg.setClickable(false);
							btnSendMsg.setText(msg.arg1+"S");
						}else{
							btnSendMsg.setText("获取验证码");
							btnSendMsg.setClickable(true);
							btnSendMsg.setTextColor(getResources().getColor(R.color.colorOrg));
							btnSendMsg.setBackgroundResource(R.drawable.msg_code_button_circle);
						}
					}
					break;
				case 2:  //寫入短信验证码
					// Fills the code field from msg.obj and focuses it.
					etMsgCode.setText(msg.obj.toString());
					etMsgCode.requestFocus();
					break;
				case 5:
					// When permissions are missing, a tip is shown and request code 100 is used,
					// so the photo is taken later in doNext after the grant.
					if (mPermissionsChecker.lacksPermissions(PicSelUtil.TAKE_PHOTO_PERMISSIONS)){
						showPermissionTip("相机权限使用说明：\n" +
								"用于拍照进行头像上传、身份认证、店铺封面设置、动态发布、注册信息等场景\n" +
								"存储权限使用说明：\n" +
								"用于应用内拍照照片的保存，包括但不限于：头像上传、身份认证、店铺封面设置、动态发布、注册信息等场景");
						ActivityCompat.requestPermissions(RegisterStep2Activity.this, PicSelUtil.TAKE_PHOTO_PERMISSIONS, 100);
					}else {
						takePhoto();
					}
					break;
				case 6:
					if (mPermissionsChecker.lacksPermissions(PicSelUtil.WRITE_EXTERNAL_STORAGE_PERMISSIONS)) {
						showPermissionTip("相册读写权限使用说明：\n" +
								"用于选取或裁剪保存相册图片进行头像上传、身份认证、店铺封面设置、动态发布、注册信息、图文推广等场景");
						ActivityCompat.requestPermissions(RegisterStep2Activity.this, PicSelUtil.WRITE_EXTERNAL_STORAGE_PERMISSIONS, 200);
					} else {
						selectPhoto();
					}
					break;
				case 7:
					submitRegisterInfo((Map<String, Object>) msg.obj);
					break;
				case 9:
					ToastUtil.show(RegisterStep2Activity.this, "图片上传失败");
					break;
				default:
					break;
			}
		};
	};

}
