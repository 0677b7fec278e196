/*
 * Hosts the feedback screens in one container and tells the shared FeedbackHelper how the screen
 * was left. Back counts as a request to be asked later, and destruction clears the helper's
 * showing flag so that a later dialog can be scheduled.
 */
package com.branorix.feedback;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.branorix.R;
import com.branorix.VocabularyTrainerApplication;
import com.branorix.dagger.ApplicationComponent;

import javax.inject.Inject;

public class FeedbackActivity extends AppCompatActivity {

    @Inject
    FeedbackHelper feedbackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        // Injection runs on every create, so feedbackHelper is set before onBackPressed or
        // onDestroy can use it.
        getApplicationComponent().inject(this);

        // On recreation the fragment manager restores the current fragment itself, so adding
        // FeedbackFragment again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.feedback_fragment_container, new FeedbackFragment())
                    .commit();
        }
    }

    private ApplicationComponent getApplicationComponent() {
        VocabularyTrainerApplication application = (VocabularyTrainerApplication) getApplication();
        return application.getApplicationComponent();
    }

    @Override
    public void onBackPressed() {
        feedbackHelper.onAskLater();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        feedbackHelper.onDialogClosed();
        super.onDestroy();
    }
}
