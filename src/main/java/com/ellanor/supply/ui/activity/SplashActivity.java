/*
 * Entry screen that decides where the app starts. Unless GAVE_SERVICE is already stored as true, a
 * ServiceDialog is shown first, and work continues only through its confirm callback. goContinue
 * creates InitDataP to request version data and registers the push intent service; the presenter
 * answers through setVersion or onFailure. Either way next waits one second off the main thread
 * and then signals handler, which opens GuideActivity, HomeActivity or AdActivity and finishes
 * this screen.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.PushData;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.model.dao.SysVer;
import com.ellanor.supply.myinterface.ConfirmOKI;
import com.ellanor.supply.presenter.InitDataP;
import com.ellanor.supply.service.NysoIntentService;
import com.ellanor.supply.ui.view.SplashView;
import com.ellanor.supply.ui.widget.dialog.ServiceDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.PreferencesUtil;

import java.util.Map;

public class SplashActivity extends BaseActivity implements SplashView {
    /**
     * Parsed from the "sys" entry and passed as the "version" extra; stays null if the request
     * fails or parsing throws.
     */
    private SysVer version;
    /**
     * Non-null only after a successful parse of "subject"; decides whether the ad screen is shown.
     */
    private Subject subject;
    private InitDataP splashP;
    /**
     * Created during construction on the main thread, so handleMessage runs there; the message's
     * what value is not inspected.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FarmApplication.getInstance().getSpUtil();
            String cacheVer = PreferencesUtil.getString(SplashActivity.this, "preferences_bbc","version");
            Intent intent = new Intent();
            intent.putExtra("version", version);
            // A stored version equal to the current version name leads to the home or ad path; a
            // missing or different value sends the user to GuideActivity.
            if (!BBCUtil.isEmpty(cacheVer)
                    && BBCUtil.getVersionName(SplashActivity.this).equals(cacheVer)) {
                FarmApplication.getInstance().getSpUtil();
                PreferencesUtil.putString(SplashActivity.this, "preferences_bbc", "version",
                        BBCUtil.getVersionName(SplashActivity.this));
                // With flag "1" the launching intent itself is reused, so its extras reach
                // HomeActivity along with the version.
                if ("1".equals(getIntent().getStringExtra("flag"))) {
                    intent = getIntent();
                    intent.putExtra("version", version);
                    intent.setClass(SplashActivity.this, HomeActivity.class);
                    BBCUtil.start2(SplashActivity.this, intent);
                } else {
                	if (subject != null) {
                        PushData pushData = new PushData();
                        // Copies the subject into PushData: the type becomes a string and themeId
                        // becomes the id.
                        pushData.setType(""+subject.getType());
                        pushData.setImgUrl(subject.getImgUrl());
                        pushData.setTitle(subject.getTitle());
                        pushData.setUrl(subject.getUrl());
                        pushData.setSec(subject.getSec());
                        pushData.setId(subject.getThemeId());
                        pushData.setImgUrl2(subject.getImgUrl2());
                        intent.putExtra("pushData", pushData);
                        intent.setClass(SplashActivity.this, AdActivity.class);
                        BBCUtil.start2(SplashActivity.this, intent);
                    } else {
                        intent.setClass(SplashActivity.this, HomeActivity.class);
                        BBCUtil.start2(SplashActivity.this, intent);
                    }
                }
            } else {
            	intent.setClass(SplashActivity.this, GuideActivity.class);
                BBCUtil.start2(SplashActivity.this, intent);
            }
            // Finishes after any of the three starts so the splash is not left in the back stack.
            finish();
        };
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_splash);

        // On API 21 and above the layout draws behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        }
        // When an existing task was brought to the front, this screen closes at once instead of
        // running the startup sequence again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
    	
        FarmApplication.getInstance().getSpUtil();
        boolean giveService = PreferencesUtil.getBoolean(this, "preferences_bbc",
                "GAVE_SERVICE", false);
        // goContinue runs only from the dialog's confirm callback, so no request or push
        // registration happens before that.
        if (!giveService) {
            new ServiceDialog(this, new ConfirmOKI() {

                @Override
                public void executeOk() {
                    goContinue();
                }
            });
        } else {
            goContinue();
        }
    }

    public void goContinue() {
        // Created here rather than in onCreate, so nothing is requested until goContinue runs.
        splashP = new InitDataP(this);
        getVersion();
        PushManager
                .getInstance()
                .registerPushIntentService(getApplicationContext(), NysoIntentService.class);
    }

    private void getVersion() {
        splashP.getVersion();
    }

    @Override
    public void setVersion(String version) {
        Log.i("nyso_bbc", "setVersion" + version);
        // Any exception in the try block below is only printed; if "sys" parses but "subject"
        // fails, version is set and subject stays null.
        Map<String, Object> map = JsonParseUtil.parseMapValue(version, "result");
        try {
            this.version = JsonParseUtil.parseVersion(map.get("sys").toString());
            this.subject = JsonParseUtil.parseSubject(map.get("subject").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        next();
    }


    private void next() {
        new Thread() {

            @Override
            public void run() {
                try {
                    // Holds the splash for one second after the response before moving on.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    @Override
    public void onFailure(String msg) {
        // A failed request still moves on, with version and subject left null, so the handler
        // takes the home or guide route.
        next();
    }

}
