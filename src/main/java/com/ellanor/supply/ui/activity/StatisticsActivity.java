/*
 * Shows today's and yesterday's income, order count and visitor count from StatisticsP. onCreate
 * shows a wait dialog and requests the data; setStatisticsData or onFailure closes it. Calls to
 * showWebviewLoading request the data again. Three rows open StatisticsFragmentActivity with a
 * "type" extra of "1", "2" or "3".
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Statistics;
import com.ellanor.supply.presenter.StatisticsP;
import com.ellanor.supply.ui.view.StatisticsView;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;

public class StatisticsActivity extends BaseActivity implements StatisticsView {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_today_income)
	TextView tvTodayIncome;
	@BindView(R.id.tv_today_order)
	TextView tvTodayOrder;
	@BindView(R.id.tv_today_look)
	TextView tvTodayLook;
	@BindView(R.id.tv_yestoday_income)
	TextView tvYestodayIncome;
	@BindView(R.id.tv_yestoday_order)
	TextView tvYestodayOrder;
	@BindView(R.id.tv_yestoday_look)
	TextView tvYestodayLook;
	
	private StatisticsP statisticsP;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyActivityManager.getInstance().pushOneActivity(this);
		setContentView(R.layout.activity_statistics);
		tvTitle.setText("统计");
	    statisticsP = new StatisticsP(this);
	    showWaitDialog();
	    statisticsP.getStatisticsInfo();
	}
	@Override
	public void showWebviewLoading() {
		super.showWebviewLoading();
		statisticsP.getStatisticsInfo();
	}
	@Override
	public void setStatisticsData(Statistics data) {
		dismissWaitDialog();
		// Incomes are set as given, while counts go through String.valueOf so a number is shown as
		// text instead of reaching setText(int), which reads an int as a resource id.
		tvTodayIncome.setText(data.getTodayIncome());
		tvTodayLook.setText(String.valueOf(data.getTodayVisitor()));
		tvTodayOrder.setText(String.valueOf(data.getTodayOrderCount()));
		tvYestodayIncome.setText(data.getYesIncome());
		tvYestodayLook.setText(String.valueOf(data.getYesVisitor()));
		tvYestodayOrder.setText(String.valueOf(data.getYesOrderCount()));
	}
	
	/**
	 * The six tv_ labels are bound here but have no case below, so tapping them does nothing.
	 */
	@OnClick({R.id.ll_back,R.id.ll_user,R.id.ll_order,R.id.ll_money,R.id.tv_today_income,R.id.tv_today_order,R.id.tv_today_look,
		R.id.tv_yestoday_income,R.id.tv_yestoday_order,R.id.tv_yestoday_look})
	public void onClick(View v) {
		// Built before the switch, although the back case never uses it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_back:
			exitActivity();
			break;
		case R.id.ll_money://资金统计   
			intent.setClass(this, StatisticsFragmentActivity.class);
			intent.putExtra("type", "3");
			BBCUtil.start(this, intent);
			break;
		case R.id.ll_order://订单统计
			intent.setClass(this, StatisticsFragmentActivity.class);
			intent.putExtra("type", "2");
			BBCUtil.start(this, intent);
			break;
		case R.id.ll_user://用户统计
			intent.setClass(this, StatisticsFragmentActivity.class);
			intent.putExtra("type", "1");
			BBCUtil.start(this, intent);
			break;
		
		default:
			break;
		}
	}
	@Override
	public void onFailure(String msg) {
		dismissWaitDialog();
		ToastUtil.show(this, msg);
	}
	
}
