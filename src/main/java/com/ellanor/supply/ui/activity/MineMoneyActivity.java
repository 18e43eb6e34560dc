/*
 * Shows the account balance and locked amount, first from the UserDetail passed as the
 * "UserAccount" extra. Recharge is opened with request code 200. When it returns with result code
 * 200, getUserAccountReq fetches the account again, updates both views and stores the balance in
 * preferences. onDestroy cancels the requests tagged with this activity.
 */
package com.ellanor.supply.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.UserDetail;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.PreferencesUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import okhttp3.Request;

/** 
 * @Description: 账户余额类 
 */
public class MineMoneyActivity extends BaseActivity  {

	@BindView(R.id.tv_title)TextView tvTitle;
	@BindView(R.id.mine_balance)TextView mine_balance;
	@BindView(R.id.rl_loading)RelativeLayout rl_loading;
	@BindView(R.id.mine_lockamount)TextView mine_lockamount;

	UserDetail userDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyActivityManager.getInstance().pushOneActivity(this);
		setContentView(R.layout.activity_mine_money);
		setStatusBar(1);
		tvTitle.setText("账户余额");
		initData();
	}

	public void initData(){
		Intent i = getIntent();
		if(i != null){
			// Without the extra, the two amount views keep their layout text.
			userDetail = (UserDetail) i.getSerializableExtra("UserAccount");

			if(userDetail !=null) {
				String balance = userDetail.getBalance();
				mine_balance.setText(balance);
				// The locked amount goes through BBCUtil.getTaxFormat while the balance is shown
				// unchanged; the server refresh does the same.
				mine_lockamount.setText(BBCUtil.getTaxFormat(userDetail.getLockAmount()));
			}

		}
	}

	@OnClick(R.id.rl_mine_chongzhi)
	public void goChongzhi() {
		Intent i = new Intent(MineMoneyActivity.this, ChongzhiActivity.class);
		// Code 200 is what onActivityResult checks for.
		BBCUtil.startResult(this, i, 200);
	}

	@OnClick(R.id.rl_mine_mingxi)
	public void goMingxi() {
		Intent i = new Intent(MineMoneyActivity.this, MineMoneydetailActivity.class);
		BBCUtil.start(this, i);
	}

	@OnClick(R.id.ll_back)
	public void goBack() {
		exitActivity();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// 充值成功之后需要刷新一次用户余额
		if ((requestCode == 200) && (resultCode == 200)) {
			getUserAccountReq();
		}
	}

	public void getUserAccountReq()
	{
		showWaitDialog();


		// The activity is passed again after the null body, matching cancelTag(this) in onDestroy.
		HttpU.getInstance().post(MineMoneyActivity.this, Constants.HOST+"/member/user/userAccount.shtml",
				null, MineMoneyActivity.this, new HttpCallback() {
					@Override
					public void onResponse(String response) {

						// The dialog is dismissed before parsing, so it closes on every response,
						// including failed or unreadable ones.
						dismissWaitDialog();

						try
						{
							boolean isSuccess = JsonParseUtil.isSuccessResponse(response);
							if (isSuccess) {
								String result = JsonParseUtil.getResultJson(response);

								if (!TextUtils.isEmpty(result)) {
									// This local UserDetail hides the field; the object taken from
									// the intent is not replaced.
									UserDetail userDetail = JsonParseUtil.parseUserInfo(result);

									if (userDetail != null) {
										String balanceString = userDetail.getBalance();
										String lockAmount = BBCUtil.getTaxFormat(userDetail.getLockAmount());

										mine_balance.setText(balanceString);
										mine_lockamount.setText(lockAmount);
										FarmApplication.getInstance().getSpUtil();
										// Other readers must use this exact key, "currentBlance",
										// to see the refreshed balance.
										PreferencesUtil.putString(MineMoneyActivity.this, "preferences_bbc",
												"currentBlance",
												balanceString);

									}
								}
							} else {
								ToastUtil.show(MineMoneyActivity.this,
										JsonParseUtil.getMsgValue(response));
							}
						}
						catch (Exception e)
						{
							// Log.d throws on a null message, and getMessage can be null, so the
							// message is turned into a string before logging.
							Log.d("0.0", String.valueOf(e.getMessage()));
							ToastUtil.show(MineMoneyActivity.this,
									"数据错误");
						}
					}

					@Override
					public void onError(Request request, Exception e, Context context) {


						// The dialog is closed first, then the default error handling in
						// HttpCallback runs.
						dismissWaitDialog();
						super.onError(request, e, context);
					}

				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HttpU.getInstance().cancelTag(this);
	}

}
