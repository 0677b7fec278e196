/*
 * Checks the settings screen, both for a logged-in user and in demo mode. For a logged-in user it
 * shows the name, syncs on tap and shows the stored sync date, and lets automatic sync be switched
 * from the label or the checkbox. Logging out returns to a demo home whose demo user has lessons,
 * with the user's local row deleted. With automatic sync on, logout first runs a sync, and a
 * paused executor holds that sync until it is cancelled; logout must still end at LoginActivity.
 * In demo mode the sync and logout sections are hidden, and the register and login buttons start
 * their screens.
 */
package com.branorix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.auth.login.LoginActivity;
import com.branorix.auth.register.RegisterActivity;
import com.branorix.database.model.User;
import com.branorix.mainview.MainViewActivity;
import com.branorix.navigation.NavigationDestination;
import com.branorix.session.SessionData;
import com.branorix.settings.SettingsActivity;
import com.branorix.testutil.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainViewActivity home;

    @Before
    public void demoHome() {
        TestApp.reset();
        home = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        // Drops the next started-activity intent, if any, so the later next and follow calls start
        // from a clean queue.
        Screens.next();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowUserSynchronizeToggleAutoSyncAndLogOut() {
        TestApp.logIn(home, "sven", "secret1");
        User user = SessionData.instance().getUser();
        SettingsActivity settings = Screens.start(SettingsActivity.class, null);
        View screen = settings.getWindow().getDecorView();
        assertEquals("sven", text(screen, R.id.textViewUserName));
        // The sync-date title stays invisible until a first sync has taken place.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.textViewSyncDateTitle).getVisibility());

        Screens.click(screen, R.id.ButtonSync);
        Screens.waitUntil(() -> !text(screen, R.id.textViewSyncDate).isEmpty());
        User stored = settings.usersDao().findByLogin("sven");
        // The label shows the date stored in the database to the minute, as yyyy/MM/dd HH:mm, so
        // the expected text is formatted from the stored user.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(stored.getLastSyncDate()), text(screen, R.id.textViewSyncDate));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewSyncDateTitle).getVisibility());

        CheckBox autoSync = screen.findViewById(R.id.toggleButtonAutoSync);
        boolean before = autoSync.isChecked();
        // Tapping the label flips the checkbox and the user's setting alike, and tapping the
        // checkbox itself flips them back.
        Screens.click(screen, R.id.autoSyncLabel);
        assertEquals(!before, autoSync.isChecked());
        assertEquals(!before, user.automaticSynchronizationEnabled(settings));
        Screens.click(screen, R.id.toggleButtonAutoSync);
        assertEquals(before, user.automaticSynchronizationEnabled(settings));

        Screens.click(screen, R.id.buttonLogout);
        MainViewActivity demoHome = Screens.follow(MainViewActivity.class);
        assertTrue(settings.isFinishing());
        assertTrue(SessionData.instance().isDemoMode());
        assertTrue(SessionData.instance().getUser().isDemoUser());
        // Logout deletes the user's local row, and the demo user's lessons are there again.
        assertNull(demoHome.usersDao().findByLogin("sven"));
        assertFalse(demoHome.lessonsDao().lessons(SessionData.instance().getUser()).isEmpty());
    }

    @Test
    public void loggingOutWithAutomaticSyncStillLogsOutWhenTheSyncIsCancelled() {
        TestApp.logIn(home, "ines", "secret1");
        SettingsActivity settings = Screens.start(SettingsActivity.class, null);
        SessionData.instance().getUser().setAutomaticSynchronizationEnabled(settings, true);
        // the synchronization waits until the user has cancelled it
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());

        settings.onNavigationClick(NavigationDestination.LOGOUT);
        // The first dialog confirms the logout, and the latest dialog after that is the sync
        // progress dialog with its cancel button.
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialogButtonOK);
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.syncCancelButton);
        Screens.waitUntil(settings::isFinishing);
        // When logout passes through a cancelled sync, it leads to LoginActivity, not to the demo
        // home of the first test.
        assertEquals(LoginActivity.class.getName(), Screens.next().getComponent().getClassName());
    }

    @Test
    public void settingsInDemoModeOfferRegisterAndLogin() {
        SettingsActivity settings = Screens.start(SettingsActivity.class, null);
        View screen = settings.getWindow().getDecorView();
        // In demo mode sync and logout are hidden and register is offered.
        assertEquals(View.GONE, screen.findViewById(R.id.synchronizationLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.logoutRelativeLayout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.registerRelativeLayout).getVisibility());

        Screens.click(screen, R.id.buttonRegister);
        Intent next = Screens.next();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        Screens.click(screen, R.id.buttonLogin);
        assertEquals(LoginActivity.class.getName(), Screens.next().getComponent().getClassName());
    }
}
