/*
 * Checks the first-run consent dialog under Robolectric. Its ok button must store both consent
 * flags, initialise the image loader and call the continuation lambda. Its exit button must finish
 * the activity and change none of these. The ImageLoader singleton is reset in setUp, so isInited
 * reflects only what the dialog did in the current test.
 */
package com.ellanor.supply.ui.widget.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.ellanor.supply.R;
import com.ellanor.supply.util.PreferencesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * First-run consent: agreeing stores the consent and starts the SDKs in FarmApplication, exiting
 * leaves without either.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceDialogTest {

    private Activity activity;
    /**
     * Set by the continuation given to ServiceDialog, showing whether the caller was let through.
     */
    private boolean continued;

    @Before
    public void setUp() {
        // The image loader is a singleton that outlives a test; start each test uninitialised.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void agreeStoresTheConsentAndStartsTheSdks() {
        new ServiceDialog(activity, () -> continued = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Showing the dialog alone does not start the loader.
        assertFalse(ImageLoader.getInstance().isInited());

        click(dialog, R.id.tv_dialog_ok);

        assertTrue(continued);
        // Two separate flags are stored: GAVE_SERVICE in preferences_bbc and startDate in the
        // default shared preferences.
        assertTrue(PreferencesUtil.getBoolean(activity, "preferences_bbc", "GAVE_SERVICE", false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("startDate", false));
        assertTrue(ImageLoader.getInstance().isInited());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitLeavesWithoutConsent() {
        new ServiceDialog(activity, () -> continued = true);
        Dialog dialog = ShadowDialog.getLatestDialog();

        click(dialog, R.id.tv_dialog_exit);

        assertFalse(continued);
        // Exit finishes the host activity, and the continuation is never called.
        assertTrue(activity.isFinishing());
        assertFalse(PreferencesUtil.getBoolean(activity, "preferences_bbc", "GAVE_SERVICE", false));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("startDate", false));
        assertFalse(ImageLoader.getInstance().isInited());
    }

    /** ButterKnife's click listener re-enables clicks through the main looper, so it is idled after each click. */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
