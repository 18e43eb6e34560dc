// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI (Umeng is served by no registry).
// No platform client is reachable: nothing counts as installed, and sign-in reports onCancel (as
// when the user backs out) unless a test hands it an identity with setNextIdentity. Results arrive
// later on the main thread, as they would from the platform's app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI instance;

    private static volatile Map<String, String> nextIdentity;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Makes the next sign-in, doOauthVerify and the getPlatformInfo after it, complete with these
     * fields (e.g. openid, screen_name, profile_image_url).
     */
    public static void setNextIdentity(Map<String, String> identity) {
        nextIdentity = identity;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        // Umeng reports whether the platform's app is on the device; this stub answers false for
        // every platform.
        return false;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, listener, nextIdentity);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> identity = nextIdentity;
        nextIdentity = null;
        answer(platform, listener, identity);
    }

    /**
     * Umeng's version passes a platform activity's result on to the waiting listener; here
     * answer() posts every result itself, so this body is empty.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    private void answer(final SHARE_MEDIA platform, final UMAuthListener listener, final Map<String, String> identity) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (identity == null) {
                    listener.onCancel(platform, 0);
                } else {
                    listener.onComplete(platform, 0, identity);
                }
            }
        });
    }
}
