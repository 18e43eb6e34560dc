/*
 * Base activity for these screens. After setContentView it binds the optional common views
 * (no-network panel, loading overlay, status bar strip) and styles the status bar. It provides the
 * loading overlay through showWaitDialog and dismissWaitDialog, and checks the network on each
 * resume, showing a no-network panel whose reload button calls the overridable showWebviewLoading.
 * It also starts TimeService on resume and may stop it on stop. startActivityForResult is guarded
 * by a clickable flag, font scaling is forced to the default, and touches on the overlay views are
 * swallowed.
 */
package com.ellanor.supply.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellanor.supply.R;
import com.ellanor.supply.service.TimeService;
import com.ellanor.supply.ui.view.BaseView;
import com.ellanor.supply.ui.widget.PermissionTipPopupWindow;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.StatusBarUtils;
import com.ellanor.supply.util.ToastUtil;

import java.util.List;

public class BaseActivity extends Activity implements BaseView, View.OnTouchListener {
	@BindView(R.id.no_network)
	RelativeLayout rlNoNetwork;
	@BindView(R.id.btn_reload)
	Button btn_reload;
	@BindView(R.id.iv_loading)
	ImageView loading;
	@BindView(R.id.rl_loading)
	RelativeLayout rl_loading;
	@BindView(R.id.m_statusBar)
	View mStatusBar;
	
