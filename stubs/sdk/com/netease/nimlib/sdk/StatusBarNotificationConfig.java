// Stand-in for NetEase NIM's com.netease.nimlib.sdk.StatusBarNotificationConfig (bundled with the
// Qiyu SDK, served by no registry). The app creates it with its defaults and changes nothing.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
