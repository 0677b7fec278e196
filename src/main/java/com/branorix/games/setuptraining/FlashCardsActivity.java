/*
 * Runs a flash-cards training session for one lesson. onCreate loads the lesson from the
 * "lesson_id" extra, sets the toolbar title, and then either adds the game fragment to
 * R.id.container or finds the one the fragment manager restored. The fragment calls back into the
 * activity for three things: to move a word pair between flash-card boxes, to ask which languages
 * to show, and to report that the lesson is complete. Completion opens a dialog that can't be
 * cancelled and leads back to the lessons screen. Back press tells the fragment the training was
 * interrupted, opens the start-training screen for the same lesson and then finishes.
 */
package com.branorix.games.setuptraining;

import android.content.Intent;
import android.os.Bundle;

import com.branorix.R;
import com.branorix.base.NavigationActivity;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.WordPair;
import com.branorix.dialogs.InfoDialogFragment;
import com.branorix.games.ExitTrainingDialog;
import com.branorix.games.scratch.flashcards.FlashCardsGameFragment;
import com.branorix.language.Language;
import com.branorix.language.LanguageProvider;
import com.branorix.lesson.LessonsActivity;

import javax.inject.Inject;

public class FlashCardsActivity extends NavigationActivity
    implements
        ExitTrainingDialog.ExitDialogListener,
        FlashCardsGameFragment.FlashCardsGameCallback {

  /**
   * Fragment-manager tag under which the lesson-completed dialog is shown.
   */
  private static final String GAME_FNISHED_TAG = "game_finished_dialog";

  @Inject
  LanguageProvider languageProvider;

  private Lesson lesson;

  private FlashCardsGameFragment mGameFragment;

  /**
   * Runs when the completion dialog is confirmed. With FLAG_ACTIVITY_CLEAR_TOP, an existing
   * LessonsActivity in the task is brought forward and the activities above it are closed, and
   * finish() ends this one as well.
   */
  private final InfoDialogFragment.InfoDialogCallback mCallback = () -> {
    Intent returnIntent = new Intent(FlashCardsActivity.this, LessonsActivity.class);
    returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(returnIntent);
    finish();
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection has to come before the fragment asks for languages, because both language getters
    // go through languageProvider.
    getApplicationComponent().inject(this);
    // The lesson must be loaded before initUI, which reads its name, and before any language
    // getter reads its language codes.
    lesson = lessonsDao().findById(extras().getInt("lesson_id"));
    initUI(savedInstanceState);
    // After recreation the fragment manager restores the game fragment itself. Adding it again
    // would stack a second copy. In that case the restored fragment is looked up instead.
    if (savedInstanceState == null) {
      setGameFragment();
    } else {
      mGameFragment = (FlashCardsGameFragment) getSupportFragmentManager().findFragmentById(R.id.container);
    }
  }

  private void initUI(Bundle savedInstanceState) {
    getToolbarViewLayout().setTitle(lesson.getName());
  }

  private void setGameFragment() {
    // The fragment takes three values from this activity's launch data: the lesson id, the flip
    // flag and the "use_selected_words_for_training" flag.
    mGameFragment = FlashCardsGameFragment.newInstance(extras().getInt("lesson_id"), areLanguagesFlipped(), extras().getBoolean("use_selected_words_for_training"));
    getSupportFragmentManager().beginTransaction().replace(R.id.container, mGameFragment).commit();
  }

  @Override
  public void onBackPressed() {
    onBackClicked();
  }

  private void onBackClicked() {
    // Interruption is reported first so the fragment can react, and only then does the activity
    // finish.
    onTrainingInterrupted();
    finish();
  }

  public boolean areLanguagesFlipped() {
    // Read from the launching intent on every call, and false when the extra is absent, so both
    // language getters always agree.
    return getIntent().getBooleanExtra("flip_languages", false);
  }

  @Override
  public void onKnownButtonClicked(WordPair wordPair) {
    // A known card moves up one box, an unknown one goes back to the first box; both pass the
    // activity's helper to the word pair.
    wordPair.moveToNextFlashCardsBox(getHelper());
  }

  @Override
  public void onNotKnownButtonClicked(WordPair wordPair) {
    wordPair.moveToFirstFlashCardsBox(getHelper());
  }

  @Override
  public void onLessonCompleted() {
    InfoDialogFragment infoDialogFragment = (InfoDialogFragment) InfoDialogFragment.newInstance(R.string.lesson_completed_title, R.string.lesson_completed_message);
    infoDialogFragment.setCallback(mCallback);
    // Because the dialog can't be cancelled, back or an outside tap can't dismiss it, so mCallback
    // is the only way out.
    infoDialogFragment.setCancelable(false);
    infoDialogFragment.show(getSupportFragmentManager(), GAME_FNISHED_TAG);
  }

  @Override
  public Language getTargetLanguage() {
    // For example, a lesson with first language "en" and second "de" gives target "de" and
    // original "en"; with flip_languages set, the two swap.
    if (areLanguagesFlipped()) {
      return languageProvider.getLanguageObjectFromISOCode(lesson.getFirstLanguage());
    }
    return languageProvider.getLanguageObjectFromISOCode(lesson.getSecondLanguage());
  }

  @Override
  public Language getOriginalLanguage() {
    if (areLanguagesFlipped()) {
      return languageProvider.getLanguageObjectFromISOCode(lesson.getSecondLanguage());
    }
    return languageProvider.getLanguageObjectFromISOCode(lesson.getFirstLanguage());
  }

  /**
   * Called by the exit dialog and by back press. Only the back path finishes the activity
   * afterwards.
   */
  @Override
  public void onTrainingInterrupted() {
    // Null when no game fragment is present in the container.
    if (mGameFragment != null) {
      mGameFragment.onTrainingInterrupted();
    }
    // CLEAR_TOP returns to an existing StartTrainingActivity in the task, and the lesson id is
    // passed along so it opens the same lesson.
    Intent onExitIntent = new Intent(FlashCardsActivity.this, StartTrainingActivity.class);
    onExitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    onExitIntent.putExtra("lesson_id", extras().getInt("lesson_id"));
    startActivity(onExitIntent);
  }

  @Override
  public void onTrainingInterruptionCancelled() {
    /* NO-OP */
  }

  @Override
  protected int contentView() {
    return R.layout.activity_flash_cards;
  }

  @Override
  public String trackedResourceName() {
    return "Flash Cards";
  }
}
