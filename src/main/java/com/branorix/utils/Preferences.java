/*
 * Holds one app-wide wrapper around the private SharedPreferences file "preferences".
 * initializeInstance must run before any getInstance call, and only the first initialization
 * counts. Each setting is a typed getter and setter pair over a fixed key. Some setters write
 * through the shared editor with commit, and others open a fresh editor with apply.
 */
package com.branorix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.branorix.feedback.FeedbackStatus;
import com.branorix.games.setuptraining.enums.GameMode;

public class Preferences {

    private static final String TAG = Preferences.class.getSimpleName();

    private SharedPreferences mPrefs;
    /**
     * One editor is reused for every commit-based setter.
     */
    private SharedPreferences.Editor mEditor;

    private static final String PREFERENCES_FIRST_RUN = "first_run";
    private static final String LAST_INSTALLED_APP_VERSION = "last_installed_app_version";
    private static final String FEEDBACK_STATUS = "feedback_status";
    private static final String TRAININGS_COUNT_SINCE_LAST_FEEDBACK = "trainings_count_since_last_feedback";
    private static final String NEXT_FEEDBACK_TIME = "next_feedback_time";
    private static final String USE_SELECTED_WORDS_FOR_TRAINING = "use_selected_words_for_training";
    private static final String USE_FLIPPED_LANGUAGES_FOR_TRAINING = "use_flipped_languages_for_training";
    private static final String DEFAULT_GAME_MODE_KEY = "default_game_mode";
    private static final String FIRST_LESSONS_LAUNCH_AFTER_LOGIN = "first_lessons_launch_after_login";
    private static final String UPDATE_WORD_PAIR_MISSED_DATA = "update_word_pair_missed_data";

    private static Preferences sInstance = null;

    private Preferences(final Context context) {
        mPrefs = context.getSharedPreferences("preferences",
                Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
    }

    /**
     * Later calls do nothing, so the first Context given sets the file for good.
     */
    public static synchronized void initializeInstance(final Context context) {
        if (sInstance == null)
            sInstance = new Preferences(context);
    }

    /**
     * Throws until initializeInstance has run, which makes the required order fail loudly.
     */
    public static synchronized Preferences getInstance() {
        if (sInstance == null)
            throw new IllegalStateException(Preferences.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        return sInstance;
    }

    public boolean isFirstRun() {
        return mPrefs.getBoolean(PREFERENCES_FIRST_RUN, true);
    }

    public GameMode getDefaultGameMode() {
        // The mode is stored as its enum ordinal and defaults to the first constant. If GameMode
        // constants are reordered, stored values point to a different mode, and an ordinal past
        // the end throws.
        return GameMode.values()[mPrefs.getInt(DEFAULT_GAME_MODE_KEY, 0)];
    }

    public void setFirstRun(boolean firstRun) {
        // commit writes to disk synchronously before returning.
        mEditor.putBoolean(PREFERENCES_FIRST_RUN, firstRun).commit();
    }

    public boolean updateWordPairMissedData() {
        return mPrefs.getBoolean(UPDATE_WORD_PAIR_MISSED_DATA, true);
    }

    public void setUpdateWordPairMissedData(boolean updateWordPairMissedData) {
        mEditor.putBoolean(UPDATE_WORD_PAIR_MISSED_DATA, updateWordPairMissedData).commit();
    }

    public void setDefaultGameMode(final GameMode gameMode) {
        mEditor.putInt(DEFAULT_GAME_MODE_KEY, gameMode.ordinal()).commit();
    }

    public String getLastInstalledVersionName() {
        return mPrefs.getString(LAST_INSTALLED_APP_VERSION, null);
    }

    public void setLastInstalledVersionName(String lastInstalledVersionName) {
        // apply updates memory at once and writes to disk in the background.
        mPrefs.edit()
                .putString(LAST_INSTALLED_APP_VERSION, lastInstalledVersionName)
                .apply();
    }


    public String getFeedbackStatus() {
        // If nothing is stored yet, this returns the code of FeedbackStatus.ASKING.
        return mPrefs.getString(FEEDBACK_STATUS, FeedbackStatus.ASKING.getCode());
    }

    public void setFeedbackStatus(String feedbackStatus) {
        mPrefs.edit()
                .putString(FEEDBACK_STATUS, feedbackStatus)
                .apply();
    }

    public int getTrainingsCountSinceLastFeedback() {
        return mPrefs.getInt(TRAININGS_COUNT_SINCE_LAST_FEEDBACK, 0);
    }

    public void setTrainingsCountSinceLastFeedback(int trainingsCountSinceLastFeedback) {
        mPrefs.edit()
                .putInt(TRAININGS_COUNT_SINCE_LAST_FEEDBACK, trainingsCountSinceLastFeedback)
                .apply();
    }

    public long getNextFeedbackTime() {
        // 0 means no next feedback time has been stored.
        return mPrefs.getLong(NEXT_FEEDBACK_TIME, 0);
    }

    public void setNextFeedbackTime(long nextFeedbackTime) {
        mPrefs.edit()
                .putLong(NEXT_FEEDBACK_TIME, nextFeedbackTime)
                .apply();
    }

    public boolean isFirstLessonsLaunchAfterLogin() {
        return mPrefs.getBoolean(FIRST_LESSONS_LAUNCH_AFTER_LOGIN, true);
    }

    public void setFirstLessonsLaunchAfterLogin(boolean firstLessonsLaunchAfterLogin) {
        mEditor.putBoolean(FIRST_LESSONS_LAUNCH_AFTER_LOGIN, firstLessonsLaunchAfterLogin).commit();
    }

    public boolean shouldUseSelectedWordsForTraining() {
        return mPrefs.getBoolean(USE_SELECTED_WORDS_FOR_TRAINING, false);
    }

    public void setShouldUseSelectedWordsForTraining(boolean useSelectedWordsForTraining) {
        mEditor.putBoolean(USE_SELECTED_WORDS_FOR_TRAINING, useSelectedWordsForTraining).commit();
    }

    public boolean shouldUseFlippedLanguagesForTraining() {
        return mPrefs.getBoolean(USE_FLIPPED_LANGUAGES_FOR_TRAINING, false);
    }

    public void setShouldUseFlippedLanguagesForTraining(boolean useFlippedLanguagesForTraining) {
        mEditor.putBoolean(USE_FLIPPED_LANGUAGES_FOR_TRAINING, useFlippedLanguagesForTraining).commit();
    }

    /**
     * The login and token keys are string literals here, not constants, so both the getter and the
     * setter must use the same spelling.
     */
    public String getUserLogin() {
        return mPrefs.getString("user_login", null);
    }

    public void setUserLogin(String login) {
        mPrefs.edit().putString("user_login", login).apply();
    }

    public String getUserToken() {
        return mPrefs.getString("user_token", null);
    }

    public void setUserToken(String userToken) {
        mPrefs.edit().putString("user_token", userToken).apply();
    }
}
