// Stand-in for the Getui push SDK's com.igexin.sdk.GTIntentService (served by no registry).
// The app's service extends it to receive push messages; the stand-in delivers none by itself.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    /**
     * Called with a message sent to this app through the push channel.
     */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
