/*
 * Keeps a one-second tick on the main looper from service creation until destruction; each tick
 * updates the shared clock before broadcasting, so receivers reading NOW_TIME already see the new
 * second.
 */
package com.ellanor.supply.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ellanor.supply.FarmApplication;

/**
 * Clock for the countdown screens: once a second it sets FarmApplication.NOW_TIME (epoch seconds)
 * and sends the broadcast "TIME_TASK". Started by the base activities on resume, stopped when the
 * app leaves the foreground.
 */
public class TimeService extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Integer division truncates to whole seconds, so 12999 ms becomes 12.
            FarmApplication.NOW_TIME = System.currentTimeMillis() / 1000;
            sendBroadcast(new Intent("TIME_TASK"));
            // Reposting from inside run keeps the chain going; each delay counts from the end of
            // the previous tick, so NOW_TIME is read fresh every time rather than counted up.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Repeated startService calls reach onStartCommand only, so there is one tick chain.
        handler.post(tick);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Removing the callback ends the chain; without it the handler would keep posting after
        // the service is gone.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
