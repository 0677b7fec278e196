/*
 * Persists one account row in the users table through ORMLite and keeps per-account settings in
 * Android SharedPreferences, outside the database. Three constructors build a new account from
 * plain values, a login response or an auth result, and each starts with the first-login,
 * synchronization and demo flags set to false. Tooltip settings are stored under keys that end
 * with the login. Auto-sync, by contrast, is a single set of logins that all accounts share in the
 * "permanent" file. Both therefore depend on login being set before they are read or written. The
 * DAO hook and the lesson helpers reach lessons, word pairs and usage examples through the
 * DatabaseHelper.
 */
package com.branorix.database.model;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branorix.Logger;
import com.branorix.api.models.AuthResult;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.dao.GenericDao;
import com.branorix.login.LoginResponse;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@DatabaseTable(tableName = "users")
public class User extends Entity {

    @DatabaseField(generatedId = true)
    protected Integer id;

    @DatabaseField(unique = true)
    private String email;

    @DatabaseField
    private String firstName;

    @DatabaseField
    private String lastName;

    @DatabaseField
    private String synchronizationUUID;

    @DatabaseField(unique = true)
    private String login;

    @DatabaseField
    private Date lastSyncDate;

    @DatabaseField
    private String firstLanguageName;

    @DatabaseField
    private String secondLanguageName;

    @DatabaseField
    private Boolean isNotFirstLogin;

    /**
     * The column is declared non-null with a default of "true", yet every constructor that takes
     * arguments sets it to false, and the no-arg constructor leaves the Java field null.
     */
    @DatabaseField(canBeNull = false, defaultValue = "true")
    private Boolean atLeastOncePerformedSynchronization;

    @DatabaseField(canBeNull = false, defaultValue = "false")
    private Boolean isDemoUser;

    @DatabaseField
    private String lastSuccesfulSynchronizationUUID;

    /**
     * ORMLite needs this no-arg constructor to build the rows it reads, and all fields stay null
     * until the library fills them.
     */
    public User() {
    }

