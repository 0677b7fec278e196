/*
 * Custom layout for the flash-cards start screen, with a start button and a reset button. Each
 * constructor runs init, which inflates the layout, injects fields and binds the views, in that
 * order. Start asks the callback whether the lesson is already complete: if so, a dialog is shown;
 * otherwise training starts. Reset is passed on only when a callback is set, and the callback is
 * cleared on detach.
 */
package com.branorix.games.setuptraining;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branorix.R;
import com.branorix.base.BaseFragmentActivity;
import com.branorix.database.model.Lesson;
import com.branorix.dialogs.InfoDialogFragment;
import com.branorix.games.setuptraining.fragments.StartFlashCardsModeFragment;
import com.branorix.language.LanguageProvider;

import javax.inject.Inject;

public class StartFlashCardsView extends RelativeLayout {

  @BindView(R.id.resetFlashCardsButton) Button resetProgressButton;
  @BindView(R.id.startTrainingButton) Button startTrainingButton;
  @Inject LanguageProvider languageProvider;

  /**
   * Set by the host through setCallback and cleared in onDetachedFromWindow.
   */
  private StartFlashCardsModeFragment.StartFlashCardsModeFragmentCallback callback;

  public StartFlashCardsView(Context context) {
    super(context);
    init();
  }

  public StartFlashCardsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public StartFlashCardsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.fragment_start_flash_cards_mode, this);
    ((BaseFragmentActivity) getContext()).getApplicationComponent().inject(this);
    // Binding must come after inflation so the button ids can be found.
    ButterKnife.bind(this);
    startTrainingButton.setOnClickListener(v -> showSelectLanguageDialog());
    resetProgressButton.setOnClickListener(v -> {
      if (callback != null) {
        callback.onFlashCardsResetButtonClicked();
      }
    });
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    callback = null;
    super.onDetachedFromWindow();
  }

  public void setCallback(StartFlashCardsModeFragment.StartFlashCardsModeFragmentCallback callback) {
    this.callback = callback;
  }

  public void showSelectLanguageDialog() {
    // A true result means the lesson is already complete, so an info dialog is shown instead of
    // starting training.
    if (callback.onFlashCardsStartButtonClicked()) {
      InfoDialogFragment.newInstance(R.string.lesson_already_completed_title, R.string.lesson_already_completed_message)
          .show(((BaseFragmentActivity) getContext()).getSupportFragmentManager(), null);
    } else {
      callback.onFlashCardTrainingStart();
    }
  }

  public interface StartFlashCardsModeFragmentCallback {
    Lesson getLesson();

    void onFlashCardTrainingStart(boolean reversed);

    void onFlashCardsResetButtonClicked();

    boolean onFlashCardsStartButtonClicked();
  }
}
