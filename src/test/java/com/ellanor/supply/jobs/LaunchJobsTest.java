/*
 * Follows the app from SplashActivity onward: the consent dialog, the version request to the test
 * backend and the screen each step routes to, then how HomeActivity reacts to intent extras and
 * tab clicks. Tests set or clear the preferences under preferences_bbc first, because the consent
 * flag and the stored version decide the route; startedBefore writes the state of an app that has
 * already run once. Routing is checked through the intents each activity starts, with next polling
 * until one appears. The server's versionChecks counter shows whether, and how often, the version
 * was asked for.
 */
package com.ellanor.supply.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.model.dao.PushData;
import com.ellanor.supply.model.dao.SpecialSale;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.service.NysoIntentService;
import com.ellanor.supply.ui.activity.AdActivity;
import com.ellanor.supply.ui.activity.BannerDetailActivity;
import com.ellanor.supply.ui.activity.GuideActivity;
import com.ellanor.supply.ui.activity.HomeActivity;
import com.ellanor.supply.ui.activity.LoginActivity;
import com.ellanor.supply.ui.activity.OrderListActivity;
import com.ellanor.supply.ui.activity.SpecialSaleActivity;
import com.ellanor.supply.ui.activity.SplashActivity;
import com.ellanor.supply.ui.activity.WebViewActivity;
import com.ellanor.supply.ui.fragment.ClassifyFragment;
import com.ellanor.supply.ui.fragment.MyNysoFragment;
import com.ellanor.supply.ui.fragment.NewHomeFragment;
import com.ellanor.supply.util.PreferencesUtil;
import com.igexin.sdk.message.GTTransmitMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The start of the app: consent, version request, routing to guide / ad /
 * home, push messages, and the home screen's tabs.
 */
public class LaunchJobsTest extends ServerTestBase {

    // ---- consent, first start ----

