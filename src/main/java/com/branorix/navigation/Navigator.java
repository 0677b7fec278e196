/*
 * Opens the app's screens from a given activity: vocabulary, lessons, training setup,
 * registration, login and adding vocabulary. Each method takes the extras that its screen needs.
 */
package com.branorix.navigation;

import android.app.Activity;
import android.os.Bundle;

public interface Navigator {

    void goToVocabularyActivity(Activity activity, Integer lessonId, boolean isSelectMode);

    void goToLessonsActivity(Activity activity, Bundle bundle);

    void goToStartTrainingActivity(Activity activity, Integer lessonId);

    void showRegisterScreen(Activity activity);

    void showLoginScreen(Activity activity);

    void goToAddVocabularyActivity(Activity activity, Integer lessonId);
}
