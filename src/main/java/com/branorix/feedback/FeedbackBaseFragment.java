/*
 * Base for the feedback fragments: it injects the shared FeedbackHelper in onCreate and exposes it
 * to subclasses through getFeedbackHelper, which returns null before onCreate has run.
 */
package com.branorix.feedback;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.branorix.VocabularyTrainerApplication;
import com.branorix.dagger.ApplicationComponent;

import javax.inject.Inject;

public abstract class FeedbackBaseFragment extends Fragment {

    @Inject
    FeedbackHelper feedbackHelper;

    protected ApplicationComponent getApplicationComponent() {
        // Reaches the application component through the hosting activity, so the fragment must be
        // attached when this is called.
        VocabularyTrainerApplication application = (VocabularyTrainerApplication) getActivity()
                .getApplication();
        return application.getApplicationComponent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApplicationComponent().inject(this);
    }

    public FeedbackHelper getFeedbackHelper() {
        return feedbackHelper;
    }
}
