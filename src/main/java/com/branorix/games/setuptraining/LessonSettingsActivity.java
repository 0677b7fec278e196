/*
 * Lets the user choose how a lesson is trained, with two option rows, vocabulary mode and review,
 * that exclude each other. A spinner of review periods is shown only while review is checked. The
 * first checks come from the "review_5" and "vocabulary_mode" extras. On close or back, the
 * current checks go back to the caller as a RESULT_OK intent with the same keys. Each spinner
 * choice is saved at once to the "preferences" file, as a position and as a ReviewModes name. Fade
 * animations show and hide the spinner, and row taps change nothing while a fade is running.
 */
package com.branorix.games.setuptraining;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.branorix.R;
import com.branorix.base.NavigationActivity;
import com.branorix.database.model.Lesson;
import com.branorix.language.LanguageFlagsView;

import java.util.ArrayList;
import java.util.List;

public class LessonSettingsActivity extends NavigationActivity implements OptionsCheckBoxHolder.OptionsCheckboxListener {

    /**
     * Number of days put into the second and third spinner labels.
     */
    private static final int DAYS_VALUE = 10;
    @BindView(R.id.language_flags_view) LanguageFlagsView languageFlagsView;

    private SharedPreferences sharedPreferences;
    private Lesson lesson;

    private Spinner reviewPeriodsSpinner;
    private Button closeButton;
    private OptionsCheckBoxHolder vocabularyCheckBox;
    private OptionsCheckBoxHolder reviewCheckBox;
    private AlphaAnimation animationStart;
    private AlphaAnimation animationEnd;
    /**
     * Set for the whole length of either fade. While it is true, both row callbacks return the
     * row's current state, so taps have no effect.
     */
    private boolean animating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        lesson = lessonsDao().findById(extras().getInt("lesson_id"));
        // initUI creates the row holders and the spinner, which setupCheckBoxes needs, so the
        // order of these calls matters.
        initUI();
        initAnimations();
        setupCheckBoxes();
        closeButton.setOnClickListener(v -> {
            // The result is set before finish() so the caller receives it.
            saveSettings();
            finish();
        });
    }

    private void initAnimations() {
        animationEnd = new AlphaAnimation(1.0f, 0.0f);
        animationEnd.setDuration(300);
        animationEnd.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The spinner becomes INVISIBLE only after the fade-out ends. INVISIBLE is the
                // exact state onReviewClicked checks before fading it back in.
                reviewPeriodsSpinner.setVisibility(View.INVISIBLE);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        animationStart = new AlphaAnimation(0.0f, 1.0f);
        animationStart.setDuration(300);
        animationStart.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fade-in runs on a spinner that is still INVISIBLE; it is made VISIBLE when
                // the animation ends.
                reviewPeriodsSpinner.setVisibility(View.VISIBLE);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void initUI() {
        getToolbarViewLayout().setTitle(R.string.lessonSettings);
        closeButton = (Button) findView(R.id.bClose);
        reviewPeriodsSpinner = (Spinner) findView(R.id.timePeriodsSpinner);
        TextView lessonNameTv = (TextView) findView(R.id.tvLessonTitle);
        lessonNameTv.setText(lesson.getName());
        vocabularyCheckBox = new OptionsCheckBoxHolder(findView(R.id.optionRow1), OptionsCheckBoxHolder.Options.VOCABULARY_MODE, this);
        reviewCheckBox = new OptionsCheckBoxHolder(findView(R.id.optionRow2), OptionsCheckBoxHolder.Options.REVIEW, this);
        initReviewSpinner();

        languageFlagsView.displayFlags(lesson.getFirstLanguage(), lesson.getSecondLanguage(), LanguageFlagsView.Mode.RECYCLER_VIEW);
        languageFlagsView.disableButton();
    }

    private void initReviewSpinner() {
        List<String> spinnerItemList = prepareReviewList();
        ArrayAdapter dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerItemList);
        dataAdapter.setDropDownViewResource(R.layout.review_spinner_dropdown_item);
        reviewPeriodsSpinner.setAdapter(dataAdapter);
        // The first time, the last item is selected (position 2, which maps to AT_LEAST_10_DAYS);
        // after that, the saved position is restored.
        int previouslySelectedPosition = sharedPreferences.getInt("review_selection", dataAdapter.getCount() - 1);
        reviewPeriodsSpinner.setSelection(previouslySelectedPosition);
        reviewPeriodsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                SharedPreferences.Editor sharedPreferencesEdit = sharedPreferences.edit();
                // For example, position 1 stores "IN_LAST_10_DAYS" together with the number 1.
                sharedPreferencesEdit.putString("review_period", ReviewModes.getModeForDropdownSelection(position).name());
                sharedPreferencesEdit.putInt("review_selection", position);
                sharedPreferencesEdit.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private List<String> prepareReviewList() {
        // The order of items must match the dropdownListPosition values in ReviewModes: 0, 1, 2.
        List<String> spinnerItemList = new ArrayList<>();
        spinnerItemList.add(getString(R.string.reviewYesterday));
        spinnerItemList.add(getString(R.string.reviewInTheLastDays, DAYS_VALUE));
        spinnerItemList.add(getString(R.string.reviewMoreThanDays, DAYS_VALUE));
        return spinnerItemList;
    }

    private void setupCheckBoxes() {
        boolean reviewMode = extras().getBoolean("review_5");
        boolean vocabularyMode = extras().getBoolean("vocabulary_mode");
        // If both extras are true, review wins and vocabulary mode starts unchecked.
        if (reviewMode && vocabularyMode) {
            vocabularyMode = false;
        }
        vocabularyCheckBox.setChecked(vocabularyMode);
        reviewCheckBox.setChecked(reviewMode);
        // The spinner is shown without a fade at start-up. When review is off, its visibility is
        // left as the layout sets it.
        if (reviewCheckBox.isChecked()) {
            reviewPeriodsSpinner.setVisibility(View.VISIBLE);
        }
    }

    private void saveSettings() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("vocabulary_mode", vocabularyCheckBox.isChecked());
        returnIntent.putExtra("review_5", reviewCheckBox.isChecked());
        setResult(Activity.RESULT_OK, returnIntent);
    }

    @Override
    public void onBackPressed() {
        saveSettings();
        finish();
    }

    @Override
    public boolean onChecked(OptionsCheckBoxHolder.Options option) {
        if (animating) {
            return option.isChecked();
        }
        boolean returnValue = !option.isChecked();
        switch (option) {
            case VOCABULARY_MODE:
                onVocabularyClicked();
                break;
            case REVIEW:
                onReviewClicked();
                break;
            default:
        }
        return returnValue;
    }

    @Override
    public boolean onUnChecked(OptionsCheckBoxHolder.Options option) {
        if (animating) {
            return option.isChecked();
        }
        boolean returnValue = !option.isChecked();
        if (option.equals(OptionsCheckBoxHolder.Options.REVIEW)) {
            returnValue = false;
            if (reviewPeriodsSpinner.getVisibility() == View.VISIBLE) {
                reviewPeriodsSpinner.startAnimation(animationEnd);
            }
        }
        return returnValue;
    }

    private boolean onVocabularyClicked() {
        if (reviewCheckBox.isChecked()) {
            // Setting the other row directly does not go through its click listener, so no second
            // callback runs.
            reviewCheckBox.setChecked(false);
        }
        // The spinner only belongs to review, so checking vocabulary hides it too.
        if (reviewPeriodsSpinner.getVisibility() == View.VISIBLE) {
            reviewPeriodsSpinner.startAnimation(animationEnd);
        }
        return true;
    }

    private boolean onReviewClicked() {
        if (vocabularyCheckBox.isChecked()) {
            vocabularyCheckBox.setChecked(false);
        }
        if (reviewPeriodsSpinner.getVisibility() == View.INVISIBLE) {
            reviewPeriodsSpinner.startAnimation(animationStart);
        }
        return true;
    }

    @Override
    protected int contentView() {
        return R.layout.lesson_settings;
    }

    @Override
    public String trackedResourceName() {
        return "Training Settings Screen";
    }
}
