/*
 * Turns each Getui pass-through payload into a PushData and starts the splash screen with it; a
 * payload that is missing, fails to parse or parses to null is dropped with nothing shown to the
 * user.
 */
package com.ellanor.supply.service;

import android.content.Context;
import android.content.Intent;

import com.ellanor.supply.model.dao.PushData;
import com.ellanor.supply.util.JsonParseUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.Charset;

/**
 * Receives Getui pass-through messages. The payload is PushData JSON; the app is relaunched through
 * SplashActivity with flag "1", which forwards the extras to the home screen.
 */
public class NysoIntentService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload == null) {
            return;
        }
        PushData pushData;
        try {
            // The bytes are decoded as UTF-8 explicitly, so Chinese text in the JSON does not
            // depend on the device's default charset.
            pushData = JsonParseUtil.parsePushData(new String(payload, Charset.forName("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (pushData == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.ellanor.supply.ui.activity.SplashActivity");
        // Needed because the context here is a service, not an activity; starting an activity from
        // outside an activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("flag", "1");
        intent.putExtra("pushData", pushData);
        context.startActivity(intent);
    }
}
