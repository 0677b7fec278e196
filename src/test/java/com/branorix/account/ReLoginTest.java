/*
 * Checks what happens when synchronization is answered with 401 because the server doesn't know
 * the session token. The setup logs "tom" in for real, swaps in a token the server never issued,
 * and opens settings. Each test goes through syncUntilLoginDialog, which taps sync and waits for a
 * LoginDialog that names the logged-in user, and then types a password through logIn. The right
 * password must give a new token, held in both SessionData and Preferences, and a sync that
 * finishes. An empty or wrong password must keep the dialog open and leave the user unsynced.
 */
package com.branorix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.login.LoginDialog;
import com.branorix.mainview.MainViewActivity;
import com.branorix.session.SessionData;
import com.branorix.settings.SettingsActivity;
import com.branorix.synchronization.SynchronizationDialogFragment;
import com.branorix.testutil.TestApp;
import com.branorix.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A session token the server doesn't know (401) during synchronization. */
@RunWith(RobolectricTestRunner.class)
public class ReLoginTest {

    private SettingsActivity settings;

    @Before
    public void loggedInWithATokenTheServerDoesNotKnow() {
        TestApp.reset();
        MainViewActivity home = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        // Takes the next started-activity intent, if there is one, off Robolectric's queue so that
        // later Screens.next or follow calls don't see it.
        Screens.next();
        TestApp.logIn(home, "tom", "secret1");
        // The token is replaced only after the login, so the user stays logged in on the device
        // while the server turns the token down.
        SessionData.instance().setToken("token-the-server-does-not-know");
        settings = Screens.start(SettingsActivity.class, null);
    }

    /** Taps "sync now" and waits for the login dialog the 401 brings up. */
    private LoginDialog syncUntilLoginDialog() {
        Screens.click(settings.getWindow().getDecorView(), R.id.ButtonSync);
        // Other dialogs, such as sync progress, can be the latest one first, so the wait is for
        // the dialog's type and not for any dialog.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog must offer to log the same user back in, so the user-name line reads the
        // localized label followed by ": tom".
        assertEquals(settings.getString(R.string.userName) + ": tom", ((TextView) dialog.findViewById(R.id.tvUserLogin)).getText().toString());
        return dialog;
    }

    private static void logIn(Dialog dialog, String password) {
        Screens.type(dialog.getWindow().getDecorView(), R.id.etPassword, password);
        Screens.click(dialog.getWindow().getDecorView(), R.id.loginview_action_login);
    }

    @Test
    public void passwordInLoginDialogLogsInAgainAndSyncGoesOn() {
        LoginDialog dialog = syncUntilLoginDialog();
        logIn(dialog, "secret1");

        // The last sync date gets set only after the sync that follows the new login has
        // succeeded.
        Screens.waitUntil(() -> SessionData.instance().getUser().getLastSyncDate() != null);
        // both sync progress dialogs close: the one of the run the 401 stopped and the one of the rerun
        Screens.waitUntil(() -> settings.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof SynchronizationDialogFragment));
        assertFalse(dialog.isShowing());
        String token = SessionData.instance().getToken();
        assertNotEquals("token-the-server-does-not-know", token);
        assertEquals(token, Preferences.getInstance().getUserToken());
        assertNotEquals("", ((TextView) settings.findViewById(R.id.textViewSyncDate)).getText().toString());
    }

    @Test
    public void emptyOrWrongPasswordKeepsTheDialog() {
        LoginDialog dialog = syncUntilLoginDialog();
        // An empty password is turned down on the device with a toast, with no request and no new
        // dialog.
        logIn(dialog, "");
        assertTrue(dialog.isShowing());
        assertEquals(settings.getString(R.string.loginDialogEnterPassword), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        logIn(dialog, "wrong");
        // A wrong password comes back as a server error, shown in a second dialog on top of the
        // login dialog, so the wait is for the latest dialog to change.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals(settings.getString(R.string.loginOrPasswordIsNotValid),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogMessage)).getText().toString());
        assertTrue(dialog.isShowing());
        // No sync has run, so the user still has no sync date.
        assertNull(SessionData.instance().getUser().getLastSyncDate());
    }
}
