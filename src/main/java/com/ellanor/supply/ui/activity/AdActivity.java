/*
 * Drives the advert from one Handler: onCreate shows the picture and schedules the first tick,
 * each tick lowers sec and either reschedules itself or leaves, and both the skip label and the
 * picture call goHome. goHome is the single exit, always passing the "version" extra on to home
 * and adding the advert only after a tap on the picture.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.PushData;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Splash advert: shows the "pushData" picture for its sec seconds, counting down on the skip
 * button, then opens the home screen. Skip opens home at once; a tap on the picture opens home
 * with the advert (flag "1", as a push does), and home opens its link or theme.
 */
public class AdActivity extends BaseActivity {

    private PushData pushData;
    private TextView tvSkip;
    /**
     * Seconds still to show; starts at pushData.getSec() and drops by one per tick.
     */
    private int sec;

    /**
     * Message 1 is the one-second tick of the countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Worked: sec 3 shows "跳过 3" at start, the next ticks show 2 and 1, and the third tick
            // reaches 0 and leaves, about three seconds in.
            sec--;
            // Using <= also covers a starting sec of 0 or less, which leaves on the first tick,
            // one second after start.
            if (sec <= 0) {
                goHome(false);
            } else {
                tvSkip.setText("跳过 " + sec);
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_ad);
        pushData = (PushData) getIntent().getSerializableExtra("pushData");
        ImageView ivAd = (ImageView) findViewById(R.id.iv_ad);
        tvSkip = (TextView) findViewById(R.id.tv_skip);

        ImageLoader.getInstance().displayImage(pushData.getImgUrl(), ivAd, FarmApplication.ADV_OPTION);
        sec = pushData.getSec();
        tvSkip.setText("跳过 " + sec);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome(false);
            }
        });
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome(true);
            }
        });
        // The first decrement comes one second after the label is set, so every number shown lasts
        // a full second.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    private void goHome(boolean openAd) {
        // The countdown and a tap can both arrive; only the first one leaves.
        if (isFinishing()) {
            return;
        }
        // Drops the pending tick so it does no further work after a skip or tap; isFinishing
        // already blocks a second exit.
        handler.removeMessages(1);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("version", getIntent().getSerializableExtra("version"));
        if (openAd) {
            intent.putExtra("flag", "1");
            intent.putExtra("pushData", pushData);
        }
        BBCUtil.start2(this, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token clears every pending message and callback, so no tick touches the views of
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }
}
