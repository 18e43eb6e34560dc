/*
 * One Robolectric test walks the app's launch twice against a local Backend: the first start
 * accepts the consent dialog, passes the guide and reaches the next screen, and the second follows
 * the launcher to whatever it opens then. Robolectric launches no activity by itself, so follow
 * polls the shadow for the intent a screen started and builds that screen. show prints each
 * screen's visible text and saves a numbered PNG of it.
 */
package com.ellanor.supply;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellanor.supply.ui.activity.SplashActivity;
import com.ellanor.supply.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.Backend;

/**
 * The start: runs the app in its host, Robolectric, from the launcher screen against the stand-in
 * backend, prints what each screen shows and saves a picture of it under target/screens.
 * Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Relative to the working directory the test runs in.
     */
    private final File screens = new File("target/screens");
    /**
     * Counts pictures so file names sort in the order taken, such as 01-consent-dialog.png.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Backend server = new Backend();
        server.verbose = true;
        server.start();
        // Set before any activity is built, so every request goes to this server.
        Constants.HOST = server.baseUrl();
        System.out.println("stand-in backend at " + Constants.HOST);
        try {
            System.out.println("\n=== first start ===");
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Expected right after setup; with no dialog shown, the next line fails on null.
            Dialog consent = ShadowDialog.getLatestDialog();
            show("consent dialog", consent.getWindow().getDecorView());
            consent.findViewById(R.id.tv_dialog_ok).performClick();
            Activity guide = follow(splash);
            show(guide);
            guide.findViewById(R.id.tv_guide_enter).performClick();
            show(follow(guide));

            System.out.println("\n=== second start ===");
            show(follow(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        } finally {
            // Runs even when a step fails, so the port is not left open.
            server.stop();
        }
    }

    /** Waits for the activity to start its next screen, then starts that screen as the system would. */
    private Activity follow(Activity from) throws Exception {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(15);
        Intent next;
        // Started intents are only recorded; the loop idles the main looper so posted work and
        // backend answers run, for at most 15 s.
        while ((next = shadowOf(from).getNextStartedActivity()) == null && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        }
        // The intent's component names the target class; a class that is not an Activity makes
        // asSubclass throw.
        Class<? extends Activity> target = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Built with the very intent sent, so the new screen reads the same extras.
        Activity activity = Robolectric.buildActivity(target, next).setup().get();
        settle();
        return activity;
    }

    /** Lets the screen's requests to the backend answer. */
    private void settle() throws InterruptedException {
        // A fixed pause of about 1 s (50 × 20 ms) rather than a condition; answers that take
        // longer are not waited for.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void show(Activity activity) throws Exception {
        show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private void show(String name, View root) throws Exception {
        System.out.println("--- " + name + " ---");
        print(root);
        screens.mkdirs();
        File png = new File(screens, String.format("%02d-%s.png", ++shot, name.replace(' ', '-')));
        // At least 1 × 1, since createBitmap rejects a zero size and a view never laid out
        // measures 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(picture: " + png.getPath() + ")");
    }

    /** Prints the text of every shown TextView, in screen order. */
    private void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees are skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped and line breaks flattened, so each text prints on one line.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
