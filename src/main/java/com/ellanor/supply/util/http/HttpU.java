/*
 * Sends the app's POST requests through one shared OkHttpClient. post and uploadImgAndParameter
 * build a form or multipart body, buildRequest adds the stored cookie, and enqueue runs the call
 * and posts each callback step to the main thread. The uploadImage methods instead block in
 * execute and read the result from the reply's JSON. Every reply's Set-Cookie replaces the stored
 * cookie, which the next request sends back. Calls carry a tag so cancelTag can stop them, and a
 * cancelled call gets no further callbacks.
 */
package com.ellanor.supply.util.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.PreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Network access of the app: one OkHttpClient, form POSTs and multipart uploads. The session cookie
 * is kept in preferences (preferences_bbc / Cookie) and sent with every request; callbacks run on
 * the main thread.
 */
public class HttpU {

    private static final String TAG = "HttpU";
    /**
     * The preferences file that holds the cookie and the stored image urls.
     */
    private static final String PREFS = "preferences_bbc";

    private static HttpU instance;

    /**
     * One client for all calls, so connections and the dispatcher are shared, and cancelTag sees
     * every call.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * The main-thread handler that every callback step is posted through.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool that creates threads on demand and reuses idle ones.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private HttpU() {
    }

    public static synchronized HttpU getInstance() {
        if (instance == null) {
            instance = new HttpU();
        }
        return instance;
    }

    /**
     * Thread pool for background work (uploads, QR images, screenshots).
     */
    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Form POST; params may be null. The call is tagged with tag for cancelTag.
     */
    public void post(Context context, String url, Map<String, ?> params, Object tag, HttpCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Null values are left out, so a missing parameter and a null one look the same to
                // the server. Other values go through String.valueOf, so 3 becomes "3".
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        enqueue(context, buildRequest(context, url, form.build(), tag), callback);
    }

