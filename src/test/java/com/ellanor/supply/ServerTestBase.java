package com.ellanor.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.ellanor.supply.presenter.InitDataP;
import com.ellanor.supply.presenter.LoginRegisterP;
import com.ellanor.supply.ui.view.GetRsaView;
import com.ellanor.supply.ui.view.LoginView;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.http.HttpU;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import standin.Backend;

/**
 * Starts the stand-in backend on 127.0.0.1 for each test and points the app at it through
 * Constants.HOST, as the app's own setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected Backend server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = new Backend();
        server.start();
        Constants.HOST = server.baseUrl();
        context = RuntimeEnvironment.getApplication();
        resetStatics();
        acceptTerms();
    }

    /**
     * Static state that outlives a test: ButterKnife's click guard (an earlier test's last tap may
     * have left it off) and the RSA key of an earlier test's backend.
     */
    private void resetStatics() throws ReflectiveOperationException {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        FarmApplication.modulus = "";
        FarmApplication.exponent = "";
    }

    /** What accepting the privacy terms does: the flag, then the local broadcast that starts the SDKs. */
    private void acceptTerms() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("startDate", true).commit();
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent(Constants.BROADCAST_ACTION_INIT_DATA));
    }

    @After
    public void stopServer() throws ReflectiveOperationException {
        // Work still queued on the main looper runs first: the next test's reset would drop it,
        // such as ButterKnife's re-enabling of @OnClick clicks after the last tap.
        shadowOf(Looper.getMainLooper()).idle();
        closeWindows();
        server.stop();
    }

    /**
     * Drops the answers still on their way and takes the test's screens and dialogs off the
     * window manager. The SMS countdown threads keep updating their screen for a minute, and an
     * update that lands between two tests would lay out an old window before the next test's
     * application exists.
     */
    private void closeWindows() throws ReflectiveOperationException {
        dispatcher().cancelAll();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        for (Stage stage : Stage.values()) {
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                View decor = a.getWindow().peekDecorView();
                if (decor != null && decor.isAttachedToWindow()) {
                    a.getWindowManager().removeViewImmediate(decor);
                }
            }
        }
    }

    /** The screens that {@link #open} created, with their controllers. */
    protected final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    /** Creates, starts and resumes the screen with the intent its caller sends. */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /** The user comes back to the screen (a screen starts one other per resume). */
    protected void returnTo(Activity a) {
        screens.get(a).pause().resume();
        idle();
    }

    /** Starts, as the system would, the screen the activity asked for, after checking its class. */
    protected <T extends Activity> T follow(Activity from, Class<T> cls) throws InterruptedException {
        return open(cls, started(from, cls));
    }

    /** Waits for the activity to ask for a screen of the class and returns its intent. */
    protected Intent started(Activity from, Class<?> cls) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's own presenters: the RSA key first, then the login. */
    protected void login(final String user, final String password) throws InterruptedException {
        final String[] key = new String[1];
        new InitDataP(new GetRsaView() {
            @Override public void setRsaKey(String exponent, String modulus) { key[0] = modulus; }
            @Override public void onFailure(String msg) { key[0] = "failed: " + msg; }
            @Override public Context getContext() { return context; }
        }).getRsaKey();
        waitFor(() -> key[0] != null);
        final String[] result = new String[1];
        new LoginRegisterP(new LoginView() {
            @Override public String getPhoneNumber() { return user; }
            @Override public String getPassword() { return password; }
            @Override public void loginSuccess() { result[0] = "ok"; }
            @Override public void registerSuccess() { }
            @Override public void onFailure(String msg) { result[0] = msg; }
            @Override public Context getContext() { return context; }
        }).login();
        waitFor(() -> result[0] != null);
        lastLoginResult = result[0];
    }

    protected String lastLoginResult;

    /**
     * The newest shown dialog that holds a view of that id: a screen's wait dialog may open after
     * the dialog a test taps in.
     */
    protected static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    /** The view of that id in {@link #dialogWith}. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T dialogView(int id) {
        Dialog dialog = dialogWith(id);
        return dialog == null ? null : (T) dialog.findViewById(id);
    }

    /**
     * Waits until no request of the app is under way and every answer has reached the screens: a
     * screen may ask for the same thing more than once, and a late answer would land after the next
     * step of a test.
     */
    protected void settle() throws Exception {
        Dispatcher dispatcher = dispatcher();
        try {
            waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle());
        } catch (AssertionError e) {
            // Names what was still under way, for a failure that a full run meets only now and then.
            List<String> open = new ArrayList<>();
            for (okhttp3.Call call : dispatcher.runningCalls()) open.add("running " + call.request().url());
            for (okhttp3.Call call : dispatcher.queuedCalls()) open.add("queued " + call.request().url());
            throw new AssertionError(e.getMessage() + ": " + open + ", main looper idle: "
                    + shadowOf(Looper.getMainLooper()).isIdle(), e);
        }
    }

    /** The app's OkHttp dispatcher, which runs the requests of HttpU. */
    private static Dispatcher dispatcher() throws ReflectiveOperationException {
        Field client = HttpU.class.getDeclaredField("client");
        client.setAccessible(true);
        return ((OkHttpClient) client.get(HttpU.getInstance())).dispatcher();
    }

    /** The body of the page at the url, fetched with the headers (may be null) as a web view would. */
    protected static String fetch(String url, Map<String, String> headers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Idles the main looper until the condition holds (OkHttp answers arrive there), at most 30 s. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        long longestIdle = 0;
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            long start = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idle();
            longestIdle = Math.max(longestIdle, System.nanoTime() - start);
            Thread.sleep(10);
        }
        assertTrue("no answer within 30 s (longest pass of the main looper "
                + TimeUnit.NANOSECONDS.toMillis(longestIdle) + " ms)", condition.getAsBoolean());
    }
}