	protected ProgressDialog pd;
	protected Dialog waitingDialog;
	/**
	 * Cleared when an activity is started for a result and set again in onResume, so a second
	 * launch before returning is ignored.
	 */
	private boolean clickable = true;
	/**
	 * false from onCreate and true once onDestroy has run.
	 */
	protected boolean isDestroy;
	protected PermissionTipPopupWindow pop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isDestroy = false;
		Log.d("0.0", "当前页面class："+this.getLocalClassName());
	}

	/**
	 * 显示权限使用提示
	 */
	protected void showPermissionTip(final String tip){
		// Shows the tip 600 ms later, anchored on the window's decor view, and keeps the popup in
		// pop.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run(){
				pop = new PermissionTipPopupWindow(BaseActivity.this, tip);
				pop.showTip(getWindow().getDecorView());
			}
		},600);
	}
	
	/**
	 * 设置状态栏背景
	 */
	protected void setStatusBar(int mode, int res) {
		// Below API 21 nothing changes. When the layout has no m_statusBar view, the window's
		// status bar colour is set to title_bg instead of drawing a strip.
		if (Build.VERSION.SDK_INT >= 21) {
			if (mStatusBar != null) {
				StatusBarUtils.translateStatusBar(this);
				mStatusBar.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams params = mStatusBar.getLayoutParams();
				// Sizes the strip to the real status bar height, so content laid out after it
				// starts below the bar.
				params.height = StatusBarUtils.getStatusHeight(this);
				mStatusBar.setLayoutParams(params);
				mStatusBar.setBackgroundResource(res);
				StatusBarUtils.setTextColorStatusBar(this, true);
			} else {
				StatusBarUtils.setWindowStatusBarColor(this, R.color.title_bg);
			}
		}
	}
	/**
	 * 默认白色背景
	 */
	protected void setStatusBar(int mode) {
		if (Build.VERSION.SDK_INT >= 21) {
			if (mStatusBar != null) {
				StatusBarUtils.translateStatusBar(this);
				mStatusBar.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams params = mStatusBar.getLayoutParams();
				params.height = StatusBarUtils.getStatusHeight(this);
				mStatusBar.setLayoutParams(params);
				mStatusBar.setBackgroundResource(R.color.colorWhite);
				StatusBarUtils.setTextColorStatusBar(this, true);
			} else {
				StatusBarUtils.setWindowStatusBarColor(this, R.color.title_bg);
			}
		}
	}
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Views are bound here, so subclasses can use bound fields only after calling
		// setContentView. Layouts without the base ids leave those fields null, which is why they
		// are null-checked.
		ButterKnife.bind(this);
		if(rlNoNetwork!=null)
		rlNoNetwork.setOnTouchListener(this);
		if(rl_loading!=null)
		rl_loading.setOnTouchListener(this);
		// Every screen starts with a white strip; a subclass can call setStatusBar(mode, res)
		// afterwards to change it.
		setStatusBar(1);
	}

	protected boolean isClickable() {
		return clickable;
	}

	protected void lockClick() {
		this.clickable = false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy = true;
	}

	public void exitActivity() {
		BBCUtil.exit(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key always goes through exitActivity instead of the default back handling.
			exitActivity();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Removes the saved fragment state stored under "android:support:fragments" before
		// restoring the rest.
		savedInstanceState.remove("android:support:fragments");
		super.onRestoreInstanceState(savedInstanceState);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// The network is rechecked on every resume; when offline, this shows a toast and the
		// no-network panel.
		checkNet();
		this.clickable = true;
		// Called on every resume; starting a service that is already running does not create a
		// second instance.
		startService(new Intent(this, TimeService.class));
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * 显示加载动画
	 */
	public void showWaitDialog() {
		// Layouts without the loading overlay make both show and dismiss do nothing.
		if(rl_loading==null||loading==null){
			return;
		}
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.loading);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		// The animation start is posted to the overlay's queue, so it runs after the overlay has
		// been made visible on the line below.
		rl_loading.post(new Runnable() {
			@Override
			public void run() {
				loading.startAnimation(operatingAnim);
			}
		});
		rl_loading.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 关闭加载动画
	 */
	public void dismissWaitDialog() {
		if(rl_loading==null||loading==null){
			return;
		}
		loading.clearAnimation();
		rl_loading.setVisibility(View.GONE);
	}
	
	/**
	 * 检查网络连接情况
	 */
	protected boolean checkNet(){
		if(!BBCUtil.isNetworkAvailable(this)){
			dismissWaitDialog();
			ToastUtil.show(this,R.string.net_tip_nonetwork);
			showNetWorkError();
			return false;
		}else{
			return true;
		}
	}

	/**
	 * 显示网络连接错误
	 */
	public void showNetWorkError(){
		if(rlNoNetwork!=null){
			rlNoNetwork.setVisibility(View.VISIBLE);
			// The reload listener is attached only when the panel is shown.
			btn_reload.setOnClickListener(btnClick);
		}
	}
	
	private View.OnClickListener btnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_reload:
				// While still offline the panel stays and only a toast appears; otherwise the
				// panel hides and showWebviewLoading runs, which subclasses override to reload
				// their data.
				if(BBCUtil.isNetworkAvailable(BaseActivity.this)){
					rlNoNetwork.setVisibility(View.GONE);
					showWebviewLoading();
				}else{
					ToastUtil.show(getContext(), R.string.net_tip_nonetwork);
				}
				break;
			}
		}
	};

	public void showWebviewLoading() {
		showWaitDialog();
	}
	
	public void cancelWebviewLoading() {
		dismissWaitDialog();
	}
	
	@Override
	public void onFailure(String string) {
		dismissWaitDialog();
		ToastUtil.show(this, string);
	}
	
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		// Only the first call after a resume goes through; later calls are dropped until onResume
		// sets clickable back to true.
		if (isClickable()) {
			lockClick();
			super.startActivityForResult(intent, requestCode, options);
		}
	}
	
	@Override
	public Context getContext() {
		return this;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		SharedPreferences mySharePreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean tag = mySharePreferences.getBoolean("startDate", false);
        // TimeService is stopped only when the "startDate" preference is true and no process of
        // this package is in the foreground.
        if (!tag){
            return;
        }
        //判断APP全部退出才回停掉服务
        if (!this.isAppOnForeground()){
        	stopService(new Intent(this, TimeService.class));
        }
	}
	
	public boolean isAppOnForeground() {
		 ActivityManager activityManager = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		 String packageName = getApplicationContext().getPackageName();
		 List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		 if (appProcesses == null)
		  return false;
		 // A process counts only if its name equals the package name and its importance is
		 // IMPORTANCE_FOREGROUND; a null process list counts as background.
		 for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
		  // The name of the process that this object is associated with.
		  if (appProcess.processName.equals(packageName)
		    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
		   return true;
		  }
		 }
		 return false;
	}
	
	public Resources getResources() {
		Resources res = super.getResources();
		//字体大小不跟随系统设置
		Configuration config = new Configuration();
		config.setToDefaults();  //恢复Configuration
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch on the views this listener is set on, such as the
		// no-network panel and loading overlay, so the screen beneath receives none.
		return true;
	}
}
