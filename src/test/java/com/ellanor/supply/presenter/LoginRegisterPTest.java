/*
 * Drives login through the ServerTestBase login helper and then reads what it left in the
 * preferences_bbc store; it also runs InitDataP's version request into a splash view. Login
 * outcomes are read from lastLoginResult: "ok" on success, some other non-null value on a bad
 * password, and 200002 for the account under review.
 */
package com.ellanor.supply.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.ui.view.SplashView;
import com.ellanor.supply.util.PreferencesUtil;

import org.junit.Test;

public class LoginRegisterPTest extends ServerTestBase {

    @Test
    public void loginWithTheRightPasswordStoresTheProfile() throws Exception {
        login("shop01", "abc12345");

        assertEquals("ok", lastLoginResult);
        // A successful login must set isLogin and store the user name, the phone number and a
        // non-empty Cookie.
        assertTrue(PreferencesUtil.getBoolean(context, "preferences_bbc", "isLogin", false));
        assertEquals("shop01", PreferencesUtil.getString(context, "preferences_bbc", "userName2"));
        assertEquals("13800000001", PreferencesUtil.getString(context, "preferences_bbc", "phoneNumber"));
        assertFalse(PreferencesUtil.getString(context, "preferences_bbc", "Cookie").isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheBackendMessageAndStaysLoggedOut() throws Exception {
        login("shop01", "wrong-password");

        assertNotNull(lastLoginResult);
        assertFalse("ok".equals(lastLoginResult));
        // isLogin is read with a default of false, so this check also passes when the key was
        // never written.
        assertFalse(PreferencesUtil.getBoolean(context, "preferences_bbc", "isLogin", false));
    }

    @Test
    public void accountUnderReviewAnswers200002() throws Exception {
        login("shop02", "abc12345");

        assertEquals("200002", lastLoginResult);
    }

    @Test
    public void versionReplyReachesTheSplashView() throws Exception {
        final String[] version = new String[1];
        new InitDataP(new SplashView() {
            @Override public void setVersion(String result) { version[0] = result; }
            // onFailure writes a prefixed message into the same slot, so waitFor also ends on
            // failure, and the startsWith check tells the two cases apart.
            @Override public void onFailure(String msg) { version[0] = "failed: " + msg; }
            @Override public Context getContext() { return context; }
        }).getVersion();
        waitFor(() -> version[0] != null);

        assertFalse(version[0].startsWith("failed"));
        assertTrue(version[0].contains("versionNo"));
    }
}
