// Stand-in for the Getui push SDK's com.igexin.sdk.PushManager (served by no registry).
// There is no push channel: registration is accepted and nothing is started or contacted.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

public class PushManager {

    private static PushManager instance;

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
    }

    public void registerPushIntentService(Context context,
                                          Class<? extends GTIntentService> intentService) {
    }
}
