/*
 * Opens each screen by building an explicit intent to its activity and starting it from the
 * caller's activity. Lesson-related screens carry the lesson id under the key lesson_id. The
 * vocabulary screen also carries a select-mode flag. The register and login screens add
 * FLAG_ACTIVITY_CLEAR_TOP. Every call only starts an activity and returns at once. No result is
 * awaited.
 */
package com.branorix.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.branorix.auth.login.LoginActivity;
import com.branorix.auth.register.RegisterActivity;
import com.branorix.games.setuptraining.StartTrainingActivity;
import com.branorix.lesson.LessonsActivity;
import com.branorix.vocabulary.AddVocabularyActivity;
import com.branorix.vocabulary.VocabularyActivity;

public class NavigatorImpl implements Navigator {

    @Override
    public void goToStartTrainingActivity(Activity activity, Integer lessonId) {
        Intent intent = new Intent(activity, StartTrainingActivity.class);
        // lessonId is an Integer, so Java resolves this call to the Serializable overload of
        // putExtra. A null id is stored as a null extra.
        intent.putExtra("lesson_id", lessonId);
        activity.startActivity(intent);
    }

    @Override
    public void goToVocabularyActivity(Activity activity, Integer lessonId, boolean isSelectMode) {
        Intent intent = new Intent(activity, VocabularyActivity.class);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("show_vocabulary_list_in_select_mode", isSelectMode);
        activity.startActivity(intent);
    }

    @Override
    public void goToLessonsActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, LessonsActivity.class);
        // Every entry of the given bundle becomes an extra of the intent.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void goToAddVocabularyActivity(Activity activity, Integer lessonId) {
        Intent intent = new Intent(activity, AddVocabularyActivity.class);
        intent.putExtra("lesson_id", lessonId);
        activity.startActivity(intent);
    }

    @Override
    public void showRegisterScreen(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        // If a login or register screen already exists in the task, the activities above it are
        // closed instead of a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void showLoginScreen(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
