// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (served by no registry).
// No payment takes place: pay() answers at once in Alipay's result format
// "resultStatus={..};memo={..};result={..}" with status 6001 (not paid). A test may set the status
// of the next answer with setNextResultStatus, e.g. "9000".
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "6001";

    private static volatile String nextResultStatus;

    /**
     * The activity is ignored; the real PayTask uses it to open Alipay's payment pages.
     */
    public PayTask(Activity activity) {
    }

    /**
     * Makes the next pay() call, and only that one, answer with the given resultStatus.
     */
    public static void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        String status = nextResultStatus;
        nextResultStatus = null;
        if (status == null) {
            return "resultStatus={" + UNPAID + "};memo={no Alipay in this build};result={}";
        }
        return "resultStatus={" + status + "};memo={};result={}";
    }
}
