/*
 * Supplies an empty Service that refuses every bind, so it can run only as a started service.
 */
package com.ellanor.supply.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push service class handed to Getui's PushManager.initialize; the SDK runs its push
 * connection in it. It offers no binding of its own.
 */
public class NysoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
