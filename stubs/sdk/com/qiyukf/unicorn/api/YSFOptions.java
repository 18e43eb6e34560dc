// Stand-in for the Qiyu customer-service SDK's com.qiyukf.unicorn.api.YSFOptions (served by no
// registry). Options handed to Unicorn.init.
package com.qiyukf.unicorn.api;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class YSFOptions {

    public StatusBarNotificationConfig statusBarNotificationConfig;
}
