/*
 * Simulates several devices of one user inside a single Robolectric test by swapping out app
 * storage. Each call to use saves the outgoing device's database file and its four preference
 * files, removes the database, restores whatever the incoming device saved earlier (nothing for a
 * new one, like a fresh install), sets ANDROID_ID and resets the app. Saved state is keyed by the
 * ANDROID_ID string, so returning to a device needs the same string.
 */
package com.branorix.synchronization;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.branorix.database.DatabaseHelper;
import com.branorix.testutil.TestApp;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Several devices of one user in one Robolectric test: each keeps its own database file,
 * preferences and ANDROID_ID; switching devices is an app restart on the other device.
 */
final class Devices {

    /**
     * The preference file names saved per device; a file not listed here is left untouched and
     * carries over to the next device.
     */
    private static final String[] PREFERENCES = {"preferences", "permanent", "auto_sync", "show_language_tooltip"};

    private final Map<String, File> databases = new HashMap<>();
    private final Map<String, Map<String, Map<String, ?>>> preferences = new HashMap<>();
    private String current;
    /**
     * Database file name, read from the helper when leaving a device; it stays null before the
     * first switch, which is harmless because the restore step only runs for a device already
     * saved, and saving sets it.
     */
    private String database;

    /** Leaves the current device (if any) and starts the given one, restored or freshly installed. */
    @SuppressWarnings("unchecked")
    void use(String androidId) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        if (current != null) {
            DatabaseHelper helper = OpenHelperManager.getHelper(app, DatabaseHelper.class);
            database = helper.getDatabaseName();
            helper.close();
            File copy = File.createTempFile("device", ".db");
            copy.deleteOnExit();
            // The copy is taken after the helper is closed, and the live file is deleted
            // afterwards, so the restore copy below finds the path empty; that copy does not pass
            // REPLACE_EXISTING.
            Files.copy(app.getDatabasePath(database).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            databases.put(current, copy);
            Map<String, Map<String, ?>> saved = new HashMap<>();
            for (String name : PREFERENCES) {
                saved.put(name, new HashMap<>(app.getSharedPreferences(name, Context.MODE_PRIVATE).getAll()));
            }
            preferences.put(current, saved);
            app.deleteDatabase(database);
        }
        for (String name : PREFERENCES) {
            SharedPreferences.Editor editor = app.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear();
            Map<String, ?> saved = preferences.containsKey(androidId) ? preferences.get(androidId).get(name) : Map.of();
            for (Map.Entry<String, ?> e : saved.entrySet()) {
                Object v = e.getValue();
                if (v instanceof String) editor.putString(e.getKey(), (String) v);
                else if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
                else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
                else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
                else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
                else editor.putStringSet(e.getKey(), (Set<String>) v);
            }
            editor.commit();
        }
        if (databases.containsKey(androidId)) {
            Files.copy(databases.get(androidId).toPath(), app.getDatabasePath(database).toPath());
        }
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        TestApp.reset();
        current = androidId;
    }
}
