/*
 * Shows the flash-card start screen with a start button and a reset button, and passes every
 * decision to the hosting activity through StartFlashCardsModeFragmentCallback. The activity is
 * held as that callback only between onAttach and onDetach. A tap on start asks the callback
 * whether the lesson is already completed. A true answer shows an info dialog; a false answer
 * tells the callback to begin training. The language provider is injected in onCreate from the
 * activity's application component.
 */
package com.branorix.games.setuptraining.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.branorix.R;
import com.branorix.base.BaseFragmentActivity;
import com.branorix.base.GameModeFragment;
import com.branorix.database.model.Lesson;
import com.branorix.dialogs.InfoDialogFragment;
import com.branorix.games.setuptraining.enums.GameModeFragmentType;
import com.branorix.language.LanguageProvider;

import javax.inject.Inject;

public class StartFlashCardsModeFragment extends GameModeFragment {

  /**
   * Host activity set in onAttach and cleared in onDetach; both button listeners act only through
   * it.
   */
  private StartFlashCardsModeFragmentCallback mCallback;

  @Inject
  LanguageProvider languageProvider;

  /**
   * Attaches an empty argument Bundle, so getArguments() returns a non-null Bundle for this
   * fragment.
   */
  public static StartFlashCardsModeFragment newInstance() {
    StartFlashCardsModeFragment fragment = new StartFlashCardsModeFragment();

    Bundle args = new Bundle();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The host context must be a BaseFragmentActivity or the cast throws ClassCastException;
    // inject fills the languageProvider field.
    BaseFragmentActivity activity = (BaseFragmentActivity) getContext();
    activity.getApplicationComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_start_flash_cards_mode, container, false);

    Button startTrainingButton = (Button) rootView.findViewById(R.id.startTrainingButton);
    Button resetButton = (Button) rootView.findViewById(R.id.resetFlashCardsButton);

    startTrainingButton.setOnClickListener(startTrainingButtonListener);
    resetButton.setOnClickListener(resetButtonListener);

    return rootView;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The host activity must implement StartFlashCardsModeFragmentCallback, or this cast throws
    // ClassCastException at attach time.
    mCallback = (StartFlashCardsModeFragmentCallback) activity;
  }

  @Override
  public void onDetach() {
    // Cleared before super.onDetach(), so the fragment holds no reference to the detached
    // activity.
    mCallback = null;
    super.onDetach();
  }

  View.OnClickListener startTrainingButtonListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      showSelectLanguageDialog();
    }
  };

  View.OnClickListener resetButtonListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      mCallback.onFlashCardsResetButtonClicked();
    }
  };

  public void showSelectLanguageDialog() {
    // A true return means the lesson is already completed, so the lesson-already-completed dialog
    // is shown in place of starting training.
    if (mCallback.onFlashCardsStartButtonClicked()) {
      InfoDialogFragment.newInstance(R.string.lesson_already_completed_title,
          R.string.lesson_already_completed_message).show(getFragmentManager(), null);
    } else {
      mCallback.onFlashCardTrainingStart();
    }
  }

  @Override public GameModeFragmentType getType() {
    return GameModeFragmentType.FLASH_CARD_MODE_TYPE;
  }

  @SuppressWarnings("UnusedDeclaration")
  public interface StartFlashCardsModeFragmentCallback {
    Lesson getLesson();

    boolean onFlashCardsStartButtonClicked();

    void onFlashCardsResetButtonClicked();

    void onFlashCardTrainingStart();
  }
}
