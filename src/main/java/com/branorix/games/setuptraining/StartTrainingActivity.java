/*
 * Activity where the user sets up training for one lesson. onCreate loads the lesson from the
 * "lesson_id" extra, fills the main list view and builds a TrainingOptionsStateMachine. The state
 * machine reports back through the listener methods here, which update the list or show info
 * dialogs. Two panels share the screen: the main list and a flash-card panel, swapped by
 * onGoToTrainingClicked and onBackPressed. Results from the options screen and from a finished
 * game come back through onActivityResult, keyed by request code, and are handed to the state
 * machine.
 */
package com.branorix.games.setuptraining;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branorix.R;
import com.branorix.base.NavigationActivity;
import com.branorix.database.model.Lesson;
import com.branorix.dialogs.ConfirmDialogFragment;
import com.branorix.dialogs.InfoDialogFragment;
import com.branorix.feedback.FeedbackHelper;
import com.branorix.games.logic.GameActivity;
import com.branorix.games.setuptraining.enums.GameMode;
import com.branorix.games.setuptraining.fragments.StartFlashCardsModeFragment;
import com.branorix.games.setuptraining.fsm.TrainingOptionsStateMachine;
import com.branorix.games.setuptraining.starttraining.LessonTypeRecyclerViewItem;
import com.branorix.games.setuptraining.starttraining.TrainingTypeViewHolder;
import com.branorix.games.utils.Games;
import com.branorix.guidedtour.GuidedTourActivityListener;
import com.branorix.guidedtour.GuidedTourDialog;
import com.branorix.language.Language;
import com.branorix.language.LanguageProvider;
import com.branorix.lesson.LessonsActivity;
import com.branorix.lesson.tour.TourMode;
import com.branorix.session.SessionData;
import com.branorix.utils.Preferences;
import com.branorix.vocabulary.VocabularyActivity;

import javax.inject.Inject;

