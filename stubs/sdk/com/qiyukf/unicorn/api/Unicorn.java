// Stand-in for the Qiyu customer-service SDK's com.qiyukf.unicorn.api.Unicorn (served by no
// registry). Calls are accepted and do nothing; no customer-service session is opened.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

    private Unicorn() {
    }

    public static void init(Context context, String appKey, YSFOptions options,
                            UnicornImageLoader imageLoader) {
    }

    public static void setUserInfo(YSFUserInfo userInfo) {
    }

    public static void logout() {
    }

    /**
     * Would open the chat screen; there is no customer service here, so nothing opens.
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}
