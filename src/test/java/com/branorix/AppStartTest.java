/*
 * Robolectric tests of app start. On a fresh install the splash screen leads to the home screen
 * with a demo user who already has lessons. A simulated process restart brings back the same user,
 * demo mode and lessons from what was stored.
 */
package com.branorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.branorix.database.model.User;
import com.branorix.mainview.MainViewActivity;
import com.branorix.session.SessionData;
import com.branorix.splashscreen.SplashScreenActivity;

import com.branorix.testutil.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void freshInstall() {
        TestApp.reset();
    }

    @Test
    public void launcherOpensHomeScreenOfDemoUserWithDemoLessons() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Advances the main looper's clock by two seconds so that delayed work posted by the
        // splash screen runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainViewActivity.class.getName(), next.getComponent().getClassName());
        // The home screen is built from the splash screen's own intent, because Robolectric
        // records the started activity without launching it.
        MainViewActivity home = Robolectric.buildActivity(MainViewActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        User user = SessionData.instance().getUser();
        assertTrue(SessionData.instance().isDemoMode());
        assertTrue(user.isDemoUser());
        // The demo user must already have lessons in the local database right after start.
        assertFalse(home.lessonsDao().lessons(user).isEmpty());
    }

    @Test
    public void restartRestoresTheSession() {
        // The first start creates and stores the demo session that the restart must find again.
        Robolectric.buildActivity(MainViewActivity.class).setup();
        User demo = SessionData.instance().getUser();

        TestApp.reset(); // a new process: statics gone, preferences and database kept
        MainViewActivity home = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The same id shows that the stored user was loaded again rather than a fresh demo user
        // being created.
        assertEquals(demo.getId(), SessionData.instance().getUser().getId());
        assertTrue(SessionData.instance().isDemoMode());
        assertFalse(home.lessonsDao().lessons(SessionData.instance().getUser()).isEmpty());
    }
}