    /**
     * Multipart POST of the fields in params; File values are sent as files. Tagged with context.
     */
    public void uploadImgAndParameter(Context context, Map<String, ?> params, String url, HttpCallback callback) {
        // params must not be null here, unlike in post.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            // A File value becomes a file part named after the file, with a content type taken
            // from its extension.
            if (value instanceof File) {
                File file = (File) value;
                body.addFormDataPart(entry.getKey(), file.getName(), fileBody(file));
            } else if (value != null) {
                body.addFormDataPart(entry.getKey(), String.valueOf(value));
            }
        }
        // The context doubles as the tag, so cancelTag(context) stops the screen's uploads.
        enqueue(context, buildRequest(context, url, body.build(), context), callback);
    }

    /**
     * Uploads an image (multipart part "file") and waits for the reply; call it off the main
     * thread. Returns the image url in the reply's result, or null on failure.
     */
    public String uploadImage(Context context, File file, String url) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody(file))
                .build();
        // Blocks until the reply. A null result covers HTTP errors, refusals in the JSON and
        // exceptions alike.
        return execute(context, url, body);
    }

    /**
     * Uploads the user's head image; on success the new url is stored as headImage.
     */
    public boolean uploadImage(Context context, File file, String url, boolean isUserHead) {
        // A null type means no type field is sent; isUserHead decides where the url is stored.
        return uploadImage(context, file, url, null, isUserHead);
    }

    /**
     * Uploads an image (part "file", plus field "type" when given: "1" store head image, "2" store
     * background) and waits for the reply; call it off the main thread. On success the new url is
     * stored in preferences (headImage for the user head, else shopHeadImage / shopBackground).
     */
    public boolean uploadImage(Context context, File file, String url, String type, boolean isUserHead) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody(file));
        if (type != null) {
            body.addFormDataPart("type", type);
        }
        String imgUrl = execute(context, url, body.build());
        if (imgUrl == null) {
            return false;
        }
        // isUserHead wins over type. A type other than "1" or "2" stores nothing but still returns
        // true.
        if (isUserHead) {
            PreferencesUtil.putString(context, PREFS, Constants.USER_HEADIMG, imgUrl);
        } else if ("1".equals(type)) {
            PreferencesUtil.putString(context, PREFS, Constants.SHOP_HEADIMG, imgUrl);
        } else if ("2".equals(type)) {
            PreferencesUtil.putString(context, PREFS, Constants.SHOP_BG, imgUrl);
        }
        return true;
    }

    /**
     * Cancels the queued and running calls tagged with tag; their callbacks are not called.
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        // Both queued and running calls are searched, because an enqueued call moves from one list
        // to the other. Tags are compared with equals.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private Request buildRequest(Context context, String url, RequestBody body, Object tag) {
        // Every request is a POST; cancelTag reads the tag back.
        Request.Builder builder = new Request.Builder().url(url).post(body).tag(tag);
        // The cookie saved from the last reply, or "" if there is none yet, in which case no
        // Cookie header is sent.
        String cookie = PreferencesUtil.getString(context, PREFS, Constants.COOKIE);
        if (!TextUtils.isEmpty(cookie)) {
            builder.header(Constants.COOKIE, cookie);
        }
        return builder.build();
    }

    private void enqueue(final Context context, final Request request, final HttpCallback callback) {
        // onBefore is posted before the call is queued. The handler runs posts in order, so
        // onBefore runs ahead of onResponse or onError.
        final Call call = client.newCall(request);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checks for cancellation again on the main thread, because cancelTag may run
                // between posting and running.
                if (!call.isCanceled()) {
                    callback.onBefore(request);
                }
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, context, request, e, callback);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // The cookie is saved even from an error reply.
                    saveCookie(context, response);
                    if (!response.isSuccessful()) {
                        // A non-2xx reply is turned into an IOException so it takes the same
                        // onError path as a network failure.
                        throw new IOException("HTTP " + response.code() + " " + request.url());
                    }
                    // The body is read on OkHttp's thread; only the text crosses to the main
                    // thread.
                    final String body = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!call.isCanceled()) {
                                callback.onResponse(body);
                                callback.onAfter();
                            }
                        }
                    });
                } catch (IOException e) {
                    deliverError(call, context, request, e, callback);
                } finally {
                    // Closed in every case, after the body has been read.
                    response.close();
                }
            }
        });
    }

    private void deliverError(final Call call, final Context context, final Request request, final Exception e,
                              final HttpCallback callback) {
        // Checked both here and on the main thread: cancelling makes OkHttp fail the call, and
        // that failure must not reach the callback.
        if (call.isCanceled()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    callback.onError(request, e, context);
                    callback.onAfter();
                }
            }
        });
    }

    /**
     * Synchronous upload tagged with context; returns the reply's result when success is true.
     */
    private String execute(Context context, String url, RequestBody body) {
        Response response = null;
        try {
            // Runs on the calling thread. The context tag lets cancelTag(context) abort it, and
            // that abort lands in the catch below.
            response = client.newCall(buildRequest(context, url, body, context)).execute();
            saveCookie(context, response);
            if (!response.isSuccessful()) {
                Log.e(TAG, "upload failed: HTTP " + response.code() + " " + url);
                return null;
            }
            String json = response.body().string();
            // A 2xx reply whose JSON is not a success is logged and gives null.
            if (JsonParseUtil.isSuccessResponse(json)) {
                return JsonParseUtil.getResultJson(json);
            }
            Log.e(TAG, "upload refused: " + json);
        } catch (Exception e) {
            Log.e(TAG, "upload failed: " + url, e);
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return null;
    }

    /**
     * Keeps the name=value part of the reply's Set-Cookie as the session cookie.
     */
    private void saveCookie(Context context, Response response) {
        List<String> setCookies = response.headers("Set-Cookie");
        // A reply without Set-Cookie leaves the stored cookie unchanged.
        if (setCookies.isEmpty()) {
            return;
        }
        StringBuilder cookie = new StringBuilder();
        for (String setCookie : setCookies) {
            // Each header adds only its name=value before the first ';', dropping attributes such
            // as Path. Example: "JSESSIONID=abc; Path=/" and "u=1" are stored as "JSESSIONID=abc;
            // u=1". The result replaces the old value, so only cookies set in this reply are kept.
            int end = setCookie.indexOf(';');
            if (cookie.length() > 0) {
                cookie.append("; ");
            }
            cookie.append((end >= 0 ? setCookie.substring(0, end) : setCookie).trim());
        }
        PreferencesUtil.putString(context, PREFS, Constants.COOKIE, cookie.toString());
    }

    private static RequestBody fileBody(File file) {
        // Guessed from the file name's extension, so .jpg gives image/jpeg; an unknown extension
        // falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file);
    }
}
