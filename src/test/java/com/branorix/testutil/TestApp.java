package com.branorix.testutil;

import com.branorix.api.ApiConfiguration;
import com.branorix.api.models.AuthResult;
import com.branorix.auth.SessionDataHelperKt;
import com.branorix.base.BaseFragmentActivity;
import com.branorix.dagger.ApplicationModule;
import com.branorix.repository.auth.AuthorizationRepository;
import com.branorix.session.SessionData;
import com.branorix.stubserver.StubServer;
import com.branorix.utils.AbbreviationsProviderImpl;
import com.branorix.utils.Preferences;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

/**
 * Test set-up shared by the app's tests: the server replacement, started once per JVM, and a
 * reset of what the app keeps in static fields, which outlive Robolectric's per-test application.
 */
public final class TestApp {

    private static StubServer server;

    private TestApp() {
    }

    /** Starts the server replacement once and points the app's server setting at it. */
    public static synchronized String server() {
        if (server == null) {
            server = new StubServer().start(0);
            System.setProperty(ApiConfiguration.SERVER_SETTING, server.url());
        }
        return server.url();
    }

    /**
     * Registers the account on the server replacement (if it is new) and logs it in on this
     * device through the app's own login path, as a successful login screen does.
     */
    public static AuthResult logIn(BaseFragmentActivity activity, String login, String password) {
        server();
        AuthorizationRepository repository =
                ApplicationModule.provideAuthorizationRepository(ApplicationModule.provideApiService());
        try {
            repository.registerNewUser(login, password, login + "@example.com").await();
        } catch (RuntimeException alreadyRegistered) {
            // the account exists from an earlier test
        }
        AuthResult result = repository.loginWithPassword(login, password).toBlocking().value();
        SessionDataHelperKt.setupUserAndSessionData(result, activity);
        return result;
    }

    /**
     * Makes this test start like a fresh install: no session, preferences and database of this
     * test's application, no events left on the bus.
     */
    public static void reset() {
        setStatic(SessionData.class, "session", null);
        setStatic(Preferences.class, "sInstance", null);
        setStatic(AbbreviationsProviderImpl.class, "instance", null);
        setStatic(OpenHelperManager.class, "helper", null);
        setStatic(OpenHelperManager.class, "instanceCount", 0);
        setStatic(OpenHelperManager.class, "wasClosed", false);
        setStatic(EventBus.class, "defaultInstance", null);
        Preferences.initializeInstance(RuntimeEnvironment.getApplication());
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
