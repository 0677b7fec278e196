/*
 * Runs the screen of one training session. On a fresh start it puts an empty placeholder fragment
 * in the game area and starts TrainingLogicService with this activity's extras; after recreation
 * it finds the tagged game fragment again and registers with the default EventBus. User actions go
 * out as posted events, and the onEvent methods react to incoming events. A NewGameStartedEvent
 * installs a game fragment, NextWordEvent fills it and fades it in, and FinishExerciseEvent fades
 * it out; the end of that fade-out posts ReadyForNextEvent. Leaving the session always goes
 * through ExitTrainingDialog, optionally carrying a pending navigation destination.
 */
package com.branorix.games.logic;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branorix.Logger;
import com.branorix.R;
import com.branorix.base.BaseFragmentActivity;
import com.branorix.base.NavigationActivity;
import com.branorix.database.model.Lesson;
import com.branorix.games.ExitTrainingDialog;
import com.branorix.games.GameProgressIndicator;
import com.branorix.games.bottombar.BottomBarViewLayout;
import com.branorix.games.bottombar.GameBottomBarActionButtonState;
import com.branorix.games.lexitest.LexiTestGameFragment;
import com.branorix.games.logic.events.AcceptAnywayButtonClickedEvent;
import com.branorix.games.logic.events.BadAnswerGivenEvent;
import com.branorix.games.logic.events.ChangeNextButtonAvailabilityEvent;
import com.branorix.games.logic.events.CheckAnswerEvent;
import com.branorix.games.logic.events.ExerciseResultEvent;
import com.branorix.games.logic.events.ExerciseViewReadyEvent;
import com.branorix.games.logic.events.FinishExerciseEvent;
import com.branorix.games.logic.events.LaunchResultActivityEvent;
import com.branorix.games.logic.events.NewGameStartedEvent;
import com.branorix.games.logic.events.NextButtonClickedEvent;
import com.branorix.games.logic.events.NextWordEvent;
import com.branorix.games.logic.events.ReadyForNextEvent;
import com.branorix.games.logic.events.RestoreUIEvent;
import com.branorix.games.logic.events.SaveResultsEvent;
import com.branorix.games.logic.events.ShowAnswerEvent;
import com.branorix.games.logic.events.ShowSolutionEvent;
import com.branorix.games.setuptraining.StartTrainingActivity;
import com.branorix.games.utils.AbstractGameFragment;
import com.branorix.games.utils.Games;
import com.branorix.games.utils.WordForTranslateTextView;
import com.branorix.language.Language;
import com.branorix.language.LanguageProvider;
import com.branorix.navigation.NavigationDestination;
import com.branorix.utils.AbbreviationsProvider;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class GameActivity extends NavigationActivity implements GameFlowListener, ExitTrainingDialog.ExitDialogListener {

    /**
     * Tag used when the game fragment is added, so recreateLastFragment can find it again after
     * the activity is recreated.
     */
    private static final String FRAGMENT_TAG = "fragment_tag";
    private static final String TAG = GameActivity.class.getSimpleName();
    /**
     * Zero start offset for the fade-out animation, applied when the answer is shown on request.
     */
    private static final long NO_OFFSET = 0L;
    /**
     * Current game fragment; null until a NewGameStartedEvent arrives or a tagged fragment is
     * restored, and most onEvent handlers dereference it.
     */
    private AbstractGameFragment mGameFragment;
    private Animation mFadeOutAnimation;
    private Animation mFadeInAnimation;
    /**
     * When true, the lesson's first and second languages swap roles as source and target.
     */
    private boolean hasToFlipLanguages;
    private WordForTranslateTextView mWordToTranslateTextView;
    private TextView mGameInstructionTextView;
    private LinearLayout mGameContainer;
    private GameProgressIndicator gameProgressIndicator;
    private AbbreviationsProvider abbreviationsProvider;
    @BindView(R.id.bottom_bar_recycler_view)
    BottomBarViewLayout bottomBarViewLayout;
    @BindView(R.id.game_name_text_view)
    TextView gameName;
    /**
     * Activity to open if the user confirms the exit dialog after a navigation click; null means
     * going back to StartTrainingActivity.
     */
    private Class<? extends BaseFragmentActivity> currentDestination;

    /**
     * initUI attaches this listener to mFadeOutAnimation, so ReadyForNextEvent is posted when an
     * exercise finishes fading out; the fade-in animation has no listener.
     */
    Animation.AnimationListener fadeInAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(final Animation animation) {
            // intentionally empty
        }

        @Override
        public void onAnimationEnd(final Animation animation) {
            postEvent(new ReadyForNextEvent());
        }

        @Override
        public void onAnimationRepeat(final Animation animation) {
            // intentionally empty
        }
    };
    /**
     * Last result array reported by the fragment, used to colour the progress indicator.
     */
    private boolean[] currentResults;
    private Language lessonsFirstLanguage;
    private Language lessonsSecondLanguage;
    /**
     * Name returned by trackedResourceName; stays empty until a game starts or the UI is restored.
     */
    private String mTrackedResource = "";

    @Inject
    LanguageProvider languageProvider;

    View.OnClickListener nextButtonClickListener = view -> onNextButtonClicked();

    public GameActivity() {
    }

    @Override
    public String trackedResourceName() {
        return mTrackedResource;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initUI, which uses bottomBarViewLayout.
        ButterKnife.bind(this);
        hasToFlipLanguages = getIntent().getBooleanExtra("flip_languages", false);
        // Injection must run before initUI, which reads languageProvider.
        getApplicationComponent().inject(this);
        initUI();

        // A null bundle means a fresh start, so the service is launched once; on recreation the
        // existing service is kept and only the fragment and event registration are restored.
        if (savedInstanceState == null) {
            setupFragmentHolder();
            launchLogicService();
        } else {
            recreateLastFragment();
            EventBus.getDefault().register(this);
        }
    }

    private void initUI() {
        mWordToTranslateTextView = (WordForTranslateTextView) findView(R.id.text_view_translation);
        mGameInstructionTextView = (TextView) findView(R.id.text_view_game_info);
        mGameContainer = (LinearLayout) findView(R.id.game_content);
        gameProgressIndicator = findViewById(R.id.game_progress_indicator);
        // The lesson is looked up by the "lesson_id" extra, and its ISO codes become Language
        // objects for getTargetLanguage and getWordToTranslateLanguage.
        Lesson lesson = lessonsDao().findById(extras().getInt("lesson_id"));
        lessonsFirstLanguage = languageProvider.getLanguageObjectFromISOCode(lesson.getFirstLanguage());
        lessonsSecondLanguage = languageProvider.getLanguageObjectFromISOCode(lesson.getSecondLanguage());
        getToolbarViewLayout().setTitle(lesson.getName());
        // The action button starts in the NEXT state and posts NextButtonClickedEvent when
        // pressed.
        bottomBarViewLayout.setNextButtonState(GameBottomBarActionButtonState.NEXT, nextButtonClickListener);
        bottomBarViewLayout.setOnCancelClickListener(view -> onBackPressed());

        mFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        mFadeOutAnimation.setAnimationListener(fadeInAnimListener);
        mFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
    }


    /**
     * Adds a plain Fragment without FRAGMENT_TAG, so recreateLastFragment does not mistake it for
     * a game fragment.
     */
    private void setupFragmentHolder() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragmentHolder = new Fragment();
        transaction.replace(R.id.game_content, fragmentHolder);
        transaction.commit();
    }

    /**
     * All of this activity's extras, including lesson_id and flip_languages, are passed to the
     * service. On Android O and later it is started as a foreground service, and Android then
     * expects it to call startForeground shortly afterwards.
     */
    private void launchLogicService() {
        Intent logicServiceIntent = new Intent(getApplicationContext(), TrainingLogicService.class);
        logicServiceIntent.putExtras(getIntent().getExtras());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(logicServiceIntent);
        } else {
            startService(logicServiceIntent);
        }
    }

    private void recreateLastFragment() {
        mGameFragment = (AbstractGameFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // No tagged fragment exists if the activity was recreated before the first game started;
        // instruction text and active game are then left unset.
        if (mGameFragment == null) {
            return;
        }
        mGameInstructionTextView.setText(mGameFragment.getGameInfoTextResID());
        bottomBarViewLayout.setActiveGames(mGameFragment.getGame());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Posted on every pause so results can be saved whenever the screen leaves the foreground.
        postEvent(new SaveResultsEvent());
    }

    @Override
    public void gameFragmentOnCreateViewFinished(Games games) {
        // Both views stay hidden until the NextWordEvent handler shows them, so the fragment is
        // not visible before its word data arrives.
        mWordToTranslateTextView.setVisibility(View.INVISIBLE);
        mGameContainer.setVisibility(View.INVISIBLE);
        postEvent(new ExerciseViewReadyEvent(games));
    }

    @Override
    public boolean areLanguagesFlipped() {
        return hasToFlipLanguages;
    }

    @Override
    public void readyToSubmitAnswer() {
        bottomBarViewLayout.setNextButtonActive(true);
        bottomBarViewLayout.setNextButtonState(GameBottomBarActionButtonState.SUBMIT_ANSWER);
    }

    @Override
    public void onNextButtonClicked() {
        postEvent(new NextButtonClickedEvent());
    }

    @Override
    protected int contentView() {
        return R.layout.game;
    }

    @Override
    public Language getTargetLanguage() {
        return areLanguagesFlipped() ? lessonsFirstLanguage : lessonsSecondLanguage;
    }

    @Override
    public Language getWordToTranslateLanguage() {
        return areLanguagesFlipped() ? lessonsSecondLanguage : lessonsFirstLanguage;
    }

    @Override
    public void exerciseHasFinishedWithResult(final boolean[] currentResults) {
        postEvent(new ExerciseResultEvent(currentResults));
        // The array is kept so the next FinishExerciseEvent can colour the progress indicator from
        // it.
        this.currentResults = currentResults;
    }

    @Override
    public void onBackPressed() {
        onBackClicked();
    }

    private void onBackClicked() {
        showExitTrainingDialog();
    }

    private void showExitTrainingDialog() {
        new ExitTrainingDialog(this, this).show();
    }


    /**
     * Called when the user confirms the exit dialog. The service is stopped first, then the
     * pending destination is opened, or StartTrainingActivity is opened for the same lesson with
     * CLEAR_TOP.
     */
    @Override
    public void onTrainingInterrupted() {
        stopService(new Intent(getApplicationContext(), TrainingLogicService.class));
        if (hasDestination()) {
            goToGivenActivity(getDestination());
            clearDestination();
        } else {
            Intent intent = new Intent(this, StartTrainingActivity.class);
            // An incoming demo-mode extra is passed on as false.
            if (getIntent().hasExtra("key_demo_mode")) {
                intent.putExtra("key_demo_mode", false);
            }
            intent.putExtra("lesson_id", extras().getInt("lesson_id"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onTrainingInterruptionCancelled() {
        clearDestination();
    }

    /**
     * Logout skips the exit dialog; any other destination is stored and opened only if the user
     * confirms.
     */
    @Override
    public void onNavigationClick(NavigationDestination destination) {
        if (destination == NavigationDestination.LOGOUT) {
            handleLoggingOut();
        } else {
            setDestination(destination.getDestination());
            showExitTrainingDialog();
        }
    }

    /**
     * Both reflective failures are only logged, so the previous fragment stays in place.
     */
    public void onEvent(NewGameStartedEvent e) {
        try {
            setupFragmentWithGame(e);
        } catch (InstantiationException e1) {
            Logger.e(TAG, "Fragment instantiation failed due to: ", e1);
        } catch (IllegalAccessException e1) {
            Logger.e(TAG, "Fragment instantiation failed due to: ", e1);
        }
    }

    private void setupFragmentWithGame(NewGameStartedEvent e) throws InstantiationException, IllegalAccessException {
        // newInstance needs the game's fragment class to have an accessible no-argument
        // constructor. The title, instructions, bottom bar, progress maximum and tracked name are
        // set before the fragment replaces the container under FRAGMENT_TAG.
        mGameFragment = (AbstractGameFragment) e.getGame().getFragmentPrototype().newInstance();
        gameName.setText(mGameFragment.getGame().getNameResId());
        mGameInstructionTextView.setText(mGameFragment.getGameInfoTextResID());
        bottomBarViewLayout.setActiveGames(mGameFragment.getGame());
        gameProgressIndicator.setMaxProgress(e.getMaxScore());
        mTrackedResource = e.getGame().getGameName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.game_content, mGameFragment, FRAGMENT_TAG);
        transaction.commit();
    }

    /**
     * Restores the progress maximum and tracked name after recreation; recreateLastFragment
     * recovers the fragment itself.
     */
    public void onEvent(RestoreUIEvent event) {
        gameProgressIndicator.setMaxProgress(event.getMaxScore());
        mTrackedResource = event.getGameName();
    }

    public void onEvent(NextWordEvent e) {
        mWordToTranslateTextView.setTranslation(e.getSourceMetaDataList(), e.getFirstWord());
        // When shouldShowWordToTranslate() returns true, or the game is the lexi test, the word
        // view is set to GONE; otherwise it fades in with the container.
        if (e.shouldShowWordToTranslate() || mGameFragment.getGame() == Games.LEXI_TEST_GAME) {
            mWordToTranslateTextView.setVisibility(View.GONE);
        } else {
            mWordToTranslateTextView.startAnimation(mFadeInAnimation);
        }
        // The fragment receives examples, metadata, answers and the source word before the
        // container fades in.
        mGameFragment.setUsageExamples(e.getUsageExamplesList());
        mGameFragment.setTargetMetaData(e.getTargetMetaDataList());
        mGameFragment.setAnswer(e.getAnswers());
        mGameFragment.setSourceTranslation(e.getFirstWord(), e.getSourceMetaDataList());
        mGameContainer.startAnimation(mFadeInAnimation);

    }

    public void onEvent(FinishExerciseEvent e) {
        // The colours come from the last results array set by exerciseHasFinishedWithResult.
        setProgressBar(e.currentProgress(), e.wasAnswerCorrect());
        // The event's offset delays the fade-out, keeping the answered exercise visible that long
        // before ReadyForNextEvent is posted.
        mFadeOutAnimation.setStartOffset(e.getOffset());

        bottomBarViewLayout.setNextButtonActive(false);
        bottomBarViewLayout.setNextButtonState(GameBottomBarActionButtonState.NEXT);
        // The matchmaker and lexi test games do not fade the word view; the container always
        // fades.
        if (mGameFragment.getGame() != Games.MATCHMAKER_GAME && mGameFragment.getGame()!= Games.LEXI_TEST_GAME) {
            mWordToTranslateTextView.startAnimation(mFadeOutAnimation);
        }
        mGameContainer.startAnimation(mFadeOutAnimation);
    }

    public void onEvent(BadAnswerGivenEvent badAnswerGivenEvent) {
        // After a wrong answer the action button offers to show the answer.
        bottomBarViewLayout.setNextButtonState(GameBottomBarActionButtonState.SHOW_ANSWER);
    }

    public void onEvent(ShowSolutionEvent showSolutionEvent) {
        // The correct answer is shown and the button returns to NEXT.
        mGameFragment.showCorrectAnswer();
        bottomBarViewLayout.setNextButtonState(GameBottomBarActionButtonState.NEXT);
    }

    public void onEvent(ShowAnswerEvent showAnswerEvent) {
        mGameFragment.showCorrectAnswer();
        // Unlike ShowSolutionEvent, this also resets the fade-out start offset to NO_OFFSET.
        mFadeOutAnimation.setStartOffset(NO_OFFSET);
        bottomBarViewLayout.setNextButtonState(GameBottomBarActionButtonState.NEXT);
    }

    public void onEvent(CheckAnswerEvent checkAnswerEvent) {
        mGameFragment.userSubmittedAnswer();
    }

    public void onEvent(ChangeNextButtonAvailabilityEvent event) {
        bottomBarViewLayout.setNextButtonActive(event.isEnabled());
    }

    private void setProgressBar(int preferredPosition, boolean wasAnswerCorrect) {
        // Colours the indicator positions from the results array stored by
        // exerciseHasFinishedWithResult.
        gameProgressIndicator.setColorForPosition(currentResults);
    }

    public void onEvent(LaunchResultActivityEvent launchResultActivityEvent) {
        startActivity(launchResultActivityEvent.getIntent());
        // The service is stopped and this activity finished once the result screen is launched, so
        // back does not return to the finished session.
        stopService(new Intent(getApplicationContext(), TrainingLogicService.class));
        finish();
    }

    public void onEvent(AcceptAnywayButtonClickedEvent ignored) {
        // Only a lexi test fragment reacts; for other games the event is ignored.
        if (LexiTestGameFragment.class.isInstance(mGameFragment)) {
            ((LexiTestGameFragment) mGameFragment).acceptedAnyway();
        }
    }

    /**
     * Helpers for the destination chosen in the navigation drawer, held until the exit dialog is
     * confirmed or cancelled.
     */
    private boolean hasDestination() {
        return currentDestination != null;
    }

    private Class<? extends BaseFragmentActivity> getDestination() {
        return currentDestination;
    }

    private void setDestination(Class<? extends BaseFragmentActivity> activityClass) {
        this.currentDestination = activityClass;
    }

    private void clearDestination() {
        this.currentDestination = null;
    }

}
