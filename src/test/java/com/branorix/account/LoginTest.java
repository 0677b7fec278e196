/*
 * Robolectric tests of the login screen against the test server, each starting from a fresh
 * install with the server set up. They cover a password login whose account has school lessons, a
 * second login after the stored last login has been cleared, and refusal of a blank password. They
 * also cover the dialog for a wrong password and the first-run redirect to the guided tour with a
 * demo user.
 */
package com.branorix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.auth.login.LoginActivity;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.User;
import com.branorix.guidedtour.GuidedTourActivity;
import com.branorix.mainview.MainViewActivity;
import com.branorix.session.SessionData;
import com.branorix.testutil.TestApp;
import com.branorix.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void freshInstall() {
        TestApp.reset();
        TestApp.server();
    }

    /** Logs in on the login screen, which finishes, and returns the home screen that it opens. */
    private static MainViewActivity logInOnTheLoginScreen(String name) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        View screen = login.getWindow().getDecorView();
        Screens.type(screen, R.id.usernameEditText, name);
        Screens.type(screen, R.id.passwordEditText, "secret1");
        Screens.click(screen, R.id.trainerLoginButton);
        // Screens.follow returns the home screen that the login started.
        MainViewActivity home = Screens.follow(MainViewActivity.class);
        assertTrue(login.isFinishing());
        // The login activity is driven through the rest of its lifecycle, so it is destroyed
        // before another login screen is built.
        controller.pause().stop().destroy();
        return home;
    }

    @Test
    public void loginWithPasswordOpensHomeAndSynchronizes() {
        Accounts.registerWithSchoolLessons("lena", "secret1");
        // Opening home first puts the demo user in the session, as AppStartTest shows for a fresh
        // install, and the login then replaces it.
        Robolectric.buildActivity(MainViewActivity.class).setup(); // the demo user's home
        Screens.next();

        MainViewActivity home = logInOnTheLoginScreen("lena");

        User user = SessionData.instance().getUser();
        assertEquals("lena", user.getLogin());
        assertFalse(SessionData.instance().isDemoMode());
        // The account's lessons are read only after the user has a last sync date.
        Screens.waitUntil(() -> user.getLastSyncDate() != null);
        List<String> lessons = new ArrayList<>();
        for (Lesson lesson : home.lessonsDao().lessons(user)) lessons.add(lesson.getName());
        assertTrue(lessons.toString(), lessons.contains("In the classroom"));
        // The greeting is built from the login name.
        assertEquals("Hello lena!", ((TextView) home.findViewById(R.id.mainview_greeting)).getText().toString());
    }

    @Test
    public void knownUserWithoutAStoredLastLoginKeepsItsRowForTheNextStart() {
        Accounts.register("ella", "secret1");
        Robolectric.buildActivity(MainViewActivity.class).setup();
        Screens.next();
        logInOnTheLoginScreen("ella");
        // as left by a version that stored no last login
        RuntimeEnvironment.getApplication().getSharedPreferences("permanent", Context.MODE_PRIVATE).edit().clear().commit();
        // The second login runs with nothing stored from the first, yet it must find the existing
        // row: the DAO lookup by login and the session user must have the same id.
        MainViewActivity home = logInOnTheLoginScreen("ella");

        User ella = home.usersDao().findByLogin("ella");
        assertNotNull(ella);
        assertEquals(ella.getId(), SessionData.instance().getUser().getId());
        // With the session destroyed, building home again can only find ella through what the
        // second login stored.
        SessionData.instance().destroySession();
        Robolectric.buildActivity(MainViewActivity.class).setup(); // restores the session from the stored login
        assertEquals("ella", SessionData.instance().getUser().getLogin());
    }

    @Test
    public void emptyFieldsAreRefusedAndAWrongPasswordShowsItsDialog() {
        Accounts.register("mia", "secret1");
        LoginActivity login = Screens.start(LoginActivity.class, null);
        View screen = login.getWindow().getDecorView();
        View progress = screen.findViewById(R.id.progressBarContainer);

        Screens.type(screen, R.id.usernameEditText, "mia");
        // A password of only spaces is refused: no progress indicator appears and no dialog is
        // shown.
        Screens.type(screen, R.id.passwordEditText, "  ");
        Screens.click(screen, R.id.trainerLoginButton);
        assertEquals(View.GONE, progress.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Screens.type(screen, R.id.passwordEditText, "wrong");
        Screens.click(screen, R.id.trainerLoginButton);
        // The wrong-password answer arrives later, so the test waits until a dialog exists.
        Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(login.getString(R.string.login_password_incorrect, "mia"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The progress indicator is hidden again after the failure.
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(login.isFinishing());
        // A failed login leaves no user token stored.
        assertNull(Preferences.getInstance().getUserToken());
    }

    @Test
    public void loginScreenOnFirstRunOpensGuidedTourWithDemoUser() {
        // On a fresh install the login screen does not stay open: it starts the guided tour, and
        // by then a demo user is in the session.
        Screens.start(LoginActivity.class, null);

        GuidedTourActivity tour = Screens.follow(GuidedTourActivity.class);
        assertTrue(SessionData.instance().isDemoMode());
        assertTrue(SessionData.instance().getUser().isDemoUser());
        // The guided tour's finish button must be visible right away.
        assertEquals(View.VISIBLE, tour.findViewById(R.id.finishGuidedTourButton).getVisibility());
    }
}
