/*
 * Base activity for the app's fragment screens, which wires shared overlays, the status bar and
 * lifecycle tasks once a layout is set. setContentView binds the optional no-network, loading and
 * status-bar views, makes both overlays swallow touches, and styles the status bar; until it runs
 * those fields are null and the overlay methods do nothing. Each resume checks the network, and
 * when offline it shows the no-network overlay, whose reload button re-checks and calls the
 * showWebviewLoading hook. Resume also starts TimeService, and onStop stops it once no process of
 * the app is foreground. In debug builds on HomeActivity only, a shake listener is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.ellanor.supply.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.SensorEvent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.service.TimeService;
import com.ellanor.supply.ui.test.LangTestActivity;
import com.ellanor.supply.ui.view.BaseView;
import com.ellanor.supply.ui.widget.PermissionTipPopupWindow;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.ForegroundCallbacks;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ShakeSensorUtil;
import com.ellanor.supply.util.StatusBarUtils;
import com.ellanor.supply.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

public class BaseFragmentActivity extends FragmentActivity implements BaseView, View.OnTouchListener {
    @BindView(R.id.no_network)
    RelativeLayout rlNoNetwork;
    @BindView(R.id.btn_reload)
    Button btn_reload;
    /**
     * False from onCreate until onDestroy sets it true; subclasses can read it to skip work on a
     * destroyed screen.
     */
    protected boolean isDestroy;

    @BindView(R.id.iv_loading)
    ImageView loading;

    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;
    /**
     * Created only in debug builds and only on HomeActivity, so it stays null on every other
     * screen.
     */
    private ShakeSensorUtil mShakeSensor;
    /**
     * Assigned only when the delayed runnable in showPermissionTip runs, so it is null until then.
     */
    protected PermissionTipPopupWindow pop;

    @BindView(R.id.m_statusBar)
    View
            mStatusBar;

    public FragmentManager fManager;

    /**
     * Attached to the reload button by showNetWorkError. Without a network, the overlay stays up
     * and only a toast is shown.
     */
    private View.OnClickListener btnClick = new View.OnClickListener() {

        public void onClick(View v) {
            if (v.getId() == R.id.btn_reload) {
                if (BBCUtil.isNetworkAvailable(BaseFragmentActivity.this)) {
                    rlNoNetwork.setVisibility(View.GONE);
                    showWebviewLoading();
                } else
                    ToastUtil.show(getContext(), R.string.net_tip_nonetwork);
            }
        }
    };

    protected void showPermissionTip(String msg){
        // The no-argument Handler posts to the calling thread's looper, so this must be called
        // from a thread that has one, normally the main thread. The popup appears 600 ms later and
        // replaces any earlier one held in pop.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pop = new PermissionTipPopupWindow(BaseFragmentActivity.this, msg);
                pop.showTip(getWindow().getDecorView());
            }
        }, 600);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fManager = getSupportFragmentManager();
        isDestroy = false;

        Log.d("0.0", "当前页面class：" + getLocalClassName());

        //补充：摇一摇
        if (BBCUtil.isApkInDebug()) {
            // getLocalClassName gives the class name relative to the app package, which is the
            // form this string compares against.
            if ("ui.activity.HomeActivity".equals(getLocalClassName())) {
                if (mShakeSensor == null) {
                    mShakeSensor = new ShakeSensorUtil(this, 2200);
                    mShakeSensor.setShakeListener(new ShakeSensorUtil.OnShakeListener() {
                        @Override
                        public void onShakeComplete(SensorEvent event) {
                            //在test页面的不要打开，再次打开判断是否在前台
                            if (!MyActivityManager.getInstance().isTopActivity(LangTestActivity.class)) {
                                if (ForegroundCallbacks.get(FarmApplication.getInstance()).isForeground()){
                                    if (!isFinishing()) {
                                        Intent nextIntent = new Intent(BaseFragmentActivity.this, LangTestActivity.class);
                                        BBCUtil.start(BaseFragmentActivity.this, nextIntent);
                                    }
                                }
                            }
                        }
                    });
                }
                if (mShakeSensor != null) {
                    Log.e("0.0", "注册摇一摇");
                    mShakeSensor.register();
                }
            }
        }
    }


    /**
     * Below API 21 nothing changes. On 21+ a layout with the status-bar view gets a translucent
     * bar backed by a white view sized to the bar, with dark bar text; without that view the
     * window's bar is given the title colour.
     */
    protected void setStatusBar(int type){
        if (Build.VERSION.SDK_INT >= 21) {
            if (mStatusBar != null){
                StatusBarUtils.translateStatusBar(this);
                mStatusBar.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
                layoutParams.height = StatusBarUtils.getStatusHeight(this);
                mStatusBar.setLayoutParams(layoutParams);
                mStatusBar.setBackgroundResource(R.color.colorWhite);
                StatusBarUtils.setTextColorStatusBar(this, true);
            }else {
                StatusBarUtils.setWindowStatusBarColor(this, R.color.title_bg);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding has to follow super.setContentView because the views it looks up exist only
        // after inflation.
        ButterKnife.bind(this);
        if (rlNoNetwork != null)
            rlNoNetwork.setOnTouchListener(this);
        if (rl_loading != null)
            rl_loading.setOnTouchListener(this);

        setStatusBar(0);
    }


    /**
     * Empty here; the reload button calls it, so a subclass overrides it to fetch its data again.
     */
    public void showWebviewLoading() {

    }

    public void cancelWebviewLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        UMShareAPI.get(this).release();
        // 摇一摇反注册
        if (BBCUtil.isApkInDebug()) {
            if (mShakeSensor != null) {
                Log.e("0.0", "取消注册摇一摇" );
                mShakeSensor.unregister();
            }
        }
    }

    public void exitActivity() {
        BBCUtil.exit(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super is skipped, so exitActivity alone decides how the screen closes
        // and false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    // 不恢复已保存的Fragment状态
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        savedInstanceState.remove("android:support:fragments");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen while offline brings the no-network
        // overlay back.
        checkNet();
        MobclickAgent.onResume(this);

        // 启动计时服务
        startService(new Intent(this, TimeService.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void showWaitDialog() {
        if (rl_loading != null && loading != null) {
            // The animation is loaded on every call. The linear interpolator gives it an even
            // pace.
            final Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.loading);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            // Starting the animation in a posted runnable lets it begin on a later pass of the
            // message loop, after the overlay has been made visible.
            rl_loading.post(new Runnable() {
                @Override
                public void run() {
                    loading.startAnimation(operatingAnim);
                }
            });
            rl_loading.setVisibility(View.VISIBLE);
        }
    }

    public void dismissWaitDialog() {
        if (rl_loading != null && loading != null) {
            loading.clearAnimation();
            rl_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when online. When offline it also hides the loading overlay, toasts and shows
     * the no-network overlay, so callers only need the result to stop their request.
     */
    protected boolean checkNet() {
        if (BBCUtil.isNetworkAvailable(this)) {
            return true;
        } else {
            dismissWaitDialog();
            ToastUtil.show(this, R.string.net_tip_nonetwork);
            showNetWorkError();
            return false;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void showNetWorkError() {
        if (rlNoNetwork != null) {
            rlNoNetwork.setVisibility(View.VISIBLE);
            // Reached only when rlNoNetwork is bound; the listener is set again each time the
            // overlay is shown.
            btn_reload.setOnClickListener(btnClick);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes every touch on the overlays, so views underneath cannot be
        // tapped while they show.
        return true;
    }

    @Override
    public void onFailure(String msg) {
        dismissWaitDialog();
        ToastUtil.show(this, msg);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // onStop runs for each screen change, so the service survives moves between screens and
        // stops only when no foreground process of the app is found.
        if (!isAppOnForeground()) {
            stopService(new Intent(this, TimeService.class));
        }
    }


    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        // Only a process whose name equals the package name counts, so only the app's default
        // process is checked. A null process list returns false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                return true;
            }
        }
        return false;
    }


    /**
     * 解决修改系统字体大小，影响APP字体大小的问题
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        // setToDefaults resets fontScale to 1 among other fields. Applying it on every call keeps
        // text size independent of the system font setting.
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }
}
