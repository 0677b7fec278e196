/*
 * Drives the training-options screen with a stateless4j state machine, turning UI events into
 * transitions and pushing game availability back through TrainingOptionsListener. onStart fires
 * START once, and entering SCREEN_LAUNCHED loads the saved game selection, filters it against the
 * lesson's words and moves on to IDLE. From IDLE, the options, checkbox and start-training
 * triggers each run an entry handler. That handler, or a later onTrainingFinished, fires NEW_DATA
 * to return to IDLE. Per-game availability lives in the shared Games enum, which every handler
 * reads and changes.
 */
package com.branorix.games.setuptraining.fsm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.github.oxo42.stateless4j.StateMachine;
import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.delegates.Action;
import com.github.oxo42.stateless4j.delegates.Action1;
import com.github.oxo42.stateless4j.delegates.Action2;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;
import com.branorix.Logger;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.dao.WordPairsDao;
import com.branorix.games.setuptraining.GamesPreferences;
import com.branorix.games.setuptraining.ReviewModes;
import com.branorix.games.utils.Games;
import com.branorix.session.SessionData;

public class TrainingOptionsStateMachine {

  private static final String TAG = "TrainingOptionsStateMachine";

  private Context mContext;
  private StateMachine<State, Trigger> mFsm;
  private TrainingOptionsListener mListener;
  /**
   * Parameterised triggers built in createStateMachine: mCheckBoxTrigger carries the tapped Games
   * value, and mOptionsReturnTrigger carries the options result Bundle.
   */
  private TriggerWithParameters1 mCheckBoxTrigger;
  private TriggerWithParameters1 mOptionsReturnTrigger;
  private Lesson mLesson;
  private WordPairsDao mWordPairsDao;
  /**
   * Forwarded as the last argument of every WordPairsDao query made here.
   */
  private boolean shouldUseSelectedWords;


  /**
   * Result of Games.setReviewMode or Games.setAllGamesInactive from the last review-mode return
   * from options; together with mReviewMode it locks checkbox toggles.
   */
  private boolean mReviewModeAvailable;

  public interface TrainingOptionsListener {
    void onLevelExceeded();

    void onReviewModeUnavailable();

    void onGameStateChanged(Games game);

    void onTrainingButtonChange(boolean isGameAvailable);

    void onOptionsClicked(boolean flipLanguages, boolean vocabularyMode, boolean reviewMode);

    void onStartTrainingClicked(boolean reviewMode);
  }

