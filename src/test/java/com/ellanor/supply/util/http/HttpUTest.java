package com.ellanor.supply.util.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.util.Constants;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class HttpUTest extends ServerTestBase {

    private final List<String> calls = new ArrayList<>();

    private HttpCallback recorder() {
        return new HttpCallback() {
            @Override public void onBefore(Request request) { calls.add("before"); }
            @Override public void onResponse(String body) { calls.add("response"); }
            @Override public void onError(Request request, Exception e, android.content.Context c) {
                calls.add(Looper.myLooper() == Looper.getMainLooper() ? "error on main" : "error elsewhere");
            }
            @Override public void onAfter() { calls.add("after"); }
        };
    }

    @Test
    public void unreachableBackendGoesToOnErrorThenOnAfterOnTheMainThread() throws Exception {
        server.stop();
        HttpU.getInstance().post(context, Constants.HOST + "/getpublickey.shtml", null, this, recorder());
        waitFor(() -> calls.contains("after"));

        assertEquals("[before, error on main, after]", calls.toString());
    }

    @Test
    public void cancelledPostsAnswerNothing() throws Exception {
        HttpU.getInstance().post(context, Constants.HOST + "/getpublickey.shtml", null, this, recorder());
        HttpU.getInstance().cancelTag(this);
        HttpU.getInstance().post(context, Constants.HOST + "/getpublickey.shtml", null, "other", recorder());
        waitFor(() -> calls.contains("after"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls.stream().filter("response"::equals).count());
    }
}
