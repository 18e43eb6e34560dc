/*
 * Stand-in for Tencent Bugly's CrashReport (crash reporting service). The real SDK sends reports to
 * its own servers, which cannot be reached from here; this one keeps no reports and sends nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