  public TrainingOptionsStateMachine(Context context, TrainingOptionsListener listener,
      Lesson lesson, WordPairsDao wordPairsDao, boolean shouldUseSelectedWords) {
    this.mContext = context;
    this.mListener = listener;
    this.mLesson = lesson;
    this.shouldUseSelectedWords = shouldUseSelectedWords;
    mWordPairsDao = wordPairsDao;

    try {
      createStateMachine();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void createStateMachine() throws Exception {
    // Captured so the anonymous actions can call this instance's private handlers, because inside
    // them this refers to the action itself.
    final TrainingOptionsStateMachine machine = this;


    StateMachineConfig<State, Trigger> cfg = new StateMachineConfig<State, Trigger>();

    mCheckBoxTrigger = new TriggerWithParameters1<Games, State, Trigger>(Trigger.SELECT_CHECKBOX,
        Games.class);

    mOptionsReturnTrigger = new TriggerWithParameters1<Bundle, State, Trigger>(Trigger.OPTIONS_RESULT,
        Bundle.class);


    cfg.configure(State.INITIAL).permit(Trigger.START, State.SCREEN_LAUNCHED);

    // The entry handler fires NEW_DATA itself, so SCREEN_LAUNCHED passes straight on to IDLE once
    // the screen is set up.
    cfg.configure(State.SCREEN_LAUNCHED).onEntry(new Action() {
      @Override
      public void doIt() {
        machine.onScreenSetup();
        mFsm.fire(Trigger.NEW_DATA);
      }
    }).permit(Trigger.NEW_DATA, State.IDLE);

    // Only entries caused by OPTIONS_RESULT run onReturnedFromOptions; returns to IDLE through
    // NEW_DATA from CHECKBOX_SELECTED or TRAINING_STARTED do not.
    cfg.configure(State.IDLE)
        .onEntryFrom(mOptionsReturnTrigger, new Action1<Bundle>() {
          @Override public void doIt(Bundle parameter) {
            machine.onReturnedFromOptions(parameter);
          }
        }, Bundle.class)
        .permit(Trigger.ENTER_OPTIONS, State.ENTERED_OPTIONS)
        .permit(Trigger.SELECT_CHECKBOX, State.CHECKBOX_SELECTED)
        .permit(Trigger.START_TRAINING, State.TRAINING_STARTED)
        .permit(Trigger.EXIT, State.FINAL);

    cfg.configure(State.ENTERED_OPTIONS).onEntry(new Action() {
      @Override
      public void doIt() {
        machine.onEnteredOptions();
      }
    }).permit(Trigger.OPTIONS_RESULT, State.IDLE);

    cfg.configure(State.CHECKBOX_SELECTED).onEntryFrom(mCheckBoxTrigger, new Action1<Games>() {
      @Override public void doIt(Games game) {
        machine.onCheckBoxSelected(game);
      }
    }, Games.class).permit(Trigger.NEW_DATA, State.IDLE);

    // The exit handler reruns onScreenSetup, so after training finishes the game list is reloaded
    // and filtered again on the way back to IDLE.
    cfg.configure(State.TRAINING_STARTED).onEntry(new Action() {
      @Override
      public void doIt() {
        machine.onStartTraining();
      }
    }).onExit(new Action() {
      @Override
      public void doIt() {
        machine.onScreenSetup();
      }
    }).permit(Trigger.NEW_DATA, State.IDLE);

    // FINAL permits no triggers, so after EXIT every later fire goes to the unhandled-trigger
    // logger.
    cfg.configure(State.FINAL);

    mFsm = new StateMachine<State, Trigger>(State.INITIAL, cfg);
    // Unhandled triggers are logged here, where stateless4j would otherwise throw.
    mFsm.onUnhandledTrigger(new Action2<State, Trigger>() {
      @Override
      public void doIt(State state, Trigger trigger) {
        Logger.d(TAG, "unhandled: ev " + trigger + ", st " + state);
      }
    });
  }

  private boolean mFlipLanguages;
  private boolean mReviewMode;

  private void onReturnedFromOptions(Bundle args) {
    // The flip setting keeps its previous value when the bundle lacks the key, while review_5
    // falls back to false.
    mFlipLanguages = args.getBoolean("flip_languages", mFlipLanguages);
    mReviewMode = args.getBoolean("review_5", false);
    SharedPreferences prefs = mContext.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    // The stored name must match a ReviewModes constant, or valueOf throws
    // IllegalArgumentException.
    String reviewPeriod =
        prefs.getString("review_period", ReviewModes.AT_LEAST_10_DAYS.name());

    boolean existWordToReview =
        mWordPairsDao.existWordToReview(mLesson, ReviewModes.valueOf(reviewPeriod),
            shouldUseSelectedWords);

    // Vocabulary mode takes precedence over review mode, and with neither the screen is rebuilt
    // from saved preferences. For example, with vocabulary_mode and review_5 both true and words
    // at both levels, vocabulary mode is set and review is ignored.
    if (shouldLaunchVocabularyMode(args)) {
      Games.setVocabularyMode();
    } else if (mReviewMode) {
      // With no word due for review, all games are made inactive, and the returned flag later
      // blocks checkbox toggles.
      mReviewModeAvailable = existWordToReview ? Games.setReviewMode() : Games.setAllGamesInactive();
    } else {
      // onScreenSetup already notifies the listener, so the return skips the second round of
      // notifications below.
      onScreenSetup();
      mFsm.fire(Trigger.NEW_DATA);

      return;
    }

    for(Games g : Games.values()) {
      mListener.onGameStateChanged(g);
    }

    mListener.onTrainingButtonChange(Games.isAnyAvailable());
    mFsm.fire(Trigger.NEW_DATA);
  }

  public void onStart() {
    if (mFsm.getState().equals(State.INITIAL)) {
      mFsm.fire(Trigger.START);
    }
  }

  /**
   * True only when the option is on and the lesson has words at both the scratch and lexi-test
   * levels. For example, the option on but no lexi-test-level words gives false.
   */
  private boolean shouldLaunchVocabularyMode(Bundle args) {
    boolean vocaModeEnabled = args.getBoolean("vocabulary_mode", false);

    boolean existWordsForVocaScratch = mWordPairsDao.existWordWithScore(mLesson, Games.SCRATCH_GAME.getGameLevel(), shouldUseSelectedWords);
    boolean existWordsForLexiTest = mWordPairsDao.existWordWithScore(mLesson, Games.LEXI_TEST_GAME.getGameLevel(), shouldUseSelectedWords);

    return vocaModeEnabled && existWordsForVocaScratch && existWordsForLexiTest;
  }

  private void onScreenSetup() {
    // The saved selection is reloaded first, then any game whose level has no words in this lesson
    // is cleared; a game off in preferences stays off.
    GamesPreferences.loadPredefinedGames(mContext);

    for(Games game : Games.values()) {
      boolean existWordWithScore = isGameAvailableForCurrentLesson(game);
      game.setAvailable(existWordWithScore);

      mListener.onGameStateChanged(game);
    }

    mListener.onTrainingButtonChange(Games.isAnyAvailable());
  }

  private boolean isGameAvailableForCurrentLesson(Games game){
    return game.isAvailable() && mWordPairsDao.existWordWithScore(mLesson, game.getGameLevel(), shouldUseSelectedWords);
  }

  private void onStartTraining() {
    // The game selection is persisted only outside demo mode.
    if (!SessionData.instance().isDemoMode()) {
      GamesPreferences.savePredefinedGames(mContext);
    }
    mListener.onStartTrainingClicked(mReviewMode);
  }

  private void onCheckBoxSelected(Games game) {
    // The checks run in order. A review lock wins first, the word check applies only outside
    // review mode, and only then is the game toggled.
    if (isReviewLocked()) {
      mListener.onReviewModeUnavailable();
    } else if (hasNoWordsForLevel(game)) {
      mListener.onLevelExceeded();
    } else {
      game.setAvailable(!game.isAvailable());
      mListener.onGameStateChanged(game);
      mListener.onTrainingButtonChange(Games.isAnyAvailable());
    }
    // Fired on every path, so the machine always leaves CHECKBOX_SELECTED for IDLE.
    mFsm.fire(Trigger.NEW_DATA);
  }

  private boolean isReviewLocked() {
    return mReviewMode && !mReviewModeAvailable;
  }

  private boolean hasNoWordsForLevel(Games game) {
    return !mReviewMode
           && !mWordPairsDao.existWordWithScore(mLesson, game.getGameLevel(), shouldUseSelectedWords);
  }

  private void onEnteredOptions() {
    mListener.onOptionsClicked(mFlipLanguages, Games.isInVocabularyMode(), mReviewMode);
  }

  /**
   * Each public entry point fires one trigger and prints any exception instead of passing it to
   * the UI caller.
   */
  public void onStartTreningClicked() {
    try {
      mFsm.fire(Trigger.START_TRAINING);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onOptionsClicked() {
    try {
      mFsm.fire(Trigger.ENTER_OPTIONS);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onBackClicked() {
    try {
      mFsm.fire(Trigger.EXIT);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Moves TRAINING_STARTED back to IDLE, which runs its exit handler.
   */
  public void onTrainingFinished() {
    try {
      mFsm.fire(Trigger.NEW_DATA);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onCheckBoxClicked(Games game) {
    try {
      mFsm.fire(mCheckBoxTrigger, game);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onOptionsResult(Intent data) {
    try {
      // The intent's extras become the Bundle that onReturnedFromOptions reads.
      mFsm.fire(mOptionsReturnTrigger, data.getExtras());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