public class StartTrainingActivity extends NavigationActivity implements LessonTypeRecyclerViewItem.OnSwitchClickedListener,
		TrainingOptionsStateMachine.TrainingOptionsListener, GuidedTourActivityListener,
		StartFlashCardsModeFragment.StartFlashCardsModeFragmentCallback,
		ConfirmDialogFragment.ConfirmDialogCallback,
		TrainingTypeViewHolder.OnActionButtonClickedListener {

    @Inject
    LanguageProvider languageProvider;
    @Inject
    FeedbackHelper feedbackHelper;

    /**
     * These two request codes let onActivityResult tell an options result from the end of a game,
     * and each goes to a different state-machine method.
     */
    private static final int TRAINING_OPTIONS_CODE = 1003;
    private static final int TRAINING_STARTED_CODE = 1004;
    private static final String CONFIRM_DIALOG_TAG = "confirm_dialog_tag";

    /**
     * Loaded once in onCreate; the intents and DAO calls below take their lesson or its id from
     * here.
     */
    private Lesson mLesson;
    private TrainingOptionsStateMachine mStateMachine;
    private GuidedTourDialog demoInfoDialog;

    private boolean isFirstRun = true;
    /**
     * Read once in onCreate and passed unchanged to both the game and flash-card intents.
     */
    private boolean mFlipLanguages;
    private GameMode mCurrentGameMode;

    @BindView(R.id.start_training_main_view)
    StartTrainingMainView startTrainingMainView;
    @BindView(R.id.start_flash_cards_view)
    StartFlashCardsView startFlashCardsView;

    @Override
    protected int contentView() {
        return R.layout.activity_start_training;
    }

    @Override
    public String trackedResourceName() {
        return "Training Screen";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before the feedbackHelper use at the end of onCreate, and binding
        // must come before the setup calls on the two bound views.
        getApplicationComponent().inject(this);

        ButterKnife.bind(this);

		// If the extra is absent, getInt returns 0 and that id is looked up like any other.
		mLesson = lessonsDao().findById(extras().getInt("lesson_id"));

        mFlipLanguages = Preferences.getInstance().shouldUseFlippedLanguagesForTraining();

        startTrainingMainView.setup(this, mLesson, this);
        startFlashCardsView.setCallback(this);

        // Built after startTrainingMainView.setup because its callbacks, such as
        // onTrainingButtonChange, index into the list that setup fills.
        mStateMachine = new TrainingOptionsStateMachine(this, this, mLesson, wordPairsDao(),
                shouldUseSelectedWords());
        getToolbarViewLayout().setTitle(mLesson.getName());

        mStateMachine.onStart();

		showDemoInfoDialogIfNeeded();

		// Feedback starts only when the caller asked for it and the session is not in demo mode;
		// onStop stops it.
		if (shouldShowFeedbackDialog()) {
			feedbackHelper.startFeedbackProcess();
		}

    }

	@Override
	protected void onStop() {
		super.onStop();

		// Runs on every stop, whether or not onCreate started the feedback process.
		feedbackHelper.stopFeedbackProcess();
	}

	private boolean shouldShowFeedbackDialog() {
		return getIntent().getBooleanExtra("show_feedback_dialog", false)
				&& !SessionData.instance().isDemoMode();
	}

	private void showDemoInfoDialogIfNeeded() {
        // The dialog is kept in a field because showLessonsActivity later checks whether it is
        // still showing.
        if (getIntent().getBooleanExtra("key_demo_mode", false)) {
            demoInfoDialog = new GuidedTourDialog(this);
            demoInfoDialog.show();
        }
	}

	@Override
    public void onReviewModeUnavailable() {
        InfoDialogFragment.newInstance(R.string.noVocabulary,
                R.string.noVocabularyForRepeatMode)
                .show(getSupportFragmentManager(), null);
    }

    @Override
    public void onLevelExceeded() {
        InfoDialogFragment.newInstance(R.string.gameInactiveTitle,
                R.string.gameInactiveMessage)
                .show(getSupportFragmentManager(), null);
    }

    @Override
    public void onGameStateChanged(Games game) {
        // Only the list row for this game changes, taking its active flag from the game's
        // availability.
        startTrainingMainView.refreshLessonType(game);
    }

    @Override
    public void onFlashCardTrainingStart() {
        startFlashCardsActivity();
    }

    @Override
    public void onFlashCardsResetButtonClicked() {
        // Nothing is reset here; the reset runs only after the user confirms, in
        // onConfirmButtonClicked.
        ConfirmDialogFragment.newInstance(
                R.string.reset_flash_cards_dialog_title,
                R.string.reset_flash_cards_dialog_message)
                .show(getSupportFragmentManager(), CONFIRM_DIALOG_TAG);
    }

    @Override
    public boolean onFlashCardsStartButtonClicked() {
        // Returns the DAO's all-learned answer for this lesson under the current selected-words
        // preference.
        return wordPairsDao().areAllFlashCardsLearned(
                mLesson, shouldUseSelectedWords());
    }

    @Override
    public Lesson getLesson() {
        return mLesson;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so the state machine receives the data exactly as delivered,
        // which may be null.
        if (requestCode == TRAINING_OPTIONS_CODE)
            mStateMachine.onOptionsResult(data);
        else if (requestCode == TRAINING_STARTED_CODE){
            mStateMachine.onTrainingFinished();
        }
    }

    @Override
    public void onOptionsClicked(boolean flipLanguages, boolean vocabularyMode, boolean reviewMode) {
        // These extras carry the current choices to the settings screen, and its answer returns
        // under TRAINING_OPTIONS_CODE.
        Intent openOptionsIntent = new Intent(this, LessonSettingsActivity.class);
        openOptionsIntent.putExtra("lesson_id", mLesson.getId());
        openOptionsIntent.putExtra("flip_languages", flipLanguages);
        openOptionsIntent.putExtra("vocabulary_mode", vocabularyMode);
        openOptionsIntent.putExtra("review_5", reviewMode);

        startActivityForResult(openOptionsIntent, TRAINING_OPTIONS_CODE);
    }

    @Override
    public void onStartTrainingClicked(boolean isRepeatMode) {
        startGameActivity(isRepeatMode);
    }

    private Language getFirstLanguageForLesson() {
        // Keeps provider order when the lesson's first language equals the provider's first ISO
        // code, ignoring case, and swaps it otherwise; for example, lesson "EN" against first code
        // "en" yields the provider's first language.
        return mLesson.getFirstLanguage().equalsIgnoreCase(languageProvider.getFirstISOCode())
                ? languageProvider.getFirstLanguage()
                : languageProvider.getSecondLanguage();
    }

    private Language getSecondLanguageForLesson() {
        return mLesson.getFirstLanguage().equalsIgnoreCase(languageProvider.getFirstISOCode())
                ? languageProvider.getSecondLanguage()
                : languageProvider.getFirstLanguage();
    }

    private void startGameActivity(boolean isRepeatMode) {
        Intent activityIntent = new Intent(StartTrainingActivity.this, GameActivity.class);
        // The game list and flag array are built from Games at the moment training starts, so the
        // switches toggled before that decide what they contain.
        activityIntent.putExtra("games", Games.makeListWithActiveGames());
        activityIntent.putExtra("gamesBools", Games.prepareBoolArray());
        // The extra's value is read, so a stored false does not send demo mode to the game.
        if (getIntent().getBooleanExtra("key_demo_mode", false)) {
            activityIntent.putExtra("key_demo_mode", true);
        }
        activityIntent.putExtra("lesson_id", mLesson.getId());
        activityIntent.putExtra("flip_languages", mFlipLanguages);
        activityIntent.putExtra("review_5", isRepeatMode);
        activityIntent.putExtra("use_selected_words_for_training", shouldUseSelectedWords());

        // Started for a result so that onActivityResult can tell the state machine that training
        // has finished.
        startActivityForResult(activityIntent, TRAINING_STARTED_CODE);
    }

    private void startFlashCardsActivity() {
        Intent activityIntent = new Intent(StartTrainingActivity.this, FlashCardsActivity.class);
        activityIntent.putExtra("lesson_id", mLesson.getId());
        activityIntent.putExtra("flip_languages", mFlipLanguages);
        activityIntent.putExtra("use_selected_words_for_training", shouldUseSelectedWords());

        // Started without a result, so returning from flash cards does not reach the state
        // machine.
        startActivity(activityIntent);
    }

    @Override
    public void onTrainingButtonChange(boolean makeActive) {
        startTrainingMainView.setGoToTrainingButtonState(makeActive);
    }

    @Override
    public void onBackPressed() {

        // While the flash-card panel is open, back only returns to the main list and the screen
        // stays.
        if (startFlashCardsView.getVisibility() == View.VISIBLE) {
            startFlashCardsView.setVisibility(View.GONE);
            startTrainingMainView.setVisibility(View.VISIBLE);
            return;
        }

        // Otherwise back opens a screen with CLEAR_TOP instead of calling super: the vocabulary
        // list in select mode when training uses selected words, or the lessons list.
        if (Preferences.getInstance().shouldUseSelectedWordsForTraining()) {
            showVocabularyActivity();
        } else {
            showLessonsActivity();
        }
    }

    private void showVocabularyActivity() {
        Intent vocabularyActivityIntent = new Intent(this, VocabularyActivity.class);
        vocabularyActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        vocabularyActivityIntent.putExtra("lesson_id", mLesson.getId());
        vocabularyActivityIntent.putExtra("show_vocabulary_list_in_select_mode", true);
        startActivity(vocabularyActivityIntent);
    }

    private void showLessonsActivity() {
        Intent lessonsActivityIntent = new Intent(this, LessonsActivity.class);
        lessonsActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Only while the guided-tour dialog is still showing does the lessons screen receive the
        // tour's final-text mode.
        if (demoInfoDialog != null && demoInfoDialog.isShowing()) {
            lessonsActivityIntent.putExtra("key_demo_mode", TourMode.showFinalTextMode());
        }

        startActivity(lessonsActivityIntent);
    }

    @Override
    public void onConfirmButtonClicked() {
        resetFlashCardProgressForLesson();
    }

    private void resetFlashCardProgressForLesson() {
        // Uses the same selected-words preference as the all-learned check, so reset and check
        // cover the same word set.
        wordPairsDao().resetFlashCardsProgress(mLesson, shouldUseSelectedWords());
    }

    @Override
    public void onSettingsButtonClicked() {
        mStateMachine.onOptionsClicked();
    }

    @Override
    public void onGoToTrainingClicked(GameMode mode) {
        // Classic mode is handed to the state machine, while flip-card mode only swaps the visible
        // panel; other modes do nothing.
        switch (mode) {
            case CLASSIC_MODE:
                mStateMachine.onStartTreningClicked();
                break;
            case FLIPCARD_MODE:
                startTrainingMainView.setVisibility(View.GONE);
                startFlashCardsView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onSwitchClicked(Games game) {
        // Switch taps are not applied here; the state machine handles them and reports back
        // through onGameStateChanged.
        mStateMachine.onCheckBoxClicked(game);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Read again on each call, so the intents and DAO calls always use the preference value
     * current at that moment.
     */
    private boolean shouldUseSelectedWords() {
        return Preferences.getInstance().shouldUseSelectedWordsForTraining();
    }
}
