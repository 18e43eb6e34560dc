/*
 * Base class for HttpU's request callbacks. Only onResponse must be written; onBefore and onAfter
 * do nothing, and onError logs the failure and shows a network toast.
 */
package com.ellanor.supply.util.http;

import android.content.Context;
import android.util.Log;

import com.ellanor.supply.R;
import com.ellanor.supply.util.ToastUtil;

import okhttp3.Request;

/**
 * Callback of HttpU requests, run on the main thread: onBefore first, then onResponse (HTTP 2xx)
 * or onError, then onAfter.
 */
public abstract class HttpCallback {

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    /**
     * 网络请求失败：默认提示网络异常
     */
    public void onError(Request request, Exception e, Context context) {
        // A null request or context is tolerated; without a context only the log line is written.
        Log.e("HttpU", "request failed: " + (request != null ? request.url() : "") + " " + e);
        if (context != null) {
            ToastUtil.show(context, R.string.net_tip_nonetwork);
        }
    }

    /**
     * Gets the reply body as text. It is called for HTTP 2xx replies only; any success flag inside
     * the body is not checked at this point.
     */
    public abstract void onResponse(String response);
}
