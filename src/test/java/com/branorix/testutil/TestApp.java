package com.branorix.testutil;

import com.branorix.api.ApiConfiguration;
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