    @Test
    public void firstStartAsksConsentThenShowsTheGuideThenHome() throws Exception {
        // A fresh install: no consent yet, so FarmApplication has started nothing.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        // The image loader and menuList are process-wide statics, so they are reset here to show
        // that only the consent click sets them up.
        ImageLoader.getInstance().destroy();
        FarmApplication.menuList = null;

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertFalse(ImageLoader.getInstance().isInited());
        assertNull(FarmApplication.menuList);
        // Sleeping 1.2 s of real time and then idling gives the splash longer than its one-second
        // wait; still nothing may be requested or started.
        Thread.sleep(1200);
        idle();
        assertEquals("no version request before agreeing", 0, server.state().versionChecks);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Agreeing starts the app setup: the image loader, the four menu entries and the
        // GAVE_SERVICE flag.
        consent.findViewById(R.id.tv_dialog_ok).performClick();
        idle();
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(4, FarmApplication.menuList.size());
        assertTrue(PreferencesUtil.getBoolean(context, "preferences_bbc", "GAVE_SERVICE", false));

        // With no stored version, the first start routes to the guide and hands it the version
        // answer; the splash then finishes itself.
        Intent toGuide = next(splash);
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        assertEquals(1, server.state().versionChecks);
        assertNotNull(toGuide.getSerializableExtra("version"));
        assertTrue(splash.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        // Index 2, the last page, is the one that shows the enter button.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_guide_enter).getVisibility());
        guide.findViewById(R.id.tv_guide_enter).performClick();
        // Entering stores the version; later starts compare against it and skip the guide.
        assertEquals("1.0.0", PreferencesUtil.getString(context, "preferences_bbc", "version"));
        Intent toHome = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
    }

    @Test
    public void nextStartGoesStraightHome() throws Exception {
        // Consent and version are already stored, so there is no dialog and no guide.
        startedBefore();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getLatestDialog is null because no dialog at all was shown in this test.
        assertNull("no consent dialog once agreed", ShadowDialog.getLatestDialog());
        Intent toHome = next(splash);

        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        assertEquals(1, server.state().versionChecks);
    }

    @Test
    public void aSplashSubjectOpensTheAdScreenThenHome() throws Exception {
        startedBefore();
        synchronized (server.state()) {
            // The splash answer is set as a JSON object; type 1 with a themeId makes a subject
            // advert that lasts 3 seconds.
            server.state().splash = JSON.parseObject("{\"type\": 1, \"themeId\": 1, \"title\": \"母婴好物节\","
                    + " \"imgUrl\": \"/img/splash/1.png\", \"sec\": 3}");
        }

        Intent toAd = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(AdActivity.class.getName(), toAd.getComponent().getClassName());
        // The splash turns themeId 1 into PushData id 1 and puts the server base URL before the
        // image path.
        PushData ad = (PushData) toAd.getSerializableExtra("pushData");
        assertEquals("1", ad.getType());
        assertEquals(1, ad.getId());
        assertEquals(server.baseUrl() + "/img/splash/1.png", ad.getImgUrl());

        // Left alone, the advert counts down its seconds and opens home.
        AdActivity adActivity = Robolectric.buildActivity(AdActivity.class, toAd).setup().get();
        TextView skip = adActivity.findViewById(R.id.tv_skip);
        // Worked countdown: 3 at the start, 2 after one second, and after two more seconds (3 in
        // all) the advert opens home.
        assertEquals("跳过 3", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 2", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent home = shadowOf(adActivity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // No flag means home opens without acting on the advert.
        assertNull(home.getStringExtra("flag"));

        // A tap on the picture opens home with the advert, and home opens its theme.
        adActivity = Robolectric.buildActivity(AdActivity.class, toAd).setup().get();
        // A fresh AdActivity built from the same intent, so the first one's countdown has no
        // effect here.
        adActivity.findViewById(R.id.iv_ad).performClick();
        home = shadowOf(adActivity).getNextStartedActivity();
        assertEquals("1", home.getStringExtra("flag"));
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Home acts on flag "1" at start by opening the subject in BannerDetailActivity.
        Intent theme = shadowOf(homeActivity).getNextStartedActivity();
        assertEquals(BannerDetailActivity.class.getName(), theme.getComponent().getClassName());
        assertEquals(1, ((Subject) theme.getSerializableExtra("theme")).getThemeId());
    }

    @Test
    public void aFailedVersionRequestStillRoutes() throws Exception {
        startedBefore();
        // With the server stopped the version request fails, yet the splash still routes home.
        server.stop();

        Intent toHome = next(Robolectric.buildActivity(SplashActivity.class).setup().get());

        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
    }

    // ---- version re-check on the flash-sale screen ----

    @Test
    public void theFlashSaleScreenAsksForTheVersionOnEveryResume() throws Exception {
        SpecialSale sale = new SpecialSale();
        sale.setId(1);
        Intent intent = new Intent(context, SpecialSaleActivity.class).putExtra("specialSale", sale);
        ActivityController<SpecialSaleActivity> screen =
                Robolectric.buildActivity(SpecialSaleActivity.class, intent).setup();
        // versionChecks counts the requests the backend received: 1 after the first resume.
        waitFor(() -> server.state().versionChecks == 1);

        screen.pause().resume();
        // One pause and resume asks again, so the count reaches 2.
        waitFor(() -> server.state().versionChecks == 2);
    }

    // ---- push messages ----

    @Test
    public void aPushMessageRelaunchesTheAppAndHomeOpensIt() throws Exception {
        startedBefore();
        // The payload has type "0", a title and the URL of a notice page.
        String payload = "{\"type\": \"0\", \"title\": \"春节发货安排\", \"url\": \"" + server.baseUrl()
                + "/html/index/public1.html?id=1\"}";
        NysoIntentService service = Robolectric.setupService(NysoIntentService.class);

        // The service gets the JSON as UTF-8 bytes wrapped in a GTTransmitMessage, the form the
        // push SDK delivers.
        service.onReceiveMessageData(context, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));

        // The relaunch is started from the application context, so it is read from the
        // application's shadow and not from an activity's.
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals("1", relaunch.getStringExtra("flag"));
        Intent toHome = next(Robolectric.buildActivity(SplashActivity.class, relaunch).setup().get());
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        // The splash forwards the payload to home as a PushData extra.
        assertEquals("春节发货安排", ((PushData) toHome.getSerializableExtra("pushData")).getTitle());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        // As soon as it starts, home opens the payload's URL in WebViewActivity.
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/html/index/public1.html?id=1", page.getStringExtra("url"));
    }

    // ---- home tabs ----

    @Test
    public void homeOpensTheTabItsTypeNamesAndClickSwitchesTabs() throws Exception {
        // "2" (from the payment result) opens the orders from the "me" tab.
        Intent orders = new Intent(context, HomeActivity.class).putExtra("type", "2");
        // type "2" makes home show MyNysoFragment, select the mine tab button and start
        // OrderListActivity on top.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, orders).setup().get();
        assertTrue(shown(home) instanceof MyNysoFragment);
        assertTrue(home.findViewById(R.id.tv_tab_mine).isSelected());
        assertEquals(OrderListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(shown(home) instanceof NewHomeFragment);
        // click takes the tab index: 1 is classify and 3 is the cart.
        home.click(1);
        idle();
        assertTrue(shown(home) instanceof ClassifyFragment);
        assertTrue(home.findViewById(R.id.tv_tab_classify).isSelected());
        assertFalse(home.findViewById(R.id.tv_tab_home).isSelected());

        // The cart needs a login first.
        home.click(3);
        // Logged out, the cart tab only starts LoginActivity, and the shown tab stays classify.
        idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(home) instanceof ClassifyFragment);
    }

    /** The consent given and this version started once already. */
    private void startedBefore() {
        // Version "1.0.0" is the value the guide stored in the first test, so with it the splash
        // skips the guide.
        PreferencesUtil.putBoolean(context, "preferences_bbc", "GAVE_SERVICE", true);
        PreferencesUtil.putString(context, "preferences_bbc", "version", "1.0.0");
    }

    /** Waits for the activity to open its next screen (Splash waits a second after the reply). */
    private Intent next(Activity activity) throws InterruptedException {
        // peek leaves the intent in the queue while polling; get then removes it, so a later call
        // sees the next one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The visible tab fragment of home. */
    private static Fragment shown(HomeActivity home) {
        // Returns the first fragment, in the manager's order, that is added and not hidden, or
        // null when there is none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

}