    public User(String email, String firstName, String lastName, String login) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.login = login;
        isNotFirstLogin = false;
        atLeastOncePerformedSynchronization = false;
        isDemoUser = false;
    }

    public User(LoginResponse loginResponse) {
        email = loginResponse.getEmail();
        firstName = loginResponse.getFirstName();
        lastName = loginResponse.getLastName();
        login = loginResponse.getLogin();
        isNotFirstLogin = false;
        atLeastOncePerformedSynchronization = false;
        isDemoUser = false;
    }

    public User(AuthResult authResult) {
        email = authResult.getEmail();
        firstName = authResult.getFirstName();
        lastName = authResult.getLastName();
        login = authResult.getLogin();
        isNotFirstLogin = false;
        atLeastOncePerformedSynchronization = false;
        isDemoUser = false;
    }

    /**
     * Enabled means this login is a member of the shared auto-sync set, so a null login always
     * reads as disabled.
     */
    public boolean automaticSynchronizationEnabled(ContextWrapper context) {
        return isUserInAutoSyncUsersSet(context, this.login);
    }

    /**
     * Adds this login to the shared set or removes it, then writes the whole set back at once;
     * with a null login nothing is stored.
     */
    public void setAutomaticSynchronizationEnabled(ContextWrapper context, boolean enabled) {
        if (enabled) {
            addUserToAutoSyncUsersSet(context, this.login);
        } else {
            removeUserFromAutoSyncUsersSet(context, this.login);
        }
    }

    /**
     * Defaults to true until a value has been saved for this login, so each account on the device
     * sees the tooltip until it is turned off for that account.
     */
    public boolean showLanguageTooltip(ContextWrapper context) {
        return getPreference(context, "show_language_tooltip", "show_language_tooltip_key", true);
    }

    public void setShowLanguageTooltip(ContextWrapper context, boolean value) {
        setPreference(context, "show_language_tooltip", "show_language_tooltip_key", value);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getSynchronizationUUID() {
        return synchronizationUUID;
    }

    public void setSynchronizationUUID(String synchronizationUUID) {
        this.synchronizationUUID = synchronizationUUID;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public Date getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastSyncDate(Date lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public String getFirstLanguageName() {
        return firstLanguageName;
    }

    public void setFirstLanguageName(String firstLanguageName) {
        this.firstLanguageName = firstLanguageName;
    }

    public String getSecondLanguageName() {
        return secondLanguageName;
    }

    public void setSecondLanguageName(String secondLanguageName) {
        this.secondLanguageName = secondLanguageName;
    }

    public Boolean getIsNotFirstLogin() {
        return isNotFirstLogin;
    }

    public void setIsNotFirstLogin(Boolean isNotFirstLogin) {
        this.isNotFirstLogin = isNotFirstLogin;
    }

    public Boolean atLeastOncePerformedSynchronization() {
        return atLeastOncePerformedSynchronization;
    }

    public void setAtLeastOncePerformedSynchronization(Boolean atLeastOncePerformedSynchronization) {
        this.atLeastOncePerformedSynchronization = atLeastOncePerformedSynchronization;
    }

    public Boolean isDemoUser() {
        return isDemoUser;
    }

    public void setIsDemoUser(Boolean isDemoUser) {
        this.isDemoUser = isDemoUser;
    }

    public String getLastSuccesfulSynchronizationUUID() {
        return lastSuccesfulSynchronizationUUID;
    }

    public void setLastSuccesfulSynchronizationUUID(String lastSyncUUID) {
        lastSuccesfulSynchronizationUUID = lastSyncUUID;
    }

    @Override
    public String toString() {
        return "User [id=" + id + ", email=" + email + ", login=" + login + "]";
    }

    @Override
    public GenericDao<User> dao(DatabaseHelper helper) {
        return helper.usersDao();
    }

    public void deleteLessonsFromDb(DatabaseHelper helper) {
        // Loads every lesson of this user and hands the whole list to a single DAO delete call.
        helper.lessonsDao().delete(helper.lessonsDao().allLessons(this));
    }

    /**
     * Debug walk over this user's lessons, each lesson's word pairs and each pair's usage
     * examples. It logs every deleted or dirty item under the "sync debug" tag, then logs the six
     * totals. An item that is both deleted and dirty is logged and counted once in each group. It
     * runs one word-pair query per lesson and one usage-example query per pair.
     */
    public void printDeletedOrDirtyEntities(DatabaseHelper helper) {

        int nrOfDeletedLessons = 0;
        int nrOfDeletedWordPairs = 0;
        int nrOfDeletedUsageEamples = 0;

        int nrOfDirtyLessons = 0;
        int nrOfDirtyWordPairs = 0;
        int nrOfDirtyUsageExamples = 0;
        for (Lesson lesson : helper.lessonsDao().allLessons(this)) {

            if (lesson.isDeleted()) {
                Logger.d("sync debug", "found deleted lesson:\"" + lesson.getName() + "\"");
                nrOfDeletedLessons++;
            }
            if (lesson.isDirty()) {
                Logger.d("sync debug", "found dirty lesson:\"" + lesson.getName() + "\"");
                nrOfDirtyLessons++;
            }

            for (WordPair wordPair : helper.wordPairsDao().allWordPairs(lesson)) {
                if (wordPair.isDeleted()) {
                    Logger.d("sync debug", "found deleted word pair:" + "\"" + wordPair.getFirstWord() + "\" for lesson:\"" + lesson.getName() + "\"");
                    nrOfDeletedWordPairs++;
                }
                if (wordPair.isDirty()) {
                    Logger.d("sync debug", "found dirty word pair:" + "\"" + wordPair.getFirstWord() + "\" for lesson:\"" + lesson.getName() + "\"");
                    nrOfDirtyWordPairs++;
                }

                for (UsageExample usageExample : helper.usageExampleDao().allUsageExamples(wordPair)) {

                    if (usageExample.isDeleted()) {
                        Logger.d("sync debug", "found deleted usage example:\"" + usageExample.getText() + "\" for word pair:" + "\"" + wordPair.getFirstWord() + "\"" + " for lesson:\"" + lesson.getName() + "\"");
                        nrOfDeletedUsageEamples++;
                    }
                    if (usageExample.isDirty()) {
                        Logger.d("sync debug", "found dirty usage example:\"" + usageExample.getText() + "\" for word pair:" + "\"" + wordPair.getFirstWord() + "\"" + " for lesson:\"" + lesson.getName() + "\"");
                        nrOfDirtyUsageExamples++;
                    }

                }
            }

        }

        Logger.d("sync debug", "nr of deleted lesson:" + nrOfDeletedLessons);
        Logger.d("sync debug", "nr of deleted word pairs:" + nrOfDeletedWordPairs);
        Logger.d("sync debug", "nr of deleted usage examples:" + nrOfDeletedUsageEamples);

        Logger.d("sync debug", "nr of dirty lesson:" + nrOfDirtyLessons);
        Logger.d("sync debug", "nr of dirty word pairs:" + nrOfDirtyWordPairs);
        Logger.d("sync debug", "nr of dirty usage examples:" + nrOfDirtyUsageExamples);

    }

    //SharedPreferences section start

    private boolean getPreference(ContextWrapper context, String fileKey, String key, boolean defaultValue) {
        // The stored key is the given key with the login appended. For example, key
        // "show_language_tooltip_key" with login "u1" gives "show_language_tooltip_keyu1", so
        // several accounts keep separate values in the same file.
        SharedPreferences preferences = context.getSharedPreferences(fileKey, Context.MODE_PRIVATE);
        return preferences.getBoolean(key + getLogin(), defaultValue);
    }

    private void setPreference(ContextWrapper context, String fileKey, String key, boolean value) {

        SharedPreferences preferences = context.getSharedPreferences(fileKey,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putBoolean(key + getLogin(), value);
        // commit blocks until the value is written, unlike the apply calls in clearPreferences.
        preferencesEditor.commit();
    }

    /**
     * Wipes every key in the "auto_sync", "show_language_tooltip" and "preferences" files for all
     * logins, not just this user's. The "permanent" file, which holds the auto-sync set and the
     * last logged-in login, is left as it is. apply returns before the disk write finishes.
     */
    public void clearPreferences(ContextWrapper context) {
        String autoSyncSharedPreferencesFileKey = "auto_sync";
        String showLanguageToolTipPreferencesFileKey = "show_language_tooltip";
        String preferencesFileKey = "preferences";
        SharedPreferences autoSyncPreferences = context.getSharedPreferences(autoSyncSharedPreferencesFileKey, Context.MODE_PRIVATE);
        SharedPreferences showLanguageToolTipPreferences = context.getSharedPreferences(showLanguageToolTipPreferencesFileKey, Context.MODE_PRIVATE);
        SharedPreferences preferences = context.getSharedPreferences(preferencesFileKey, Context.MODE_PRIVATE);
        autoSyncPreferences.edit().clear().apply();
        showLanguageToolTipPreferences.edit().clear().apply();
        preferences.edit().clear().apply();
    }

    //auto sync users
    private boolean isUserInAutoSyncUsersSet(ContextWrapper context, String userLogin) {
        if (userLogin == null) {
            return false;
        } else {
            return getAutoSyncUsersSet(context).contains(userLogin);
        }
    }

    private void removeUserFromAutoSyncUsersSet(ContextWrapper context, String userLogin) {
        if (userLogin == null) {
            return;
        }

        Set<String> autoSyncUsersSet = getAutoSyncUsersSet(context);
        // Removing a login that is not present leaves the set unchanged, but the set is still
        // saved again.
        autoSyncUsersSet.remove(userLogin);
        saveAutoSyncUsersSet(context, autoSyncUsersSet);
    }

    private void addUserToAutoSyncUsersSet(ContextWrapper context, String userLogin) {
        if (userLogin == null) {
            return;
        }

        Set<String> autoSyncUsersSet = getAutoSyncUsersSet(context);
        // Because this is a set, enabling twice stores the login only once.
        autoSyncUsersSet.add(userLogin);
        saveAutoSyncUsersSet(context, autoSyncUsersSet);
    }

    // Returns a copy, since the set handed out by SharedPreferences must not be modified
    private Set<String> getAutoSyncUsersSet(ContextWrapper context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("permanent", Context.MODE_PRIVATE);
        String TAG = "permanent_auto_sync_users";
        // If no set has been saved yet, this returns an empty set, so callers never receive null.
        return new HashSet<String>(sharedPreferences.getStringSet(TAG, new HashSet<String>()));
    }

    private void saveAutoSyncUsersSet(ContextWrapper context, Set<String> usersSet) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("permanent", Context.MODE_PRIVATE);
        String TAG = "permanent_auto_sync_users";
        // The set is given to the editor as is; callers pass in their own copy obtained from
        // getAutoSyncUsersSet.
        sharedPreferences.edit().putStringSet(TAG, usersSet).commit();
    }


    /**
     * Reads a device-wide value from the "permanent" file that does not depend on this instance's
     * fields; it returns null if nothing was ever stored.
     */
    public String getLastLoggedUserLogin(ContextWrapper context) {
        String TAG = "permanent_last_user_login";
        SharedPreferences sharedPreferences = context.getSharedPreferences("permanent", Context.MODE_PRIVATE);
        return sharedPreferences.getString(TAG, null);
    }

    /**
     * Stores the login passed in, not this user's own login, and commits synchronously; passing
     * null removes the stored value.
     */
    public void setLastLoggedUserLogin(ContextWrapper context, String login) {
        String TAG = "permanent_last_user_login";
        SharedPreferences sharedPreferences = context.getSharedPreferences("permanent", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(TAG, login).commit();
    }


    //SharedPreferences section end


}
